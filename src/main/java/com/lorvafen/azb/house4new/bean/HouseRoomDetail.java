/*
 * Serializable record of many public string fields and one int, with no methods.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HouseRoomDetail implements Serializable {
    public String h_id, h_number, r_id, r_name, r_list_images, r_acreage, r_low_rent, r_rent, r_bet,
            r_pay, r_deposit, r_orientation_id, hall, room, toilet, acreage, reserve_id,
            floor_low, floor_altogether, house_category, lease_user, r_rental_status, r_sign_status,
            h_unit, h_building;
    /**
     * An int, so it reads 0 until assigned, while the strings start as null.
     */
    public int lease_id;
}
