/*
 * Reads the status of a save-charge reply into code and msg. Malformed JSON is logged and sets
 * isSuccess false.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;

import org.json.JSONException;
import org.json.JSONObject;

public class RspSaveCharge extends RspBase {

	@Override
	public int rspType() {
		return RSP_SAVE_CHARGE;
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
