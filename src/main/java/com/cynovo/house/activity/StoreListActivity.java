/*
 * Loads the store list for the stored cid, shows the store names, and after a confirm dialog
 * returns the chosen store's name and sid to the caller with RESULT_OK. initData sends the
 * request. A result of 1 fills data and the parallel store array, 9999 posts an account-disabled
 * event, and any other result shows the server message. onItemClick saves the tapped row in
 * position, and the dialog's buttons read it or reset it.
 */
package com.cynovo.house.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.kn.event.UseEvent;
import com.google.gson.Gson;
import com.cynovo.house.bean.GetStoreListBean;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StoreListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Must be bound before initData runs, because initData uses it at once.
     */
    @BindView(R.id.listview)
    ListView listView;
    /**
     * Names copied from data in the same order, so store[i] and data.get(i) describe the same
     * store; both stay null until a reply with result 1 arrives.
     */
    String[] store;
    List<GetStoreListBean.Data> data;
    /**
     * The row chosen for the dialog; -1 means no row is chosen.
     */
    int position = -1;

    @Override
    public View initView() {
        View view = View.inflate(this, R.layout.activity_store_list, null);
        TitleBarUtils.setColor(this, R.color.blue);
        return view;
    }

    @Override
    public void initData() {
        listView.setOnItemClickListener(this);

        RequestParams params = new RequestParams(UrlUtils.getStoreList());
        // cid and token default to empty strings when they are absent from preferences.
        params.addBodyParameter("cid", PrefUtils.getString("cid", "", this));
        params.addBodyParameter("token", PrefUtils.getString("token", "", this));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {

                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                GetStoreListBean bean = gson.fromJson(result, GetStoreListBean.class);
                if (9999 == bean.getResult()) {
                    String msg = bean.getMsg();
                    UseEvent useEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                    useEvent.setMsg(msg);
                    EventBus.getDefault().post(useEvent);
                    return;
                }
                if (bean.getResult() == 1) {                                //获取门店列表成功
                    data = bean.getData();
                    // Sized to the reply; for example, three stores fill store[0] to store[2] with
                    // their names, and an empty data list gives an empty array and an empty list.
                    store = new String[data.size()];
                    for (int i = 0; i < data.size(); i++) {                    //遍历获取列表数据
                        store[i] = data.get(i).getStorename();
                    }

                    ArrayAdapter adapter = new ArrayAdapter<>(StoreListActivity.this, R.layout.simple_list_item, store);
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(StoreListActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike the tenant search screen, this one shows the message on every failure.
                Toast.makeText(StoreListActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved in the field because the dialog's listener runs later and cannot see this
        // parameter.
        this.position = position;
        showAlertDialog();

    }


    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\n     确定更换门店？\n");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The range check keeps a reset position from indexing into the array; for
                // example, tapping the third row confirms store[2] and sends the sid of
                // data.get(2).
                if (position > -1 && position < store.length) {
                    String storeName = store[position];
                    setResult(RESULT_OK, new Intent().putExtra("storeName", storeName).putExtra("sid", data.get(position).getSid()));
                    finish();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Reset so that no row stays selected after a cancel.
                position = -1;
            }
        });
        builder.show();
    }
}
