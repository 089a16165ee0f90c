/*
 * A Serializable holder of one house's identity and location as public Strings. It declares no
 * serialVersionUID, so changing its fields breaks reading older serialized copies.
 */
package com.cynovo.house.bean;

import java.io.Serializable;

public class XiaoquHouse implements Serializable{
    public String houseid;
    //当前小区
    public String xiaoqu_name;
    //楼栋
    public String building;
    //单元
    public String unit;
    //房间号
    public String number;
    //小区周边地址信息
    public String address_info;
}
