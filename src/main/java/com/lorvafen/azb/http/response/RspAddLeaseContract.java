/*
 * Parses the reply to an add-contract request. The JSON text fills the inherited code and msg
 * fields, and the new contract's id is pulled from the nested data object.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;

import org.json.JSONException;
import org.json.JSONObject;

public class RspAddLeaseContract extends RspBase {

    public String contractId;

    @Override
    public int rspType() {
        return RSP_ADD_CONTRACT;
    }

    @Override
    public void parseResult(String result) {
        try {
            JSONObject object = new JSONObject(result);

            if (object != null) {
                code = object.optInt("result");
                msg = object.optString("msg");

                // contractId stays null unless data is a JSON object that carries ct_id.
                if (object.optJSONObject("data") != null) {
                    contractId = object.optJSONObject("data").optString("ct_id");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isSuccess = false;
        }
    }
}
