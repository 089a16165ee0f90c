/*
 * Reads a furniture-list reply into code, msg and a list of Furniture beans that Gson builds from
 * the "data" text.
 */
package com.lorvafen.azb.http.response;

import android.text.TextUtils;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Furniture;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RspGetFurniture extends RspBase {

    public ArrayList<Furniture> furnitures;

    @Override
    public int rspType() {
        return RSP_GET_FURNITURE;
    }

    @Override
    public void parseResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            code = object.optInt("result");
            msg = object.optString("msg");

            // optString returns an empty string for an absent key, so this check skips Gson and
            // leaves furnitures null on a fresh object.
            if (!TextUtils.isEmpty(object.optString("data"))) {
                Gson gson = new Gson();
                // Gson errors are not JSONException, so they pass through this method's catch.
                furnitures = gson.fromJson(object.optString("data"), new TypeToken<ArrayList<Furniture>>() {
                }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isSuccess = false;
        }
    }

}
