/*
 * Serializable record of thirteen public string fields, plain data with no logic or validation.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HouseDetail implements Serializable {
    public String r_id, r_rent, r_bet, r_pay, r_deposit, r_rental_status, r_sign_status,
            h_id, h_number, r_list_images, h_unit, h_building, door_number;
}
