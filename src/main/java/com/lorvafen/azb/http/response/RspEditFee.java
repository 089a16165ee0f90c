/*
 * Reads the status of an edit-fee reply, putting "result" into code and "msg" into msg, and keeps
 * no data payload.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;

import org.json.JSONException;
import org.json.JSONObject;

public class RspEditFee extends RspBase {

	@Override
	public int rspType() {
		return RSP_EDIT_FEE;
	}

	@Override
	public void parseResult(String result) {
		try {
			// Throws JSONException on malformed input, which the catch below handles.
			JSONObject object = new JSONObject(result);
			code = object.optInt("result");
			msg = object.optString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
			isSuccess = false;
		}
	}

}
