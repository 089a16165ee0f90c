/*
 * Holds the details of one payment in the same result, msg and single Data wrapper shape as the
 * order bean. Data carries seventeen String fields, each with a matching getter and setter,
 * covering payment, renter, salesperson and address values. Nothing here checks or converts them,
 * so an amount such as paidrental goes in and comes out as text, and any field never set stays
 * null.
 */
package com.cynovo.house.bean;

public class GetPaymentDetailBean {
	/**
	 * Defaults to 0 when never set, like the other wrappers' result fields.
	 */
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


	/**
	 * Non-static, so it is created with outer.new Data(). The accessors follow a different order
	 * from the field list, so find them by name rather than by position when adding a field.
	 */
	public class Data {
		private String paidpunish;
		private String paidrental;
		private String payoid;
		private String serialno;
		private String expectpaydate;
		/**
		 * currentperiod is text here, while the renter info bean keeps a field with the same name
		 * as an int. Moving a value between the two needs Integer.parseInt or String.valueOf, and
		 * parseInt throws NumberFormatException on null or non-digit text.
		 */
		private String currentperiod;
		private String rental;
		private String paytime;
		private String renterid;
		private String rentername;
		private String mobile;
		private String salesuid;
		private String salesname;
		private String cid;
		private String block;
		private String address;
		private String paytype;

		public void setRenterid(String renterid){
			this.renterid = renterid;
		}
		public String getRenterid(){
			return this.renterid;
		}

		public void setRentername(String rentername){
			this.rentername = rentername;
		}
		public String getRentername(){
			return this.rentername;
		}
		public void setMobile(String mobile){
			this.mobile = mobile;
		}
		public String getMobile(){
			return this.mobile;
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

		public void setCid(String cid){
			this.cid = cid;
		}
		public String getCid(){
			return this.cid;
		}
		public void setBlock(String block){
			this.block = block;
		}
		public String getBlock(){
			return this.block;
		}
		public void setAddress(String address){
			this.address = address;
		}
		public String getAddress(){
			return this.address;
		}

		public void setRental(String rental){
			this.rental = rental;
		}
		public String getRental(){
			return this.rental;
		}
		public void setCurrentperiod(String currentperiod){
			this.currentperiod = currentperiod;
		}
		public String getCurrentperiod(){
			return this.currentperiod;
		}
		public void setPaidrental(String paidrental){
			this.paidrental = paidrental;
		}
		public String getPaidrental(){
			return this.paidrental;
		}
		public void setPaidpunish(String paidpunish){
			this.paidpunish = paidpunish;
		}
		public String getPaidpunish(){
			return this.paidpunish;
		}
		public void setPaytime(String paytime){
			this.paytime = paytime;
		}
		public String getPaytime(){
			return this.paytime;
		}
		public void setExpectpaydate(String expectpaydate){
			this.expectpaydate = expectpaydate;
		}
		public String getExpectpaydate(){
			return this.expectpaydate;
		}
		public void setPayoid(String payoid){
			this.payoid = payoid;
		}
		public String getPayoid(){
			return this.payoid;
		}
		public void setSerialno(String serialno){
			this.serialno = serialno;
		}
		public String getSerialno(){
			return this.serialno;
		}
		public void setPaytype(String paytype){
			this.paytype = paytype;
		}
		public String getPaytype(){
			return this.paytype;
		}
	}
}
