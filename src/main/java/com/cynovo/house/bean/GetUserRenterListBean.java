/*
 * Holds a list of renter entries nested one level deeper than the other beans. The outer result
 * and msg wrap a KeeperRenterInfo, which carries two totals and the list of Data entries. getData
 * skips the middle object and returns only its list, so the totals are reached through the public
 * data field.
 */
package com.cynovo.house.bean;

import java.util.List;

public class GetUserRenterListBean {
	private int result;
	/**
	 * Public with no setter, so it must be assigned directly before getData is called. getData
	 * dereferences it, and a null here throws NullPointerException.
	 */
	public KeeperRenterInfo data;
	private String msg;

	public void setResult(int result){
		this.result = result;
	}
	public int getResult(){
		return this.result;
	}
	/**
	 * Returns data.list itself. If data is set but its list is null, the result is null rather
	 * than an empty list.
	 */
	public List<Data> getData(){
		return this.data.list;
	}
	public void setMsg(String msg){
		this.msg = msg;
	}
	public String getMsg(){
		return this.msg;
	}

	public class KeeperRenterInfo{
		/**
		 * left_loan is a float and left_orders an int, so both read 0 when absent. Neither has an
		 * accessor.
		 */
		public float left_loan;
		public int left_orders;
		public List<Data> list;
	}

	public class Data {

		private String oid;
		private String orderstatus;
		private String rid;
		private String rentername;
		private String mobile;
		private String uid;
		private String truename;
		private String totalrental;
		private String rental;
		private String addtime;
		/**
		 * h_info is public without accessors, unlike the private fields around it.
		 */
		public String h_info;
		private String user_apply_edit;


		public String getUser_apply_edit() {
			return user_apply_edit;
		}
		public void setUser_apply_edit(String user_apply_edit) {
			this.user_apply_edit = user_apply_edit;
		}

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
		public void setRid(String rid){
			this.rid = rid;
		}
		public String getRid(){
			return this.rid;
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
		public void setTruename(String truename){
			this.truename = truename;
		}
		public String getTruename(){
			return this.truename;
		}
		public void setTotalrental(String totalrental){
			this.totalrental = totalrental;
		}
		public String getTotalrental(){
			return this.totalrental;
		}
		public void setRental(String rental){
			this.rental = rental;
		}
		public String getRental(){
			return this.rental;
		}
		public void setAddtime(String addtime){
			this.addtime = addtime;
		}
		public String getAddtime(){
			return this.addtime;
		}
	}
}
