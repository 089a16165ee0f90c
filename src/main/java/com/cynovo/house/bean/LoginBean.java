/*
 * Holds a signed-in user's profile as flat fields, each with a getter and setter, without the
 * result and msg wrapper that the Get beans use.
 */
package com.cynovo.house.bean;

public class LoginBean {
	private String uid;
	private String truename;
	private String mobile;
	private String cid;
	private String company;
	private String sid;
	private String store;
	private String icon;
	/**
	 * The only int field, so an unset group reads 0, while every other field reads null until it
	 * is set.
	 */
	private int usergroup;
	/**
	 * setToken replaces the token outright with no checks, and passing null clears it.
	 */
	private String token;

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
	public void setMobile(String mobile){
		this.mobile = mobile;
	}
	public String getMobile(){
		return this.mobile;
	}
	public void setCid(String cid){
		this.cid = cid;
	}
	public String getCid(){
		return this.cid;
	}
	public void setCompany(String company){
		this.company = company;
	}
	public String getCompany(){
		return this.company;
	}
	public void setSid(String sid){
		this.sid = sid;
	}
	public String getSid(){
		return this.sid;
	}
	public void setStore(String store){
		this.store = store;
	}
	public String getStore(){
		return this.store;
	}
	public void setIcon(String icon){
		this.icon = icon;
	}
	public String getIcon(){
		return this.icon;
	}
	public void setUsergroup(int usergroup){
		this.usergroup = usergroup;
	}
	public int getUsergroup(){
		return this.usergroup;
	}
	public void setToken(String token){
		this.token = token;
	}
	public String getToken(){
		return this.token;
	}
}
