/*
 * Serializable result holding a count and a list of RenterPayInner repayment records. Each record
 * keeps its ids, renter name, mobile, amounts, time and type as strings, which the adapter formats
 * for display.
 */
package com.lorvafen.azb.main4new.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class RenterPay implements Serializable{
    public int count;
    public ArrayList<RenterPayInner> list;
    public static class RenterPayInner{
        public String oid;
        public String rentername;
        public String repaymoney;
        public String repaytime;
        public String mobile;
        public String renterid;
        public String repaytype;//还款方式
        public String repayid;
        public String punishmoney;//违约金

    }

}
