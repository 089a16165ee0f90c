/*
 * Serializable listing of one house. It holds ids and names for its location, estate and business
 * area, and its building, unit and floors. It also has layout counts, images, title and detail
 * text, rent and payment fields, and a rooms list of HouseRoom entries. Nearly every value is a
 * string; ct_id is an int.
 */
package com.lorvafen.azb.http.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class House implements Serializable {
    public String h_id; // String 房源ID
    public int ct_id; //"契约锁编号"

    public String h_detail_info; //房源标题

    public String h_number;//String 房间数
    public String room;
    public String hall;
    public String toilet;
    public String list_images; //String 房源图片
    public String detail_images;
    public String h_building;
    public String h_unit;
    public String floor_altogether; // 总楼层
    public String floor_high;


    public String rent;
    public String l_id;        // '物理位置ID',
    public String l_name;  //区域名称
    public String xiaoqu_id; //小区id
    public String xiaoqu_name;
    public String area_id; //商圈
    public String area_name;


    public String r_id;
    public String r_name; //不带楼盘名字的房间名称
    public ArrayList<HouseRoom> rooms; //房源下面的房间列表

    public String special; //房源特色
    public String pay_monthly; //服务费

    public String h_pay_type;

    public String renovation_id;
    public String telephone; // String  室内电话
    public String acreage; // String  房源面积
    public String orientation_id; //房屋朝向
    public String detail; //详细描述
    public String facilities;

    public String rental_status;

}
