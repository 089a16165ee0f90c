/*
 * Holds one reservation and derives three things from r_status: its status text, a background
 * drawable and a text colour. The text comes from the LoginGlobal reserve-state Config list. The
 * drawable and the colour come from fixed branches for codes "1" to "4".
 */
package com.lorvafen.azb.net.bean;

import android.graphics.Color;
import android.text.TextUtils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;

import java.io.Serializable;
import java.util.ArrayList;

public class SaleTenReserveInfo implements Serializable {

	private String id;
	
	private String r_sign_time;
	
	private String reserve_time;
	
	private String date_begin;
	
	private String date_end;

	private String h_detail_info;
	
	private String rent;
	
	private String money;
	
	private String uname;
	
	private String uphone;
	
	private String r_name;
	
	private String r_status; // 0已取消 1待签约 2已拒绝 3已签约 4已过期

	public String getId() {
		return id;
	}

	public String getUname() {
		return uname;
	}

	public String getUphone() {
		return uphone;
	}

	public String getMoney() {
		return money;
	}

	public String getReserve_time() {
		return reserve_time;
	}

	public String getR_sign_time() {
		return r_sign_time;
	}

	public String getRent() {
		return rent;
	}

	public String getDate_begin() {
		return date_begin;
	}

	public String getDate_end() {
		return date_end;
	}

	public String getH_detail_info() {
		return h_detail_info;
	}

	public String getR_name() {
		return r_name;
	}

	/**
	 * Null or empty becomes "". The colour and drawable methods read the raw field instead, so
	 * they do not get this default.
	 */
	public String getR_status() {
		return TextUtils.isEmpty(r_status) ? "" : r_status;
	}

	/**
	 * Unlike the other lookups, this returns "" when nothing matches or the list is null; a null
	 * r_status simply matches no entry.
	 */
	public String getTextRStatus() {
		ArrayList<Config> stateList=LoginGlobal.getInstance().getReserveState();
		if (stateList != null) {
			for (Config config : stateList) {
				if (config.fieldNo.equals(r_status)) {
					return config.fieldName;
				}
			}
		}
		return "";
	}

	/**
	 * Requires a non-null r_status, since equals is called on it. Codes outside "1" to "4",
	 * including "0", return 0, which is not a valid resource id.
	 */
	public int getTextRStatusBackgroundResource() {
		if (r_status.equals("1")) {
			return R.drawable.sale_item_bg_corner_e7faff;
		} else if (r_status.equals("2")) {
			return R.drawable.sale_item_bg_corner_ededed;
		} else if (r_status.equals("3")) {
			return R.drawable.sale_item_bg_corner_dbfac7;
		} else if (r_status.equals("4")) {
			return R.drawable.sale_item_bg_corner_fff0f4;
		} else {
			return 0;
		}
	}

	/**
	 * Uses the same branch order as the background method and likewise requires a non-null
	 * r_status; any other code yields the colour parsed from "#FFFFFF".
	 */
	public int getTextRStatusTextColor() {
		if (r_status.equals("1")) {
			return Color.parseColor("#31ACD5");
		} else if (r_status.equals("2")) {
			return Color.parseColor("#999999");
		} else if (r_status.equals("3")) {
			return Color.parseColor("#53AB17");
		} else if (r_status.equals("4")) {
			return Color.parseColor("#FF668C");
		} else {
			return Color.parseColor("#FFFFFF");
		}
	}
}
