/*
 * Serializable record of eighteen public string fields, with no methods, defaults or checks.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HouseLayout implements Serializable {
    public String l_name, l_room, l_hall, l_toilet, l_acreage_low, l_acreage_high, l_rent_low,
            l_rent_high, l_bet, l_pay, l_deposit, l_description, l_list_images, l_id,
            a_house_num, room_num, l_facilities, a_name;
}
