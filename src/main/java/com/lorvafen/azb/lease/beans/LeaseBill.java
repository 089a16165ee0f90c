package com.lorvafen.azb.lease.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaseBill implements Serializable {
    public String bid;// Int    账单ID
    public String total_money;// String 账单总额
    public String charge_name;// String 费用内容
    public String p_date;// Int    对应月份
    public String p_money;// String 对应金额
    public String charge_type;// Int    费用类型
    public String bill_type;// String 费用状态
    public String pay_status;// Int    费用状态
    public String pay_status_ch;// String 费用状态
    public int xu;// Int    距离下期时间
    public int over_days;// Int    逾期时间
    public String left_handle;// 操作
    public float unpaid_money;// String        欠费金额
    public float left_money;// String        剩余金额
    public String periodstart;// String        约定开始日期
    public String periodend;// String        约定结束日期

    public String ct_periodstart;// String        租约开始日期
    public String ct_periodend;// String        租约结束日期
    public String key;// String        账单计划分组
    public ArrayList<LeaseBillRecord> payList;// 付费

    /**
     * As a non-static inner class, each record carries a field pointing at an enclosing LeaseBill,
     * and Java serialization writes that field too.
     */
    public class LeaseBillRecord implements Serializable {
        public String pay_real_money;// String 实收金额
        public String pay_real_date;// Int    收款日期
        public String pay_type;// String 缴费方式
        public String p_id;
    }

    /**
     * Set in batch receipt mode by LeaseBillFragment; the bills with this true are the ones sent
     * to the receipt confirmation.
     */
    public boolean isSelected;
}
