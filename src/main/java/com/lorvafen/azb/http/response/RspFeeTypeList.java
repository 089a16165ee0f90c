/*
 * Builds the fee-type list from a reply whose "data" is an array of objects, turning each object
 * into a Config from its name and id strings.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspFeeTypeList extends RspBase {
	
	/**
	 * The list is created once per instance and only appended to, so parsing twice on one object
	 * adds the items again.
	 */
	public ArrayList<Config> configs = new ArrayList<Config>();

	@Override
	public int rspType() {
		return RSP_FEE_TYPE_LIST;
	}

	@Override
	public void parseResult(String result) {
		try {
			JSONObject object = new JSONObject(result);

			if (object != null) {
				code = object.optInt("result");
				msg = object.optString("msg");
				
				JSONArray array = object.optJSONArray("data");
				// A missing or non-array data ends the loop at once and leaves configs empty.
				for (int i=0; array != null && i<array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					Config config = new Config(obj.optString("name"), obj.optString("id"));
					configs.add(config);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			isSuccess = false;
		}
	}

}
