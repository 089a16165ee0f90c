/*
 * Serializable record of one cash withdrawal, with four step fields next to handle_status. Like
 * the other beans, it keeps amounts and times as Strings.
 */
package com.lorvafen.azb.kn.self.beans;

import java.io.Serializable;

public class TradeDrawCashDetail implements Serializable
{
    //交易号
    public String trans_id;
    //交易金额
    public String trans_money;   
    //创建时间
    public String trans_time;    
    //银行卡号
    public String account;    
    //手机号
    public String trans_username; 

    //提现状态
    public String handle_status;
    public String step1;
    public String step2;
    public String step3;
    public String step4;
}
