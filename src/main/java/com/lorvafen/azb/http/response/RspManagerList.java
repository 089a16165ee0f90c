/*
 * Parses a manager-list reply twice. org.json supplies code and msg, then Gson maps the whole
 * reply text onto GetSalesListBean, whose data list becomes mList.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;
import com.google.gson.Gson;
import com.cynovo.house.bean.GetSalesListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RspManagerList extends RspBase {

    public List<GetSalesListBean.Data> mList;

    @Override
    public int rspType() {
        return RSP_MANAGER_LIST;
    }

    @Override
    public void parseResult(String result) {
        try {
            JSONObject object = new JSONObject(result);

            if (object != null) {
                code = object.optInt("result");
                msg = object.optString("msg");
                Gson gson = new Gson();
                // Gson gets the full reply, not just its data value, so GetSalesListBean is
                // matched against the outer object and supplies the data list itself.
                GetSalesListBean bean = gson.fromJson(result, GetSalesListBean.class);
                mList = bean.getData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isSuccess = false;
        }
    }

}
