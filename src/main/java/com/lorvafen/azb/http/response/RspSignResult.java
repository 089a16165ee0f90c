/*
 * Parses a signing-status reply. It takes code and msg from the top level, then username,
 * companyid, sign_status and its display text sign_status_ch from the data object. On code 9999 it
 * instead posts an account-disabled UseEvent and leaves those four fields untouched.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.kn.event.UseEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RspSignResult extends RspBase {

    public String username;
    public String companyid;
    public String sign_status; //	String  0：未签 1：房东未签、租客已签 2：房东已签、租客未签 3：全部已签
    public String sign_status_ch;


    @Override
    public void parseResult(String result) {
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(result);
            this.code = jsonObject.optInt("result");
            this.msg = jsonObject.optString("msg");

            // Result 9999 posts msg as UseEvent(TYPE_ACCOUNT_DISABLED) and skips the data fields.
            if (9999 == code) {
                UseEvent useEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                useEvent.setMsg(msg);
                EventBus.getDefault().post(useEvent);
                return;
            }

            JSONObject data;
            // When data is absent or is not an object, the four fields keep their earlier values,
            // which are null on a new instance.
            data = jsonObject.optJSONObject("data");

            if (data != null) {
                // optString gives an empty string for any missing key; a data object holding only
                // sign_status "3", for example, gives sign_status "3" and empty username,
                // companyid and sign_status_ch.
                this.username = data.optString("username");
                this.companyid = data.optString("companyid");
                this.sign_status = data.optString("sign_status");
                this.sign_status_ch = data.optString("sign_status_ch");
                return;
            }

        } catch (JSONException e) {
            // Invalid JSON throws before any field is assigned, so only isSuccess changes.
            e.printStackTrace();
            this.isSuccess = false;
        }


    }

    @Override
    public int rspType() {
        return RSP_SIGN_RESULT;
    }
}
