/*
 * Serializable holder of six public string fields, with no behaviour of its own.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HouseAddOneFloor implements Serializable {
    public String r_id, h_id, h_number, l_id, r_rental_status, r_sign_status;
}
