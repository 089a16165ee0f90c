package com.lorvafen.azb.lease.beans;

import java.io.Serializable;

/**
 * One row of the lease list in LeaseWrapper; every field stays a string as received, status codes
 * included.
 */
public class Lease implements Serializable {
    public String ct_id; // 租约ID
    public String roomname; // 房源名称
    public String xiaoqu_name; // 房源小区名称
    public String housedetail; // 房源户型
    public String rentername; // 租客名称
    public String ct_status; // 租约状态
    public String ct_status_ch; // 租约状态文字
    public String sign_status; // 合同签署状态
    public String sign_status_ch; // 合同签署状态文字
    public String sign_type; // 合同签署方式
    public String sign_type_ch; // 合同签署方式文字
    public String periodstart; // 租期开始时间
    public String periodend; // 租期结束时间
}
