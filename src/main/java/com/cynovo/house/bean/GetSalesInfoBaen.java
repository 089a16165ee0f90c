package com.cynovo.house.bean;

/**
 * The "data" object of getSalesInfo: a keeper's name, phone, store and lock state ("1" locked, "0" open).
 */
public class GetSalesInfoBaen {
	private String truename;
	private String mobile;
	private String storename;
	private String lockstatus;

	public String getTruename(){
		return this.truename;
	}
	public String getMobile(){
		return this.mobile;
	}
	public String getStorename(){
		return this.storename;
	}
	public String getLockstatus(){
		return this.lockstatus;
	}
}
