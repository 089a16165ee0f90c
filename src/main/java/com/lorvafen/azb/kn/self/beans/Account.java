/*
 * Holds one statement entry as public String fields with no behaviour of its own. Amounts such as
 * trans_money, in_money_all and left_money are Strings too, so callers must parse them before any
 * arithmetic.
 */
package com.lorvafen.azb.kn.self.beans;

import java.io.Serializable;

/*******************
 * 账单
 ********************/
public class Account implements Serializable {

    public String trans_id;
    //账单类型
    public String bill_type;
    public String bill_type_ch;

    public String trans_type;

    public String username;
    public String trans_time;
    public String trans_time_t;
    public String trans_week;
    public String charge_name;
    public String houseDetail;
    public String roomname;

    //收入金额
    public String in_money_all;
    //支出金额
    public String out_money_all;

    //交易金额
    public String trans_money;
    //当日或当周或当月的未交易总资金
    public String left_money;
    //账号状态中文名称
    public String status_ch;

}
