/*
 * Serializable record of public string fields plus an int has_viewed, with no behavior of its own.
 */
package com.lorvafen.azb.kn.sales.model;

import java.io.Serializable;

public class TenantsSearchHouse implements Serializable{

	public String id;
	public String add_time;
	public String realname;
	public String phone;
	public String housetype;
	public String area_name;
	public String subway_name;
    public String lease_mode;
	public int has_viewed;
}
