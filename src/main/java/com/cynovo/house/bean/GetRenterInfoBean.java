/*
 * Holds one renter's contract record in the result, msg and single Data wrapper, with far more
 * fields than the other beans. Unlike them, Data keeps rental, totalrental, restrental and
 * paidrental as double and the period and day counters as int. As a result, unset numbers read 0,
 * while unset Strings and Lists read null. Four List<String> fields sit beside the scalars, and
 * public fields with no accessors are mixed in among the private ones.
 */
package com.cynovo.house.bean;

import java.util.List;

public class GetRenterInfoBean {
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

		private String oid;
		private String orderNo;
		private String rentername;
		/**
		 * Spelled rentermoblie, matching getRentermoblie and setRentermoblie, whereas the other
		 * beans call their equivalent field mobile.
		 */
		private String rentermoblie;
		private String salesuid;
		private String salesname;
		private String house_address;
		private String house_block;
		/**
		 * These money fields are binary doubles, so adding them can drift: 0.1 + 0.2 yields
		 * 0.30000000000000004. Displayed totals therefore need rounding.
		 */
		private double rental;
		private String totalperiods;
		private double totalrental;
		private String paydate;
		/**
		 * Although public, it is also wrapped by getFirstpaydate and setFirstpaydate, so it can be
		 * changed either way.
		 */
		public String firstpaydate;
		/**
		 * currentperiod and currentperiodth are separate ints with their own accessors. Because
		 * both default to 0, an unset value looks the same as period zero.
		 */
		private int currentperiod;
		private int restdays;
		private int currentperiodth;
		private String qrcode;
		private double restrental;
		private double paidrental;
		private String status;
		private String starttime;
		private String endtime;
		private String close_time;
		private List<String> neededitfields;//重新提交物件信息需要编辑的列表
		private List<String> agreement;
		/**
		 * house_card has a getter but no setter, so code outside this class can only read it
		 * through a method.
		 */
		private List<String> house_card;
		private List<String> reason_data;//手机签约时间选择方式选择的2种
		/**
		 * An int here, whereas GetUserRenterListBean keeps its user_apply_edit as a String, so
		 * comparing the two needs a conversion.
		 */
		private int user_apply_edit;//用户申请修改状态
		/**
		 * From ahead_days through showhaspay, every field is public with no accessors and is read
		 * or assigned directly.
		 */
		public String ahead_days;//需要修改提前签约天数
		public String h_building;
		public String h_number;
		public String h_room;
		public String h_unit;
		public String managerid;
		public String haspaynum;
		public String house_id;
		public String showhaspay;

		public void setOid(String oid){
			this.oid = oid;
		}
		public String getOid(){
			return this.oid;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public void setRentername(String rentername){
			this.rentername = rentername;
		}
		public String getRentername(){
			return this.rentername;
		}
		public void setRentermoblie(String rentermoblie){
			this.rentermoblie = rentermoblie;
		}
		public String getRentermoblie(){
			return this.rentermoblie;
		}
		public void setSalesuid(String salesuid){
			this.salesuid = salesuid;
		}
		public String getSalesuid(){
			return this.salesuid;
		}
		public void setSalesname(String salesname){
			this.salesname = salesname;
		}
		public String getSalesname(){
			return this.salesname;
		}
		public String getHouse_address() {
			return house_address;
		}
		public void setHouse_address(String house_address) {
			this.house_address = house_address;
		}
		public String getHouse_block() {
			return house_block;
		}
		public void setHouse_block(String house_block) {
			this.house_block = house_block;
		}

		public void setRental(double rental){
			this.rental = rental;
		}
		public double getRental(){
			return this.rental;
		}
		public void setTotalperiods(String totalperiods){
			this.totalperiods = totalperiods;
		}
		public String getTotalperiods(){
			return this.totalperiods;
		}
		public void setTotalrental(double totalrental){
			this.totalrental = totalrental;
		}
		public double getTotalrental(){
			return this.totalrental;
		}
		public void setPaydate(String paydate){
			this.paydate = paydate;
		}
		public String getPaydate(){
			return this.paydate;
		}
		public void setFirstpaydate(String firstpaydate){
			this.firstpaydate = firstpaydate;
		}
		public String getFirstpaydate(){
			return this.firstpaydate;
		}
		public void setQrcode(String qrcode){
			this.qrcode = qrcode;
		}
		public String getQrcode(){
			return this.qrcode;
		}
		public void setRestrental(double restrental){
			this.restrental = restrental;
		}
		public double getRestrental(){
			return this.restrental;
		}
		public void setPaidrental(double paidrental){
			this.paidrental = paidrental;
		}
		public double getPaidrental(){
			return this.paidrental;
		}
		public void setCurrentperiod(int currentperiod){
			this.currentperiod = currentperiod;
		}
		public int getCurrentperiod(){
			return this.currentperiod;
		}
		public void setCurrentperiodth(int currentperiodth){
			this.currentperiodth = currentperiodth;
		}
		public int getCurrentperiodth(){
			return this.currentperiodth;
		}
		public void setRestdays(int restdays){
			this.restdays = restdays;
		}
		public int getRestdays(){
			return this.restdays;
		}
		public void setStatus(String status){
			this.status = status;
		}
		public String getStatus(){
			return this.status;
		}
		public void setStarttime(String starttime){
			this.starttime = starttime;
		}
		public String getStarttime(){
			return this.starttime;
		}
		public void setEndtime(String endtime){
			this.endtime = endtime;
		}
		public String getEndtime(){
			return this.endtime;
		}
		/**
		 * Stores the passed list itself rather than a copy, so later changes to that list show
		 * through getAgreement. Passing null leaves getAgreement returning null.
		 */
		public void setAgreement(List<String> agreement) {
			this.agreement = agreement;
		}
		public List<String> getAgreement() {
			return agreement;
		}
		public List<String> getHouse_card() {
			return house_card;
		}
		public List<String> getReason_data() {
			return reason_data;
		}
		public void setReason_data(List<String> reason_data) {
			this.reason_data = reason_data;
		}
		public void setNeededitfields(List<String> neededitfields) {
			this.neededitfields = neededitfields;
		}
		public List<String> getNeededitfields() {
			return neededitfields;
		}
		public String getClose_time() {
			return close_time;
		}
		public void setClose_time(String close_time) {
			this.close_time = close_time;
		}
		public int getUser_apply_edit() {
			return user_apply_edit;
		}
		public void setUser_apply_edit(int user_apply_edit) {
			this.user_apply_edit = user_apply_edit;
		}
	}
}
