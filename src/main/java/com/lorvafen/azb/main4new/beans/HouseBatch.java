/*
 * Serializable page of house records: data_list holds the records, and data_num holds a count kept
 * beside it. Each HouseBatchInner carries, as strings, the ids and names for the house, its xiaoqu
 * and area, its building, unit and number, and its rent and lease status. It also has isChecked, a
 * selection flag that starts false.
 */
package com.lorvafen.azb.main4new.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseBatch implements Serializable {
    public int data_num;

    public class HouseBatchInner implements Serializable {
        public String house_num;
        public String h_id;

        public String area_id;

        public String h_building; //楼栋
        public String h_unit;
        public String h_number;


        public String house_type; //房屋类型
        public String lease_mode;
        public String xiaoqu_id;
        public String xiaoqu_name;
        public String area_name;
        public String r_name;
        public String r_rent;//租金
        public String lease_user;//管家

        public String r_rental_status;
        public String r_sign_status;
        public String r_id;

        public String house_info;
        public boolean isChecked;

    }
    public ArrayList<HouseBatchInner> data_list;

}
