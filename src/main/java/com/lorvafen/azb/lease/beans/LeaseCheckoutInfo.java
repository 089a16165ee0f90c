package com.lorvafen.azb.lease.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaseCheckoutInfo implements Serializable {

    public String ct_id;// String        租约ID
    public String roomname;// String        房源名称
    public String rentername;// String        租客名称
    public String renterphone;// String        租客手机号码
    public String periodstart;// String        起租时间（时间戳）
    public String periodend;// String        约定结束时间（时间戳）
    public String house_detail;// String        房源描述
    public int over_days;// Int    超期未退还天数

    public float return_money;// String 退押金金额
    public float unpaid_money;// String 欠缴金额

    public float refund_money;// String        小于0表示客户需要补缴的金额，大于0表示向租客退款的金额

    /**
     * Mapped by name because return is a Java keyword.
     */
    @SerializedName("return")
    public ArrayList<LeaseCharge> ret;// Array    退还押金明细
    public ArrayList<LeaseCharge> unpaid;// Array    欠缴明细

    /**
     * Non-static inner class: each charge holds a field pointing at its enclosing
     * LeaseCheckoutInfo, and Java serialization includes it.
     */
    public class LeaseCharge implements Serializable {
        public String charge_type;        // String        费用类型
        public String charge_name;        // String        费用名称
        public String period_start;        // String        开始时间
        public String period_end;        // String        结束时间
        public String p_date;           // String        费用月份
        public String relation_id;        // String        费用ID
        public String bid;        // String        账单ID
        public float money;        // Float        金额
        /**
         * Starts at 0f, so an untouched charge has no deduction.
         */
        public float cut=0f;        // Float        扣款金额
        public boolean isSelected;        // 是否选中
    }

}
