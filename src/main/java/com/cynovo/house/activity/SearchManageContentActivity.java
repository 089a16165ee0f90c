/*
 * Lists sales staff matching a name and phone from the launching intent, fetched page by page from
 * the sales list endpoint and limited to the saved department when one is stored. initData wires
 * the adapter and listeners and starts the first fetch. Refresh restarts at offset 0, and
 * load-more continues from the current offset. A successful response goes to a worker thread that
 * waits 700 ms and then posts the rows to handler, which replaces or appends to the list the
 * adapter shows. Tapping a row opens ManagerDetailActivity with that person's uid.
 */
package com.cynovo.house.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.utils.SPUtil;
import com.google.gson.Gson;
import com.cynovo.house.adpter.GetSalesListAdpter;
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

/**
 * 搜索销售界面
 */
public class SearchManageContentActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    public AutoListView listView;
    private Boolean flag = true;
    private GetSalesListAdpter adapter;
    /**
     * Shared by reference with the adapter; it is only changed in handler, which then calls
     * notifyDataSetChanged.
     */
    private List<GetSalesListBean.Data> list = new ArrayList<>();
    /**
     * Next offset to request: 0 at start and after refresh, then 20 more after each successful
     * response.
     */
    private int page = 0;
    /**
     * Limits the network error toast to one showing for the life of the activity.
     */
    private Boolean flagerror = true;


    @Override
    public View initView() {
        View view = View.inflate(this, R.layout.activity_search_manager_content, null);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        return view;
    }

    @Override
    public void initData() {
        // The adapter receives the live list, so later clear and addAll calls reach it without
        // rebuilding.
        adapter = new GetSalesListAdpter(this, list, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        loadData(0);
    }


    /**
     * what is 0 for a first fetch or refresh and 1 for load-more; the error callback, the worker
     * thread and the handler all branch on it.
     */
    private void loadData(final int what) {
        RequestParams params = new RequestParams(UrlUtils.getSalesList());
        String cid = PrefUtils.getString("cid", "", this);
        params.addBodyParameter("cid", cid);
        String token = PrefUtils.getString("token", "", this);
        params.addBodyParameter("token", token);

        // The intent extras are passed on under the same names, salesname and phone.
        params.addBodyParameter("salesname", getIntent().getStringExtra("salesname"));
        params.addBodyParameter("phone", getIntent().getStringExtra("phone"));
        // For example, the first load-more after a fresh start sends offset 20.
        params.addBodyParameter("offset", "" + page);
        // dep_id is sent only when the stored department_id is non-empty; otherwise the request
        // carries no department filter.
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context, "department_id", "")))
            params.addBodyParameter("dep_id", SPUtil.getPreference(AZBApplication.context, "department_id", ""));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // A failed request ends the refresh or load so that it can be tried again. The toast
                // shows only on the first error, because flagerror is never set back to true.
                if (what == 0) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
                if (flagerror) {
                    Toast.makeText(SearchManageContentActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    flagerror = false;
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String arg0) {
                return false;
            }

            @Override
            public void onSuccess(final String result) {
                GetSalesListBean bean = new Gson().fromJson(result, GetSalesListBean.class);
                // A result of 9999 posts a UseEvent(TYPE_ACCOUNT_DISABLED) carrying the server
                // message and leaves list and page unchanged.
                if (9999 == bean.getResult()) {
                    String msg = bean.getMsg();
                    UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                    event.setMsg(msg);
                    EventBus.getDefault().post(event);
                } else {
                    final List<GetSalesListBean.Data> mList = bean.getData();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(700);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            msg.obj = mList;
                            handler.sendMessage(msg);
                        }
                    }).start();
                    // The offset advances when the response arrives, not when the handler applies
                    // it. A refresh still restarts cleanly because onRefresh sets page to 0 before
                    // fetching.
                    page = page + 20;
                }

            }
        });
    }


    @Override
    public void onRefresh() {
        // Both steps are needed: page = 0 makes the server return the first page, and what = 0
        // makes the handler clear the old rows.
        page = 0;
        loadData(0);
    }

    @Override
    public void onLoad() {
        // Continues from the offset left by the last successful response.
        loadData(1);
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the activity and may touch
     * the list view. A message with what 0 clears and refills the list, a message with what 1
     * appends, and both end the matching list view state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<GetSalesListBean.Data> mList = (List<GetSalesListBean.Data>) msg.obj;
            switch (msg.what) {
                case 0:
                    listView.onRefreshComplete();
                    list.clear();// 先清空原有数据
                    list.addAll(mList);
                    break;
                case 1:
                    listView.onLoadComplete();
                    list.addAll(mList);
                    break;
                default:
                    break;
            }
            // Reports the size of the page just received, not the total list length.
            listView.setResultSize(mList.size());
            adapter.notifyDataSetChanged();
        }

    };

    public void back(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i > 0 && i <= list.size()) {
            // Position i maps to list.get(i - 1); position 0 and positions past the last entry are
            // ignored by the check above.
            startActivity(new Intent(SearchManageContentActivity.this, ManagerDetailActivity.class).putExtra("uid", list.get(i - 1).getUid()));
        }
    }
}
