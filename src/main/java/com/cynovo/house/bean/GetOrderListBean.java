/*
 * Data holder for an order-list reply: a list of Data rows, each with id, status, renter name,
 * amount and time, all kept as strings as received.
 */
package com.cynovo.house.bean;

import java.util.List;

/**
 * Answer of getOrderList: one page of orders of one capital status.
 */
public class GetOrderListBean {
	private List<Data> data;

	public List<Data> getData(){
		return this.data;
	}

	public class Data {
		private String oid;
		private String orderstatus;
		private String rentername;
		private String money;
		private String time;

		public String getOid(){
			return this.oid;
		}
		public String getOrderstatus(){
			return this.orderstatus;
		}
		public String getRentername(){
			return this.rentername;
		}
		public String getMoney(){
			return this.money;
		}
		public String getTime(){
			return this.time;
		}
	}
}
