/*
 * Parses the version-update reply. It reads code and msg from the top level, then, if a data
 * object is present, fills a new VersionInfo field by field from the keys of the same name. On
 * code 9999 it instead posts an account-disabled UseEvent and returns before versionInfo is
 * touched.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.VersionInfo;
import com.lorvafen.azb.kn.event.UseEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取版本更新信息
 */
public class RspVersionInfo extends RspBase {

    /**
     * Stays null until a reply with a data object is parsed; a later reply without data keeps the
     * previous value.
     */
    public VersionInfo versionInfo;

    @Override
    public void parseResult(String result) {
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(result);
            this.code = jsonObject.optInt("result");
            this.msg = jsonObject.optString("msg");

            if (9999 == code) {
                UseEvent useEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                useEvent.setMsg(msg);
                EventBus.getDefault().post(useEvent);
                return;
            }

            JSONObject data;
            data = jsonObject.optJSONObject("data");

            if (data != null) {
                // A new instance is made for each reply, so no field carries over from an earlier
                // parse.
                versionInfo = new VersionInfo();
                versionInfo.appname = data.optString("appname");
                versionInfo.androidversion = data.optString("androidversion");
                versionInfo.iosversion = data.optString("iosversion");
                // optInt gives 0 when androidvcode is missing or not numeric, while iosvcode is
                // read as a string.
                versionInfo.androidvcode = data.optInt("androidvcode");
                versionInfo.iosvcode = data.optString("iosvcode");
                versionInfo.androidapkFileUrl = data.optString("androidapkFileUrl");
                versionInfo.iosapkFileUrl = data.optString("iosapkFileUrl");
                versionInfo.updateTitle = data.optString("updateTitle");
                versionInfo.versionNote = data.optString("versionNote");
                versionInfo.updateTime = data.optString("updateTime");
                // isForced is copied as given, "1" or "2" per VersionInfo, or an empty string when
                // the key is missing.
                versionInfo.isForced = data.optString("isForced");
            }

        } catch (JSONException e) {
            // Invalid JSON throws before code, msg or versionInfo are written, so only isSuccess
            // is set.
            e.printStackTrace();
            this.isSuccess = false;
        }
    }

    @Override
    public int rspType() {
        return RSP_GET_VERSION_INFO;
    }


}
