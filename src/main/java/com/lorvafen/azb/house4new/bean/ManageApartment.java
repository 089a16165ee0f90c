/*
 * Serializable record of four string fields and a layout_info list of HouseLayout entries.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ManageApartment implements Serializable {
    public String a_id, a_name, floor_num, a_address;
    public ArrayList<HouseLayout> layout_info;
}
