package com.lorvafen.azb.net.bean;

/**
 * 提醒收款 租客账单
 */

public class PaymentInfo {

    /**
     * 账单ID
     */
    public String ct_id;

    /**
     * 租约ID
     */
    public String p_id;

    /**
     * 账单名称
     */
    public String charge_name;
	
	/*	出账类型 1、租约账单 2、履约账单（未开放） 3、租约逾期
		结账类型（付款类型） 1、现金 2、转账 3 水费 4电费 5燃气费 6网费 7物业费 8电视费 9考核
		10卡扣费 11房租 12租约逾期 90其它 101房租逾期 100其它逾期
		账单状态 0待收款 1待确认 2已作废 3已核销 4确认失败 5已提交 6已退回 7已取消
		账单状态 可疑出账： 待收款 沉账 已核销*/
    /**
     * 付款类型值
     */
    public String pay_status;

    /**
     * 租约名称
     */
    public String rentername;

    /**
     * 房间名称
     */
    public String roomname;

    /**
     * 转账信息
     */
    public String note;

    /**
     * 房屋信息
     */
    public String housedetail;

    /**
     * 付款类型
     */
    public String pay_type_ch;

    /**
     * 付款类型值
     */
    public String pay_type;
    /**
     * 管家名称
     */
    public String pay_username;
    /**
     * 实际收款人
     */
    public String pay_user;
    /**
     * 付款凭证
     */
    public String pay_img;
    /**
     * 业主id
     */
    public String bid;

    /**
     * The amount and date are kept as received text; this class does no parsing or formatting.
     */
    public String pay_real_money; // 实际金额
    public String pay_real_date; // 实际日期
}
