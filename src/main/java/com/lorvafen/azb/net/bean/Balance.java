/*
 * Serializable holder of two money amounts and a bank-card flag, all kept as strings.
 */
package com.lorvafen.azb.net.bean;

import java.io.Serializable;

/**
 * 余额
 */

public class Balance implements Serializable {
    public String money; // 已结算收入
    public String unaccount_money; // 未结算收入
    public String has_card; // 是否绑定银行卡
}
