/*
 * Bundles the balance, two int flags and a BankCard list. The balance is a String, and cards is
 * null until assigned.
 */
package com.lorvafen.azb.kn.self.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class BankInfo implements Serializable {

    public int has_card;

    //账户余额
    public String money;
    //是否设置了交易密码
    public int set_trans_pwd;

    public ArrayList<BankCard> cards;
}
