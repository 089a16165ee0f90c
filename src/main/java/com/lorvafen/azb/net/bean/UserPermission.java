/*
 * Holds per-feature permission flags as ints, grouped by area, and exposes each as a boolean
 * getter; there are no setters. Every getter returns true only when its field is exactly 1. Zero,
 * which is the default for an unfilled field, and any other number give false. getBatch combines
 * the house and apartment batch flags.
 */
package com.lorvafen.azb.net.bean;

public class UserPermission {

	/**
	 * 我的
	 */
	private int about_score; // 我的爱租纳

	private int add_goods; // 晒运动

	private int find_house; // 地图找房

	private int trans_list; // 明细

	private int manager_card; // 管理银行卡

	private int draw_cash; // 提现

	/**
	 * 出账
	 */
	private int audit_lease; // 审核结果

	private int add_lease; // 添加出账

	private int edit_change_payment; // 修改出账

	private int payment_lease; // 确认收款

	/**
	 * 租约
	 */
	private int reset_trans_pwd; // 1有权限

	private int addBill_lease; // 申请出账

	private int checkout_lease; // 了解租约详情

	private int del_lease; // 删除租约

	private int edit_lease; // 编辑租约

	private int view_lease; // 查看租约

	/**
	 * 房源
	 */
	private int add_house; // 添加房源

	private int view_house; // 查看房源

	private int edit_house; // 编辑房源

	private int del_house; // 删除房源

	private int batch_manage_house; // 批量管理房源

	/**
	 * 房型
	 */
	private int add_apart; // 添加房型

	private int view_apart; // 查看房型

	private int edit_apart; // 编辑房型

	private int del_apart; // 删除房型

	private int batch_manage_apart; // 自如办上下架

	/**
	 * 租客
	 */

	private int add_renter; // 创建租客

	private int view_renter; // 查看租客

	private int del_renter; // 删除租客

	private int breach_renter; // 违约租客

	private int change_manager_renter; // 变更管家

	/**
	 * 佣金账单
	 */
	private int accept_bill; // 接单

	private int refund_bill; // 退单

	private int view_repayment_renter; // 借款

	/**
	 * 预约
	 */
	private int view_appointment; // 房源预约

	/**
	 * 电话
	 */
	private int view_phone; // 电话

	private int back_phone; // 电话回拨

	/**
	 * 预定
	 */
	private int view_reserve; // 房源预定

	private int add_reserve; // 添加预定

	private int cancel_reserve; // 取消预定

	private int edit_appointment; //编辑预约


	/**
	 * Example: about_score 1 gives true; 0 or 2 give false.
	 */
	public boolean getAboutScore() {
		return 1 == about_score;
	}

	public boolean getAddGoods() {
		return 1 == add_goods;
	}

	public boolean getFindHouse() {
		return 1 == find_house;
	}

	public boolean getTransList() {
		return 1 == trans_list;
	}

	public boolean getManagerCard() {
		return 1 == manager_card;
	}

	public boolean getDrawCash() {
		return 1 == draw_cash;
	}

	public boolean getAuditLease() {
		return 1 == audit_lease;
	}

	public boolean getAddLease() {
		return 1 == add_lease;
	}

	public boolean getEditChangePayment() {
		return 1 == edit_change_payment;
	}

	public boolean getPaymentLease() {
		return 1 == payment_lease;
	}

	public boolean getResetTransPwd() {
		return 1 == reset_trans_pwd;
	}

	public boolean getAddBillLease() {
		return 1 == addBill_lease;
	}

	public boolean getCheckoutLease() {
		return 1 == checkout_lease;
	}

	public boolean getDelLease() {
		return 1 == del_lease;
	}

	public boolean getEditLease() {
		return 1 == edit_lease;
	}

	public boolean getViewLease() {
		return 1 == view_lease;
	}

	/**
	 * True when either batch_manage_house or batch_manage_apart is 1, so either grant alone is
	 * enough. getBatch_manage_house and getBatch_manage_apart report the two flags separately.
	 */
	public boolean getBatch() {
		return 1 == batch_manage_house || 1 == batch_manage_apart;
	}


	public boolean getAdd_house() {
		return 1 == add_house;
	}

	public boolean getView_house() {
		return 1 == view_house;
	}

	public boolean getEdit_house() {
		return 1 == edit_house;
	}

	public boolean getDel_house() {
		return 1 == del_house;
	}

	public boolean getBatch_manage_house() {
		return 1 == batch_manage_house;
	}

	public boolean getAdd_apart() {
		return 1 == add_apart;
	}

	public boolean getView_apart() {
		return 1 == view_apart;
	}

	public boolean getEdit_apart() {
		return 1 == edit_apart;
	}

	public boolean getDel_apart() {
		return 1 == del_apart;
	}

	public boolean getBatch_manage_apart() {
		return 1 == batch_manage_apart;
	}

	public boolean getAdd_renter() {
		return 1 == add_renter;
	}

	public boolean getView_renter() {
		return 1 == view_renter;
	}

	public boolean getDel_renter() {
		return 1 == del_renter;
	}

	public boolean getBreach_renter() {
		return 1 == breach_renter;
	}

	public boolean getChange_manager_renter() {
		return 1 == change_manager_renter;
	}

	public boolean getAccept_bill() {
		return 1 == accept_bill;
	}

	public boolean getRefund_bill() {
		return 1 == refund_bill;
	}

	public boolean getView_repayment_renter() {
		return 1 == view_repayment_renter;
	}

	public boolean getView_appointment() {
		return 1 == view_appointment;
	}

	public boolean getView_phone() {
		return 1 == view_phone;
	}

	public boolean getBack_phone() {
		return 1 == back_phone;
	}

	public boolean getView_reserve() {
		return 1 == view_reserve;
	}

	public boolean getAdd_reserve() {
		return 1 == add_reserve;
	}

	public boolean getCancel_reserve() {
		return 1 == cancel_reserve;
	}

	public boolean getEdit_appointment() {
		return 1 == edit_appointment;
	}
}
