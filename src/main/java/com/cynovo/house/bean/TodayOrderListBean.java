/*
 * Holds a list of order entries in a wrapper whose data is a List of Data directly. Most other
 * beans hold a single object there, and the user renter list uses a nested holder instead. Each
 * Data pairs an order's identity and renter with a repay entry of money, time, type and id, all as
 * Strings.
 */
package com.cynovo.house.bean;

import java.util.List;

public class TodayOrderListBean {
	private int result;
	/**
	 * setData stores the given list reference itself, so later changes by the caller appear
	 * through getData. A null list stays null rather than becoming empty.
	 */
	private List<Data> data;
	private String msg;

	public void setResult(int result){
		this.result = result;
	}
	public int getResult(){
		return this.result;
	}
	public void setData(List<Data> data){
		this.data = data;
	}
	public List<Data> getData(){
		return this.data;
	}
	public void setMsg(String msg){
		this.msg = msg;
	}
	public String getMsg(){
		return this.msg;
	}

	/**
	 * A non-static inner class, so building entries for the list needs an outer instance, as
	 * bean.new Data().
	 */
	public class Data {
		private String oid;
		private String orderstatus;
		private String rentername;
		private String renterid;
		private String mobile;
		private String uid;
		private String salesname;
		private String totalloan;
		private String totalrental;
		/**
		 * repaymoney is text, so summing entries means parsing each one; for example, new
		 * BigDecimal("100.50").add(new BigDecimal("20")) gives 120.50.
		 */
		private String repaymoney;
		private String repaytime;
		private String repaytype;
		private String repayid;

		public void setOid(String oid){
			this.oid = oid;
		}
		public String getOid(){
			return this.oid;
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
		public void setRenterid(String renterid){
			this.renterid = renterid;
		}
		public String getRenterid(){
			return this.renterid;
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
		public void setTotalloan(String totalloan){
			this.totalloan = totalloan;
		}
		public String getTotalloan(){
			return this.totalloan;
		}
		public void setTotalrental(String totalrental){
			this.totalrental = totalrental;
		}
		public String getTotalrental(){
			return this.totalrental;
		}
		public void setRepaymoney(String repaymoney){
			this.repaymoney = repaymoney;
		}
		public String getRepaymoney(){
			return this.repaymoney;
		}
		public void setRepaytime(String repaytime){
			this.repaytime = repaytime;
		}
		public String getRepaytime(){
			return this.repaytime;
		}
		public void setRepaytype(String repaytype){
			this.repaytype = repaytype;
		}
		public String getRepaytype(){
			return this.repaytype;
		}
		public void setRepayid(String repayid){
			this.repayid = repayid;
		}
		public String getRepayid(){
			return this.repayid;
		}
	}
}
