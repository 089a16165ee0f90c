/*
 * Serializable group with an id and a name that holds its HouseStore entries in c_aparts.
 */
package com.lorvafen.azb.http.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseApartment implements Serializable {
    public String c_id;
    public String c_name;
    public ArrayList<HouseStore> c_aparts;
}
