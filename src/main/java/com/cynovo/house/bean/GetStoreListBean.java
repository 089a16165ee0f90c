/*
 * Data holder for a store-list reply: result code, message and a list of stores, each a sid and
 * storename string.
 */
package com.cynovo.house.bean;

import java.util.List;

/**
 * Answer of getStoreList: the company's stores.
 */
public class GetStoreListBean {
	private int result;
	private String msg;
	private List<Data> data;

	public int getResult(){
		return this.result;
	}
	public String getMsg(){
		return this.msg;
	}
	public List<Data> getData(){
		return this.data;
	}

	public class Data {
		private String sid;
		private String storename;

		public String getSid(){
			return this.sid;
		}
		public String getStorename(){
			return this.storename;
		}
	}
}
