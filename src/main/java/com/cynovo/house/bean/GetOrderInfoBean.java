/*
 * Holds one order record behind an outer wrapper made of an integer result, a message and a single
 * nested Data object. Data keeps every order value as a String, including amounts, period counts
 * and times, so callers must parse them before doing arithmetic or date handling. Data is a
 * non-static inner class, so an instance can only be created through an existing GetOrderInfoBean,
 * as outer.new Data().
 */
package com.cynovo.house.bean;

public class GetOrderInfoBean {
	/**
	 * A primitive int, so it reads 0 until setResult is called, and a default 0 cannot be told
	 * apart from an explicit 0.
	 */
	private int result;
	private Data data;
	private String msg;
	
	public void setResult(int result){
		this.result = result;
	}
	public int getResult(){
		return this.result;
	}
	public void setData(Data data){
		this.data = data;
	}
	public Data getData(){
		return this.data;
	}
	public void setMsg(String msg){
		this.msg = msg;
	}
	public String getMsg(){
		return this.msg;
	}

	/**
	 * As an inner class, each Data keeps a hidden reference to the GetOrderInfoBean that created
	 * it. That bean need not be the one whose getData later returns it, because setData accepts
	 * any Data.
	 */
	public class Data {
		private String oid;
		private String orderNo;
		private String orderstatus;
		private String rentername;
		private String mobile;
		private String uid;
		private String salesname;
		private String totalrental;
		private String totalperiods;
		private String totalloan;
		private String addtime;
		private String loantime;
		private String totalrefund;
		private String endtime;
		private String refundtime;
		private String paidtotal;
		/**
		 * These three public fields have no getters or setters and are read and written directly.
		 * Unlike the private fields above, they use underscores in their names.
		 */
		public String refund_capital;
		public String refund_interest;
		public String refund_penalty;


		public void setOid(String oid){
			this.oid = oid;
		}
		public String getOid(){
			return this.oid;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public void setOrderstatus(String orderstatus){
			this.orderstatus = orderstatus;
		}
		public String getOrderstatus(){
			return this.orderstatus;
		}
		public void setRentername(String rentername){
			this.rentername = rentername;
		}
		public String getRentername(){
			return this.rentername;
		}
		public void setMobile(String mobile){
			this.mobile = mobile;
		}
		public String getMobile(){
			return this.mobile;
		}
		public void setUid(String uid){
			this.uid = uid;
		}
		public String getUid(){
			return this.uid;
		}
		public void setSalesname(String salesname){
			this.salesname = salesname;
		}
		public String getSalesname(){
			return this.salesname;
		}
		public void setTotalrental(String totalrental){
			this.totalrental = totalrental;
		}
		public String getTotalrental(){
			return this.totalrental;
		}
		public void setTotalperiods(String totalperiods){
			this.totalperiods = totalperiods;
		}
		public String getTotalperiods(){
			return this.totalperiods;
		}
		public void setTotalloan(String totalloan){
			this.totalloan = totalloan;
		}
		public String getTotalloan(){
			return this.totalloan;
		}
		public void setAddtime(String addtime){
			this.addtime = addtime;
		}
		public String getAddtime(){
			return this.addtime;
		}
		public void setLoantime(String loantime){
			this.loantime = loantime;
		}
		public String getLoantime(){
			return this.loantime;
		}
		public void setTotalrefund(String totalrefund){
			this.totalrefund = totalrefund;
		}
		public String getTotalrefund(){
			return this.totalrefund;
		}
		public void setEndtime(String endtime){
			this.endtime = endtime;
		}
		public String getEndtime(){
			return this.endtime;
		}
		public void setRefundtime(String refundtime){
			this.refundtime = refundtime;
		}
		public String getRefundtime(){
			return this.refundtime;
		}
		public void setPaidtotal(String paidtotal){
			this.paidtotal = paidtotal;
		}
		public String getPaidtotal(){
			return this.paidtotal;
		}

	}
}
