package com.cynovo.house.bean;

import java.util.List;

/**
 * Answer of getCompanyRenterCount: one count per order status, in the order of the status list.
 */
public class GetCompanyRenterCountBean {
	private int result;
	private String msg;
	private List<String> data;

	public int getResult(){
		return this.result;
	}
	public String getMsg(){
		return this.msg;
	}
	public List<String> getData(){
		return this.data;
	}
}
