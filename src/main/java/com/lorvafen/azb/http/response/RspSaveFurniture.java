/*
 * Parses a save-furniture reply that carries no payload, filling code from "result" and msg from
 * "msg".
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;

import org.json.JSONException;
import org.json.JSONObject;

public class RspSaveFurniture extends RspBase {

	@Override
	public int rspType() {
		return RSP_SAVE_FURNITURE;
	}

	@Override
	public void parseResult(String result) {
		try {
			JSONObject object = new JSONObject(result);
			
			// optInt yields 0 when "result" is missing or not numeric.
			code = object.optInt("result");
			msg = object.optString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
			isSuccess = false;
		}

	}

}
