/*
 * Parses a charge-list reply into code and msg. When the "data" text is present, Gson turns it
 * into a list of Charge beans.
 */
package com.lorvafen.azb.http.response;

import android.text.TextUtils;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Charge;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RspGetCharge extends RspBase {

	public ArrayList<Charge> charges;
	
	@Override
	public int rspType() {
		return RSP_GET_CHARGE;
	}

	@Override
	public void parseResult(String result) {
			try {
				JSONObject object = new JSONObject(result);
			code = object.optInt("result");
			msg = object.optString("msg");
		
			String data = object.optString("data");
			// With data absent or empty, charges keeps its earlier value, which is null on a fresh
			// object.
			if (!TextUtils.isEmpty(data)) {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the ArrayList<Charge> element type that
				// erasure would drop.
				charges = gson.fromJson(data, new TypeToken<ArrayList<Charge>>(){}.getType());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			isSuccess = false;
		}

	}

}
