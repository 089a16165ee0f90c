/*
 * Holds one call record, with private string fields read through getters plus a public callback
 * name, a callback phone and a permission flag that defaults to false. getTextPhoneState maps
 * phone_state to display text through the LoginGlobal phone-state Config list.
 */
package com.lorvafen.azb.net.bean;

import android.text.TextUtils;

import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;

import java.io.Serializable;
import java.util.ArrayList;

public class SalePhoneInfo implements Serializable {

	private String id;
	
	private String short_phone;
	
	private String phone_400;
	
	private String short_400;
	
	private String call_time;
	
	private String call_long;
	
	private String callresult;
	
	private String callback_time;

	private String h_detail_info;
	
	private String phone_state;

	public String callback_name;

	public String callback_phone;


	public boolean hasCallPermission = false;

	public String getId() {
		return id;
	}

	public String getShort_phone() {
		return short_phone;
	}

	public String getPhone_400() {
		return phone_400;
	}

	public String getShort_400() {
		return short_400;
	}

	public String getCall_time() {
		return call_time;
	}

	public String getCall_long() {
		return call_long;
	}

	public String getCallresult() {
		return callresult;
	}

	public String getCallback_time() {
		return callback_time;
	}

	public String getH_detail_info() {
		return h_detail_info;
	}

	/**
	 * Null or empty becomes "", so this getter never returns null.
	 */
	public String getPhone_state() {
		return TextUtils.isEmpty(phone_state) ? "" : phone_state;
	}


	/**
	 * Returns the fieldName of the first Config whose fieldNo equals phone_state. A null list, an
	 * empty state or no match returns the raw phone_state, which may be null.
	 */
	public String getTextPhoneState() {
		ArrayList<Config> stateList = LoginGlobal.getInstance().getPhoneState();
		if (stateList != null && !TextUtils.isEmpty(phone_state)) {
			for (Config config : stateList) {
				if (config.fieldNo.equals(phone_state)) {
					return config.fieldName;
				}
			}
		}
		return phone_state;
	}
}
