/*
 * Serializable bill record with a payment id, a type code, a name, a billing period, a note and an
 * amount, all kept as strings. The payment status starts as "0" unless it is set.
 */
package com.lorvafen.azb.http.beans;

import java.io.Serializable;

public class Fee implements Serializable {

    public String payid;
    public String chargetype; //收费类型 :1租金；2服务费；3月度缴费；4其它费用
    public String chargename;
    public String paytime;
    public String begintime; //账单起始时间
    public String endtime;
    public String p_note; //详细说明
    public String paymoney;
    public String paystatus = "0"; //0 未支付  1 待审核  2 支付成功
}
