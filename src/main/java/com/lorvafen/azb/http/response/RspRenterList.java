/*
 * Turns a renter-list reply into code, msg and a list of Renter beans, with Gson reading the
 * "data" text as a JSON array.
 */
package com.lorvafen.azb.http.response;

import android.text.TextUtils;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Renter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RspRenterList extends RspBase {
	
	public ArrayList<Renter> renters;
	
	@Override
	public int rspType() {
		return RSP_RENTER_LIST;
	}

	@Override
	public void parseResult(String result) {
		try {
			JSONObject object = new JSONObject(result);
			code = object.optInt("result");
			msg = object.optString("msg");
			
			// Gson is called only when data is non-empty. Otherwise renters keeps its earlier
			// value, which is null on a fresh object.
			if (!TextUtils.isEmpty(object.optString("data"))) {
				Gson gson = new Gson();
				renters = gson.fromJson(object.optString("data"), new TypeToken<ArrayList<Renter>>(){}.getType());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			isSuccess = false;
		}
	}

}
