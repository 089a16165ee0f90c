/*
 * One fee line held in TradeDetail.detail. Its dates, period bounds and paid amount all arrive as
 * Strings.
 */
package com.lorvafen.azb.kn.self.beans;

import java.io.Serializable;

public class TradeDetailFee implements Serializable
{
    public String pay_type_ch;
    public String pay_type;
    public String charge_name;

    public String pay_real_date;
    public String period_start;
    public String period_end;

    public String pay_real_money;

    public String bid;
}
