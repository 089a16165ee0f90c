/*
 * Serializable record of one trade. It holds its fee lines in detail as TradeDetailFee items, and
 * every scalar value is a String.
 */
package com.lorvafen.azb.kn.self.beans;

import java.io.Serializable;
import java.util.List;

public class TradeDetail implements Serializable
{
    public String bid;
    //账单标题
    public String charge_name;
    public String houseDetail;
    //交易号
    public String trans_id;
    //交易完成时间
    public String trans_time;
    //交易总金额
    public String trans_money;

    //租客
    public String renter_username;
    public String renter_phone;

    //收款账户
    public String account_name;

    //账单内容
    public List<TradeDetailFee> detail;

    //处理状态
    public String handle_status;
    /**
     * step1 to step3 are independent String fields next to handle_status; nothing here ties their
     * values together.
     */
    public String step1;
    public String step2;
    public String step3;

    public String roomname;
}
