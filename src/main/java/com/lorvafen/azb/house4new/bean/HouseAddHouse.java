/*
 * Serializable holder of three string fields: h_id, h_number and r_id.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HouseAddHouse implements Serializable {
    public String h_id;
    public String h_number;
    public String r_id;
}
