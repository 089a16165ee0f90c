/*
 * Mutable holder of house and room identifiers and descriptive strings; each getter and setter
 * stores and returns its value unchanged.
 */
package com.lorvafen.azb.net.bean;

public class SaleSearchModel {

    /**
     * No field has a default, so each getter returns null until its setter is called or the field
     * is filled.
     */
    private String hid;
    private String h_detail_info;
    private String house_type;
    private String floor_low;
    private String h_unit;
    private String rid;
    private String r_name;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getH_detail_info() {
        return h_detail_info;
    }

    public void setH_detail_info(String h_detail_info) {
        this.h_detail_info = h_detail_info;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getFloor_low() {
        return floor_low;
    }

    public void setFloor_low(String floor_low) {
        this.floor_low = floor_low;
    }

    public String getH_unit() {
        return h_unit;
    }

    public void setH_unit(String h_unit) {
        this.h_unit = h_unit;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
