/*
 * Parses the login reply by reading code and msg, then posting an account-disabled UseEvent on
 * code 9999. Otherwise, when a data object is present, Gson maps the whole body into
 * Response<UserInfo>. That user is saved through AppUserConfig, and its uid is registered as a tag
 * with AZBApplication. Because saving and tagging happen inside parseResult, parsing a login reply
 * has these side effects.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.net.bean.UserInfo;
import com.lorvafen.azb.net.response.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class RspLogin extends RspBase{

    /**
     * Because these fields are declared in this class, they hide the same-named inherited fields,
     * so the code and msg read below are stored here.
     */
    public int code;
    public String msg;

    @Override
    public void parseResult(String result) {
        JSONObject jo;
        try {
            jo = new JSONObject(result);
            code = jo.optInt("result");
            msg = jo.optString("msg");
            if (9999 == code) {
                UseEvent useEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                useEvent.setMsg(msg);
                EventBus.getDefault().post(useEvent);
                return;
            }
            // optJSONObject returns null when data is missing or is not an object, and then no
            // user is saved or tagged.
            if (jo.optJSONObject("data") != null) {
                // The anonymous TypeToken subclass keeps the generic type Response<UserInfo>, so
                // Gson can build the nested UserInfo; the full body is parsed again rather than
                // just the data object.
                Response<UserInfo> infoResponse = new Gson().fromJson(result, new TypeToken<Response<UserInfo>>() {
                }.getType());
               UserInfo userInfo = infoResponse.getData();
                AppUserConfig.getInstance().saveUserInfo(userInfo);
                //给当前登录用户设置个 tag

                AZBApplication.setTags(userInfo.getUid());

            }

        } catch (JSONException e) {
            e.printStackTrace();
            this.isSuccess = false;
        }
    }

    @Override
    public int rspType() {
        return RSP_LOGIN;
    }

}
