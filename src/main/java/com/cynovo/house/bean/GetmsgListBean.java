package com.cynovo.house.bean;

import java.util.List;

/**
 * Answer of getMSGList: one page of messages of one type. other holds text the user may copy.
 */
public class GetmsgListBean {
	private List<Data> data;

	public List<Data> getData(){
		return this.data;
	}

	public class Data {
		private String id;
		private String ico_color;
		private String username;
		private String addtime;
		private String msg;
		public String other;

		public String getId(){
			return this.id;
		}
		public String getIco_color(){
			return this.ico_color;
		}
		public String getUsername(){
			return this.username;
		}
		public String getAddtime(){
			return this.addtime;
		}
		public String getMsg(){
			return this.msg;
		}
	}
}
