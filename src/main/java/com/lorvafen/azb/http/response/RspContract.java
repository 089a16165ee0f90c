/*
 * Turns a contract-detail reply into a Contract bean. The status fields come from org.json, then
 * the "data" value is handed as text to Gson, which maps it onto Contract's fields by name.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Contract;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RspContract extends RspBase {

	public Contract contract;
	
	@Override
	public int rspType() {
		return RSP_CONTRACT_DETAIL;
	}

	@Override
	public void parseResult(String result) {
		try {
			JSONObject object = new JSONObject(result);

			if (object != null) {
				code = object.optInt("result");
				msg = object.optString("msg");
				
				if (object.optString("data") != null) {
					Gson gson = new Gson();
					contract = gson.fromJson(object.optString("data"), Contract.class);
				}
			}
		} catch (JSONException e) {
			// Only malformed outer JSON reaches this catch, and it clears isSuccess.
			e.printStackTrace();
			isSuccess = false;
		}
	}

}
