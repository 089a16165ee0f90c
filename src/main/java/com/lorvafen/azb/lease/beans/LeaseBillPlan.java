/*
 * Holds a bill list with total and deposit strings; LeaseBillFragment groups that list by lease
 * period.
 */
package com.lorvafen.azb.lease.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaseBillPlan implements Serializable {
    public String total_money;// String 账单总额
    public String deposit;// String 押金
    public ArrayList<LeaseBill> list;
    public ArrayList<String> menu;
}
