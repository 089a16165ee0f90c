/*
 * Shows a pull-to-refresh, load-more list of salespeople fetched from the server and lets the user
 * pick one, returning the pick's uid and true name as the activity result. loadData sends a GET
 * with the stored cid and token, an offset and device fields. On success it waits 700 ms on a
 * worker thread and hands the list to the handler, which replaces the rows on a refresh and
 * appends them on a load. page is the shared offset: a refresh resets it to 0, and each successful
 * response moves it forward by 20.
 */
package com.cynovo.house.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.utils.SPUtil;
import com.google.gson.Gson;
import com.cynovo.house.adpter.ChangeManagerAdapter;
import com.cynovo.house.bean.GetSalesListBean;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChangeManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    public AutoListView listView;
    private ChangeManagerAdapter adapter;
    private Boolean flagerror = true;
    private List<GetSalesListBean.Data> list = new ArrayList<GetSalesListBean.Data>();

    //偏移量
    private int page = 0;
    /**
     * Created with the activity on the main thread, so handleMessage runs on the UI thread even
     * though messages are sent from the worker thread in onSuccess. msg.what is the mode passed to
     * loadData: 0 for refresh, 1 for load more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            List<GetSalesListBean.Data> result = (List<GetSalesListBean.Data>) msg.obj;
            switch (msg.what) {
                case 0:
                    listView.onRefreshComplete();
                    list.clear();

                    list.addAll(result);
                    break;
                case 1:
                    listView.onLoadComplete();
                    list.addAll(result);
                    break;
            }
            // Reports the size of the block just received, not of the whole list: after loads of
            // 20 and 7 rows the list holds 27, but 7 is passed.
            listView.setResultSize(result.size());
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View initView() {
        View view = View.inflate(ChangeManagerActivity.this, R.layout.activity_change_manager, null);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        listView = (AutoListView) view.findViewById(R.id.lv_listview);
        return view;
    }

    @Override
    public void initData() {
        //监听点击事件
        listView.setOnItemClickListener(this);
        // The adapter shares this list instance, so the handler's clear and addAll, followed by
        // notifyDataSetChanged, are what update the rows.
        adapter = new ChangeManagerAdapter(ChangeManagerActivity.this, list);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // The first fetch runs as a refresh, with page still 0.
        loadData(0);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        page = 0;
        loadData(0);
    }

    //上拉加载
    @Override
    public void onLoad() {
        // page is not reset here, so the request asks for the block at the offset left by the last
        // successful response.
        loadData(1);
    }

    public void loadData(final int what) {
        RequestParams params = new RequestParams(UrlUtils.getSalesList());
        params.addBodyParameter("cid", PrefUtils.getString("cid", "", this));
        params.addBodyParameter("token", PrefUtils.getString("token", "", this));
        params.addBodyParameter("exceptlock", "1");
        // dep_id is sent only when a department_id preference is stored; otherwise the parameter
        // is omitted.
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context, "department_id", ""))) {
            params.addBodyParameter("dep_id", SPUtil.getPreference(AZBApplication.context, "department_id", ""));
        }
        // offset is the current page value: 0 on a refresh, 20 after one successful response, 40
        // after two.
        params.addBodyParameter("offset", page + "");
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String arg0) {
                // Returning false declines any cached copy, so the result comes from the network
                // response.
                return false;
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Ends the refresh or load indicator so the user can pull again to retry. The toast
                // shows only once per activity, since flagerror is never reset.
                if (what == 0) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
                if (flagerror) {
                    Toast.makeText(ChangeManagerActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    flagerror = false;
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(final String result) {
                Gson gson = new Gson();
                GetSalesListBean bean = gson.fromJson(result, GetSalesListBean.class);
                // Result 9999 posts UseEvent(TYPE_ACCOUNT_DISABLED) with the server message and
                // leaves the list and the refresh/load indicators untouched.
                if (9999 == bean.getResult()) {
                    String msg = bean.getMsg();
                    UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                    event.setMsg(msg);
                    EventBus.getDefault().post(event);
                    return;
                }
                final List<GetSalesListBean.Data> data = bean.getData();
                // The list is posted from a separate thread after a 700 ms pause, so rows and the
                // end of the indicator appear only after that delay. page is already advanced by
                // 20 when this thread starts. An interrupt during the sleep is printed and the
                // message is still sent.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(700);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Message message = handler.obtainMessage();
                        message.what = what;
                        message.obj = data;
                        handler.sendMessage(message);
                    }
                }).start();
                //允许加载20个数据
                page = page + 20;
            }
        });
    }

    /**
     * Finishes the activity only for the view whose id is back; clicks from other ids are ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Index into list of the row chosen for the dialog, or -1 when no selection is pending.
     */
    private int position = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view's position is shifted down by one before use, so position 0 becomes -1 and
        // is rejected by the range check in the confirm button.
        this.position = position - 1;
        showAlertDialog();
    }

    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChangeManagerActivity.this);
        builder.setMessage("\n     确认更换租客管家？\n");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rejects -1 and any index at or past the end, for example when a refresh shrank
                // the list while the dialog was open.
                if (position > -1 && position < list.size()) {
                    // The caller receives RESULT_OK with the chosen row's uid as newid and its
                    // truename as name.
                    setResult(RESULT_OK, new Intent().putExtra("newid", list.get(position).getUid()).putExtra("name", list.get(position).getTruename()));
                    finish();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling clears the pending selection so a stale index is not reused.
                ChangeManagerActivity.this.position = -1;
            }
        });
        builder.show();
    }
}
