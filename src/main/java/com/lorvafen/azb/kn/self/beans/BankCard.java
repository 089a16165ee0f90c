/*
 * Serializable record of one bank card. account and account_last4 are separate String fields;
 * nothing here derives one from the other.
 */
package com.lorvafen.azb.kn.self.beans;

import java.io.Serializable;

/*****************************
 * 银行卡
 *****************************/
public class BankCard implements Serializable {

    public String card_id;
    public String card_type;
    public String card_type_ch;
    public String account_last4;
    public String account;
    public String bank_name;
}
