/*
 * Groups statement totals with a list of Account entries. Every total and the count are Strings,
 * and list stays null unless something assigns it.
 */
package com.lorvafen.azb.kn.self.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountDetail implements Serializable
{
    //收入、支出
    public String in_money_all;
    public String out_money_all;

    //账户余额
    public String account_balance;
    //未出账总额
    public String unaccount_money;

    //账单
    public ArrayList<Account> list;

    public String count;

    public String trans_day;
}
