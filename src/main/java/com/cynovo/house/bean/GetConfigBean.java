package com.cynovo.house.bean;

import java.util.List;

/**
 * Answer of getConfig: the order statuses (name and number) offered as list filters.
 */
public class GetConfigBean {
	private ConfigData data;

	public ConfigData getData(){
		return this.data;
	}

	public class ConfigData {
		private List<Orderstatus> orderStatus;

		public List<Orderstatus> getOrderStatus(){
			return this.orderStatus;
		}
	}

	public class Orderstatus {
		private String fieldName;
		private String fieldNo;

		public String getFieldName(){
			return this.fieldName;
		}
		public String getFieldNo(){
			return this.fieldNo;
		}
	}
}
