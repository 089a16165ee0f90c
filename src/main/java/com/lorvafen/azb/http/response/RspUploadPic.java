/*
 * Parses the reply to a picture upload. After code and msg, it collects the img string of each
 * entry under data.info into backImageUrls. It takes identity-card name, number, sex, nationality
 * and address from the first data.idcard entry whose result is "1". On code 9999 it posts an
 * account-disabled UseEvent and stops before data is read.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.kn.event.UseEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspUploadPic extends RspBase {

    public ArrayList<String> backImageUrls; //后台所传图片地址  （ps：多张上传都会返回！！！）
    public String id_card_name;
    public String id_card_no;
    public String sex;
    public String nationality;
    public String address;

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
                JSONArray backs;
                JSONObject back;
                backs = data.optJSONArray("info");
                // A new list is made for each reply that has data, so it is empty rather than null
                // when info is absent; info [{img:"a"},{img:"b"}] gives ["a","b"].
                backImageUrls = new ArrayList<>();
                for (int i = 0; backs != null && i < backs.length(); i++) {
                    back = backs.optJSONObject(i);
                    String url= back.optString("img");
                   backImageUrls.add(url);
                }

                JSONArray idCards;
                JSONObject idCard;
                // As with info, the null check in the loop condition skips the loop when idcard is
                // missing.
                idCards = data.optJSONArray("idcard");

                // break stops at the first entry whose result is "1", so later matches are
                // ignored; if no entry matches, the five card fields keep their earlier values.
                for (int i = 0; idCards != null && i < idCards.length(); i++) {
                    idCard = idCards.optJSONObject(i);
                    if ("1".equals(idCard.optString("result"))) {
                        JSONObject idData = idCard.optJSONObject("data");
                        // A matching entry without a data object sets all five card fields to
                        // empty strings.
                        id_card_name = idData != null ? idData.optString("name") : "";
                        id_card_no = idData != null ? idData.optString("number") : "";
                        sex = idData != null ? idData.optString("sex") : "";
                        nationality = idData != null ? idData.optString("nationality") : "";
                        address = idData != null ? idData.optString("address") : "";
                        break;
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            this.isSuccess = false;
        }

    }

    @Override
    public int rspType() {
        return RSP_UPLOAD_PIC;
    }
}
