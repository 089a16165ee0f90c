/*
 * Parses the reply to a verification-code request: it reads code and msg from the result and msg
 * keys, posts an account-disabled UseEvent carrying msg on code 9999, and sets isSuccess to false
 * on invalid JSON.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.kn.event.UseEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码接口 响应
 */
public class RspGetAuthCode extends RspBase {


    @Override
    public void parseResult(String result) {
        JSONObject jo;
        try {
            jo = new JSONObject(result);
            code = jo.optInt("result");
            msg = jo.optString("msg");
            // The event carries the server's msg to its subscribers; the return ends parsing,
            // since nothing else is read from this reply.
            if (9999 == code) {
                UseEvent useEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                useEvent.setMsg(msg);
                EventBus.getDefault().post(useEvent);
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            this.isSuccess = false;
        }
    }

    @Override
    public int rspType() {
        return RSP_GET_AUTH_CODE;
    }


}
