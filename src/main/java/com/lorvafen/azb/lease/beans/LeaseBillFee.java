package com.lorvafen.azb.lease.beans;

import java.io.Serializable;

/**
 * One fee line; charge_type and pay_method are numeric codes held as strings, so compare them with
 * equals.
 */
public class LeaseBillFee implements Serializable {
    public String charge_name;// String    费用名称(用户自定义费用名称)
    public String charge_type;// String    费用类型（100租金  200押金  300押金其他费用 400物管费 401电费 402水费 403气费
    public String plan;// String    付款计划
    public String money;// String    费用金额（单位元）
    public String is_edit;// String    是否有权限编辑
    public String pay_method;// String    缴费方式(201：一次性付款,205：月付，208：提前10天缴纳等)
    public String pay_method_ch;// String    付款计划文字描述
}
