/*
 * Parses an other-fee reply into code and msg. A non-empty "data" text becomes a list of Fee beans
 * through Gson.
 */
package com.lorvafen.azb.http.response;

import android.text.TextUtils;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Fee;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RspOtherFee extends RspBase {
	
	public ArrayList<Fee> fees;

	@Override
	public int rspType() {
		return RSP_OTHER_FEE;
	}

	@Override
	public void parseResult(String result) {
		try {
			JSONObject object = new JSONObject(result);

			if (object != null) {
				code = object.optInt("result");
				msg = object.optString("msg");
				
				Gson gson = new Gson();
				// An empty or absent data leaves fees untouched, which is null on a new object, so
				// callers get null rather than an empty list.
				if (!TextUtils.isEmpty(object.optString("data"))) {
					fees = gson.fromJson(object.optString("data"), new TypeToken<ArrayList<Fee>>(){}.getType());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			isSuccess = false;
		}
	}

}
