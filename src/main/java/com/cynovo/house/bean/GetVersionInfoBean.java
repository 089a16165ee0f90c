/*
 * Holds version information in the result, msg and single Data wrapper, with Android and iOS
 * values kept side by side. Each platform has a version string, a vcode string and a file URL.
 * Beside these sit a shared title, a note, an app name and two ints, updateTime and isForced.
 * Nothing in this class compares or interprets the values.
 */
package com.cynovo.house.bean;

public class GetVersionInfoBean {
	private int result;
	private Data data;
	private String msg;

	public void setResult(int result){
		this.result = result;
	}
	public int getResult(){
		return this.result;
	}
	public void setData(Data data){
		this.data = data;
	}
	public Data getData(){
		return this.data;
	}
	public void setMsg(String msg){
		this.msg = msg;
	}
	public String getMsg(){
		return this.msg;
	}

	public class Data {

		private String androidversion;
		private String iosversion;
		private String androidapkFileUrl;
		private String iosapkFileUrl;
		private String versionNote;
		private String updateTitle;
		/**
		 * Both ints default to 0 when never set, so a missing value cannot be told apart from an
		 * explicit 0.
		 */
		private int updateTime;
		private int isForced;
		/**
		 * Version codes are Strings, and compareTo orders "10" before "9". Numeric ordering needs
		 * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
		 */
		private String androidvcode;
		private String iosvcode;
		private String appname;

		public void setAppname(String appname){
			this.appname = appname;
		}
		public String getAppname(){
			return this.appname;
		}
		
		public String getAndroidvcode() {
			return androidvcode;
		}
		public void setAndroidvcode(String androidvcode) {
			this.androidvcode = androidvcode;
		}
		public String getIosvcode() {
			return iosvcode;
		}
		public void setIosvcode(String iosvcode) {
			this.iosvcode = iosvcode;
		}
		public void setAndroidversion(String androidversion){
			this.androidversion = androidversion;
		}
		public String getAndroidversion(){
			return this.androidversion;
		}
		public void setIosversion(String iosversion){
			this.iosversion = iosversion;
		}
		public String getIosversion(){
			return this.iosversion;
		}
		public String getAndroidapkFileUrl() {
			return androidapkFileUrl;
		}
		public void setAndroidapkFileUrl(String androidapkFileUrl) {
			this.androidapkFileUrl = androidapkFileUrl;
		}
		public String getIosapkFileUrl() {
			return iosapkFileUrl;
		}
		public void setIosapkFileUrl(String iosapkFileUrl) {
			this.iosapkFileUrl = iosapkFileUrl;
		}
		public String getUpdateTitle() {
			return updateTitle;
		}
		public void setUpdateTitle(String updateTitle) {
			this.updateTitle = updateTitle;
		}
		public String getVersionNote() {
			return versionNote;
		}
		public void setVersionNote(String versionNote) {
			this.versionNote = versionNote;
		}
		public int getUpdateTime() {
			return updateTime;
		}
		public void setUpdateTime(int updateTime) {
			this.updateTime = updateTime;
		}
		public int getIsForced() {
			return isForced;
		}
		public void setIsForced(int isForced) {
			this.isForced = isForced;
		}
	}
}
