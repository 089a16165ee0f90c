/*
 * Parses an edit-contract reply into code and msg only. Text that isn't valid JSON is logged and
 * clears isSuccess.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;

import org.json.JSONException;
import org.json.JSONObject;

public class RspEditContract  extends RspBase {

	@Override
	public int rspType() {
		return RSP_EDIT_CONTRACT;
	}

	@Override
	public void parseResult(String result) {
		try {
			JSONObject object = new JSONObject(result);
			code = object.optInt("result");
			msg = object.optString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
			isSuccess = false;
		}
	}
}
