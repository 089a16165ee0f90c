package com.cynovo.house.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the manager (sales) list: result, msg and one Data per manager.
 */
public class GetSalesListBean {
	private int result;
	private String msg;
	private List<Data> data;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public List<Data> getData() {
		return data;
	}

	public static class Data implements Serializable {
		private String uid;
		private String truename;
		private String mobile;
		private String ordercount;
		/** The manager's user id as the ranking's top slots and rows hand it to ManagerActivity. */
		public String userid;

		public String getUid() {
			return uid;
		}

		public String getTruename() {
			return truename;
		}

		public String getMobile() {
			return mobile;
		}

		public String getOrdercount() {
			return ordercount;
		}
	}
}
