/*
 * Holds a set of order statistics as String fields, each with a getter and setter except
 * contract_time_str. Counts and amounts stay as text, so a caller that wants to add or compare
 * them must parse each one, and any field never set reads null.
 */
package com.cynovo.house.bean;

public class OrderStatBean {
	/**
	 * Unlike the Get beans, this class has no result or msg field.
	 */
	private String pendingaudit;
	private String finishrepay;
	private String notpass;
	private String breachofcontract;
	private String totalnotloan;
	private String totalloan;
	private String todayloan;
	private String totalnotsettled;
	private String totalsettled;
	//今日收款
	private String todaypay;
	//今日滞交
	private String todaypass;
	//总逾期
	private String overdue;
	//禁闭中
	private String prohibit;

	/**
	 * Public and without accessors, so it is assigned and read directly. It is also the only field
	 * here named with underscores.
	 */
	public String contract_time_str;

	/**
	 * When these values are parsed, Integer.parseInt("12") gives 12, but parseInt on null or ""
	 * throws NumberFormatException, so unset fields need a guard first.
	 */
	public void setPendingaudit(String pendingaudit){
		this.pendingaudit = pendingaudit;
	}
	public String getPendingaudit(){
		return this.pendingaudit;
	}
	public void setFinishrepay(String finishrepay){
		this.finishrepay = finishrepay;
	}
	public String getFinishrepay(){
		return this.finishrepay;
	}
	public void setNotpass(String notpass){
		this.notpass = notpass;
	}
	public String getNotpass(){
		return this.notpass;
	}
	public void setBreachofcontract(String breachofcontract){
		this.breachofcontract = breachofcontract;
	}
	public String getBreachofcontract(){
		return this.breachofcontract;
	}
	public void setTotalnotloan(String totalnotloan){
		this.totalnotloan = totalnotloan;
	}
	public String getTotalnotloan(){
		return this.totalnotloan;
	}
	public void setTotalloan(String totalloan){
		this.totalloan = totalloan;
	}
	public String getTotalloan(){
		return this.totalloan;
	}
	public void setTodaypay(String todaypay){
		this.todaypay = todaypay;
	}
	public String getTodaypay(){
		return this.todaypay;
	}
	public void setTodaypass(String todaypass){
		this.todaypass = todaypass;
	}
	public String getTodaypass(){
		return this.todaypass;
	}


	public void setOverdue(String overdue) {
		this.overdue = overdue;
	}
	public String getOverdue() {
		return overdue;
	}
	public void setTodayloan(String todayloan) {
		this.todayloan = todayloan;
	}
	public String getTodayloan() {
		return todayloan;
	}
	public void setTotalnotsettled(String totalnotsettled) {
		this.totalnotsettled = totalnotsettled;
	}
	public String getTotalnotsettled() {
		return totalnotsettled;
	}
	public void setTotalsettled(String totalsettled) {
		this.totalsettled = totalsettled;
	}
	public String getTotalsettled() {
		return totalsettled;
	}
	public void setProhibit(String prohibit) {
		this.prohibit = prohibit;
	}
	public String getProhibit() {
		return prohibit;
	}
}
