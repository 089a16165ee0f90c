/*
 * Holds one viewing appointment and turns its coded fields into display text. Each of the three
 * getText methods fetches a Config list from the LoginGlobal singleton and returns the fieldName
 * whose fieldNo equals the stored code. Each falls back to the raw code when the list is null, the
 * code is empty or nothing matches.
 */
package com.lorvafen.azb.net.bean;

import android.text.TextUtils;

import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;

import java.io.Serializable;
import java.util.ArrayList;

public class SaleLookHouseInfo implements Serializable {

	private String id;
	private String telephone;
	private String house_id;
	private String room_id; // 未选择房型则传0
	private String appointment_state; // 预约状态 【0、待跟进 1、已跟进 2、已约看 3、看房成功4、已沉没 5、已转约】
	private String look_state; // 带看状态 【1，待带看 2,已带看 3,待定 】
	private String remark;
	private String h_detail_info;
	private String plan_look_date;
	private String plan_look_time;
	private String sure_look_time;
	private String add_time;

	public String getId() {
		return id;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getHouse_id() {
		return house_id;
	}

	public String getRoom_id() {
		return room_id;
	}

	/**
	 * Null or empty becomes "", unlike getTextAppointmentState, which can return null.
	 */
	public String getAppointment_state() {
		return TextUtils.isEmpty(appointment_state) ? "" : appointment_state;
	}

	public String getLook_state() {
		return TextUtils.isEmpty(look_state) ? "" : look_state;
	}

	public String getRemark() {
		return remark;
	}

	public String getH_detail_info() {
		return h_detail_info;
	}

	public String getPlan_look_date() {
		return plan_look_date;
	}

	public String getPlan_look_time() {
		return plan_look_time;
	}

	public String getSure_look_time() {
		return sure_look_time;
	}

	/**
	 * Example: plan_look_time "2" with a Config whose fieldNo is "2" returns that fieldName; with
	 * no such entry it returns "2" unchanged. If codes repeat, the first match in list order wins.
	 */
	public String getTextPlanLookTime() {
        ArrayList<Config> lookTime =LoginGlobal.getInstance().getPlanLookTime();
        // Skipping the scan for an empty code means an empty or null value is returned as it is.
        if (lookTime != null && !TextUtils.isEmpty(plan_look_time)) {
            for (Config config : lookTime) {
                if (config.fieldNo.equals(plan_look_time)) {
                    return config.fieldName;
                }
            }
        }
        return plan_look_time;
    }

	public String getTextAppointmentState() {
		ArrayList<Config> stateList=LoginGlobal.getInstance().getAppointmentState();
		if (stateList != null && !TextUtils.isEmpty(appointment_state)) {
			for (Config config : stateList) {
				if (config.fieldNo.equals(appointment_state)) {
					return config.fieldName;
				}
			}
		}
		return appointment_state;
	}

	/**
	 * Same lookup and fallback, run against the look-state list.
	 */
	public String getTextLookState() {
		ArrayList<Config> stateList=LoginGlobal.getInstance().getLookState();
		if (stateList != null && !TextUtils.isEmpty(look_state)) {
			for (Config config : stateList) {
				if (config.fieldNo.equals(look_state)) {
					return config.fieldName;
				}
			}
		}
		return look_state;
	}

	public String getAdd_time() {
		return add_time;
	}
}
