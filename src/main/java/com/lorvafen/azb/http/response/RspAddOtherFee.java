/*
 * Parses a reply that carries only a status: "result" goes to code and "msg" goes to msg. When a
 * key is absent, optInt gives 0 and optString gives an empty string.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;

import org.json.JSONException;
import org.json.JSONObject;

public class RspAddOtherFee extends RspBase {

    @Override
    public int rspType() {
        return RSP_ADD_OTHER_FEE;
    }

    @Override
    public void parseResult(String result) {
        try {
            JSONObject object = new JSONObject(result);

            if (object != null) {
                code = object.optInt("result");
                msg = object.optString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isSuccess = false;
        }
    }

}
