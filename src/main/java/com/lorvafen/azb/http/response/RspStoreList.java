/*
 * Parses a store-list reply into code, msg and a list of HouseApartment beans. org.json checks the
 * shape of "data" and Gson builds the beans.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.HouseApartment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspStoreList extends RspBase {

	public ArrayList<HouseApartment> apartments;

	@Override
	public int rspType() {
		return RSP_JZS_STORE_LIST;
	}

	@Override
	public void parseResult(String result) {
		try {
			JSONObject object = new JSONObject(result);
			code = object.optInt("result");
			msg = object.optString("msg");

			JSONArray array = object.optJSONArray("data");

			// Gson runs only when data is a real JSON array. optString then gives that array's
			// JSON text, which Gson reads again as ArrayList<HouseApartment>.
			if (array != null) {
				Gson gson = new Gson();
				apartments = gson.fromJson(object.optString("data"), new TypeToken<ArrayList<HouseApartment>>(){}.getType());
			}

		} catch (JSONException e) {
			e.printStackTrace();
			isSuccess = false;
		}
	}
}
