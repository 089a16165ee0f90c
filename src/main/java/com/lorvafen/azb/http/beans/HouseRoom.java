/*
 * Serializable record of one room, the element type of House.rooms. It holds the room's id, name,
 * orientation, area, rent, images, availability text, tags, facilities, description, and payment
 * and rental status, all as strings.
 */
package com.lorvafen.azb.http.beans;

import java.io.Serializable;

public class HouseRoom implements Serializable {
    public String r_id;
    public String r_name; //不带楼盘名字的房间名称
    public String r_orientation_id; //房屋朝向
    public String r_acreage;
    public String pay_monthly; //0 默认自付 1妥投包付
    public String r_rent;
    public String r_detail_images;
    public String r_list_images;

    public String r_complete; //出租时间、空闲时间
    public String r_special; //房源特色，标签英文逗号隔开
    public String r_facilities;
    public String r_description;
    public String r_pay_type;
    public String r_rental_status; //租房状态  0 空置；1在租

}
