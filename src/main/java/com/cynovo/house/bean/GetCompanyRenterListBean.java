/*
 * Plain data holder whose field names match the reply's keys. getData skips the quota wrapper and
 * returns data.list directly.
 */
package com.cynovo.house.bean;

import java.util.List;

/**
 * Answer of getCompanyRenterList: the company's quota (left_loan, left_orders) and one page of
 * tenant rows in data.list.
 */
public class GetCompanyRenterListBean {
	private int result;
	public CompanyRenterInfo data;
	private String msg;

	public int getResult(){
		return this.result;
	}
	/**
	 * Reaches through data, so the reply must carry a data object; the quota numbers are read from
	 * the public data field instead.
	 */
	public List<Data> getData(){
		return this.data.list;
	}
	public String getMsg(){
		return this.msg;
	}

	public class CompanyRenterInfo{
		public float left_loan;
		public int left_orders;
		public List<Data> list;
	}

	public class Data {
		private String oid;
		private String orderstatus;
		private String rentername;
		private String mobile;
		private String truename;
		private String totalrental;
		/**
		 * Public with no getter, so callers read the field directly.
		 */
		public String h_info;

		public String getOid(){
			return this.oid;
		}
		public String getOrderstatus(){
			return this.orderstatus;
		}
		public String getRentername(){
			return this.rentername;
		}
		public String getMobile(){
			return this.mobile;
		}
		public String getTruename(){
			return this.truename;
		}
		public String getTotalrental(){
			return this.totalrental;
		}
	}
}
