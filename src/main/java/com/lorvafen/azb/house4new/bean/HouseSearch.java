/*
 * Serializable record of twelve public string fields in two declarations, with no methods.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HouseSearch implements Serializable {
    public String xiaoqu_name, area_name, user_name, r_letter, r_id, r_name, search_type, search_field;
    public String h_unit, h_number, h_building, floor_no;
}
