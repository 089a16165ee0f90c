/*
 * Serializable nested data: six string fields and a list of FloorDetail entries, each holding a
 * floor_no and a list of FloorRoom entries.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseFloorInfo implements Serializable {

    public String l_name, l_room, l_hall, l_toilet, l_acreage, l_rent;
    public ArrayList<FloorDetail> floors;

    public static class FloorDetail implements Serializable {
        public String floor_no;
        /**
         * Starts true, so a new FloorDetail counts as open until it is changed.
         */
        public boolean open = true;
        public ArrayList<FloorRoom> floor_house;
    }

    public static class FloorRoom implements Serializable {
        public String r_id, h_id, h_number, l_id, r_rental_status, r_sign_status;
        /**
         * False by default, so a new room starts unchecked.
         */
        public boolean checked;
    }
}
