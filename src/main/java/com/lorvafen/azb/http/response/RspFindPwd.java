/*
 * Parses the find-password reply into the inherited code and msg, taken from the JSON result and
 * msg keys. Code 9999 becomes an account-disabled event on the default EventBus. A body that is
 * not valid JSON marks the response as failed. No data payload is read.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.kn.event.UseEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码 接口响应
 */
public class RspFindPwd extends RspBase{

    @Override
    public void parseResult(String result) {
        JSONObject jo;
        try {
            jo = new JSONObject(result);
            // optInt gives 0 when result is missing or not a number, and optString gives an empty
            // msg when msg is missing.
            code = jo.optInt("result");
            msg = jo.optString("msg");
            // On result 9999 the msg is posted as UseEvent(TYPE_ACCOUNT_DISABLED) for subscribers,
            // and parsing stops.
            if (9999 == code) {
                UseEvent useEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                useEvent.setMsg(msg);
                EventBus.getDefault().post(useEvent);
                return;
            }
        } catch (JSONException e) {
            // If the body is not JSON, the constructor throws before code and msg are written, so
            // they keep their earlier values and only isSuccess changes.
            e.printStackTrace();
            this.isSuccess = false;
        }
    }

    @Override
    public int rspType() {
        return RSP_FIND_PWD;
    }
}
