/*
 * Serializable holder of two values: a count kept as a string and a loan amount kept as a float.
 */
package com.lorvafen.azb.net.bean;

import java.io.Serializable;

//400贷款权益

public class LoanData implements Serializable {

    public String left_orders; // 已经开始审核的人数

    public float left_loan; // 已授权是你幸运贷款额度
}
