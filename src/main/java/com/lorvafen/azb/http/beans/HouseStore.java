/*
 * Serializable id and name pair, used as the element type of HouseApartment.c_aparts.
 */
package com.lorvafen.azb.http.beans;

import java.io.Serializable;

public class HouseStore implements Serializable {
    public String a_id;
    public String a_name;
}
