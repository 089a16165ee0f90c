/*
 * Builds the xiaoqu list from a reply whose "data" array holds objects with xname and xid, copying
 * each object into a Config.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspXiaoqu extends RspBase {

	public ArrayList<Config> xiaoqu;

	@Override
	public int rspType() {
		return RSP_XIAOQU_LIST;
	}

	@Override
	public void parseResult(String result) {
		try {
			JSONObject object = new JSONObject(result);
			code = object.optInt("result");
			msg = object.optString("msg");

			JSONArray array = object.optJSONArray("data");
			// Each parse makes a fresh list, so once the JSON parses, a missing or non-array data
			// gives an empty list, never null.
			xiaoqu = new ArrayList<Config>();
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				Config config = new Config();
				// xname goes to fieldName and xid goes to fieldNo, and absent keys give empty
				// strings.
				config.fieldName = obj.optString("xname");
				config.fieldNo = obj.optString("xid");
				xiaoqu.add(config);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			isSuccess = false;
		}
	}
}
