/*
 * Serializable holder of three string fields, a_name, a_id and house_num, without methods.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HouseAddApartment implements Serializable {
    public String a_name, a_id, house_num;
}
