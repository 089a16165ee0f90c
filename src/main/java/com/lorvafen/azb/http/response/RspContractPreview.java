/*
 * Reads a preview reply and keeps the raw text under "data" in htmlStr, alongside the status code
 * and msg.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;

import org.json.JSONException;
import org.json.JSONObject;

public class RspContractPreview extends RspBase {

	public String htmlStr;

	@Override
	public int rspType() {
		return RSP_CONTRACT_PREVIEW;
	}

	@Override
	public void parseResult(String result) {
		try {
			JSONObject object = new JSONObject(result);
			code = object.optInt("result");
			msg = object.optString("msg");

			// An absent data key leaves htmlStr as an empty string, not null.
			htmlStr = object.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
			isSuccess = false;
		}
	}

}
