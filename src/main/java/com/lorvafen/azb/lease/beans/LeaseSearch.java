package com.lorvafen.azb.lease.beans;

import java.io.Serializable;

/**
 * Lease search result; every id stays a string as sent by the server.
 */
public class LeaseSearch implements Serializable {
    public String search_type;// String    查询模式（edit：录单页）
    public String houseid;// String    房源ID
    public String housedetail;// String    房源完整描述
    public String xiaoqu_name;// String    小区名称
    public String roomid;// String    房间ID
    public String roomname;// String    房间名
    public String rentername;// String    租客
    public String ct_id;// String    租约ID

}
