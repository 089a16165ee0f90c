/*
 * Parses a delete-contract reply that has no payload, so only code and msg are filled.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;

import org.json.JSONException;
import org.json.JSONObject;

public class RspDeleteContract extends RspBase {

	@Override
	public int rspType() {
		return RSP_DELETE_CONTRACT;
	}

	@Override
	public void parseResult(String result) {
		try {
			JSONObject object = new JSONObject(result);
			code = object.optInt("result");
			msg = object.optString("msg");
		} catch (JSONException e) {
			// Malformed JSON is logged and sets isSuccess false, leaving code and msg unchanged.
			e.printStackTrace();
			isSuccess = false;
		}
	}

}
