/*
 * Serializable container pairing a count with a list of TenantsSearchHouse records.
 */
package com.lorvafen.azb.kn.sales.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FindHouseWrapper implements Serializable{

	public int count;
	public ArrayList<TenantsSearchHouse> list;
}
