/*
 * Serializable result that holds a list of HouseStatusInner rows in data_list and an int count in
 * data_num. Each row is a flat set of string fields plus two int fields.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseStatus implements Serializable {
    public ArrayList<HouseStatusInner> data_list;
    /**
     * No code here keeps this equal to the size of data_list.
     */
    public int data_num;

    public static class HouseStatusInner implements Serializable {
        public String xiaoqu_name, a_id, area_id, floor_no, vacant_days, r_id, r_name,
                r_rent, lease_user, lease_mode, show_eye, h_id, h_number, house_num, h_building, h_unit,
                area_name, r_rental_status, r_sign_status, reserve_id, l_id, l_name, xiaoqu_id;
        /**
         * Both read 0 until assigned, while the string fields start as null.
         */
        public int lease_status, lease_id;
    }
}
