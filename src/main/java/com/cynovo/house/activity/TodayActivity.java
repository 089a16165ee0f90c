/*
 * Fetches a paged list of order rows from the TodayOrderList endpoint and shows it in an
 * AutoListView that supports pull-to-refresh and load-more. initData sets up the adapter over the
 * shared list field and starts the first load. onRefresh and onLoad both call loadData, which
 * sends the request with the current page offset. Each accepted response waits 700 ms on a worker
 * thread, then goes to the handler, which replaces or extends list on the main thread and notifies
 * the adapter. Tapping a row opens TenantDetailActivity with that row's oid.
 */
package com.cynovo.house.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.utils.SPUtil;
import com.google.gson.Gson;
import com.cynovo.house.adpter.TodayOrderListAdpter;
import com.cynovo.house.bean.TodayOrderListBean;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 今日订单列表
 */
public class TodayActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener,
        AdapterView.OnItemClickListener {
    @BindView(R.id.tv_title)
    public TextView title;
    @BindView(R.id.listview)
    public AutoListView listView;
    private Boolean flag = true;
    /**
     * Lets the network error toast show only once. onError clears it and nothing sets it back, so
     * later failures stay silent for the rest of this activity's life.
     */
    private Boolean flagerror = true;
    private TodayOrderListAdpter adapter;
    /**
     * Backing rows, shared by reference with the adapter. In this class only the handler changes
     * them, and each change is followed by notifyDataSetChanged.
     */
    private List<TodayOrderListBean.Data> list = new ArrayList<TodayOrderListBean.Data>();
    /**
     * Offset sent to the server. It starts at 0, grows by 20 after each accepted response and goes
     * back to 0 on refresh. Example: the first load and then two loads send offsets 0, 20 and 40.
     */
    private int page = 0;
    /**
     * Last parsed response, kept in a field so the callback can read its message.
     */
    TodayOrderListBean bean;
    /**
     * Created while the activity is built, so handleMessage runs on the main thread. msg.what
     * decides how the batch in msg.obj is merged into list.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            List<TodayOrderListBean.Data> mList = (List<TodayOrderListBean.Data>) msg.obj;
            switch (msg.what) {
                // what 0 comes from the first load or from a refresh, so the old rows are dropped
                // and the batch replaces them.
                case 0:
                    TodayActivity.this.listView.onRefreshComplete();
                    TodayActivity.this.list.clear();
                    TodayActivity.this.list.addAll(mList);
                    break;
                // what 1 comes from onLoad, so the batch is appended to the rows already shown.
                case 1:
                    TodayActivity.this.listView.onLoadComplete();
                    TodayActivity.this.list.addAll(mList);
                    break;
            }
            // The list view is given the size of this batch alone, not the total row count.
            TodayActivity.this.listView.setResultSize(mList.size());
            TodayActivity.this.adapter.notifyDataSetChanged();
        }

        ;
    };

    public void back(View view) {
        finish();
    }

    @Override
    public View initView() {
        View view = View.inflate(this, R.layout.activity_today, null);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        return view;
    }

    @Override
    public void initData() {
        // Both values come from the launching intent and are shown as title( count ). A missing
        // extra appears as the text null.
        String titles = getIntent().getStringExtra("title");
        String count = getIntent().getStringExtra("count");
        title.setText(titles + "( " + count+ " )");
        adapter = new TodayOrderListAdpter(this, list,titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // The first load uses what 0, so its rows replace the empty list.
        loadData(0);
    }

    @Override
    public void onRefresh() {
        // Resetting page before loadData makes the request ask for offset 0.
        page = 0;
        loadData(0);
    }

    @Override
    public void onLoad() {
        // page is not reset here, so loadData sends the offset already advanced by the last
        // accepted response.
        loadData(1);
    }

    /**
     * what is 0 for a replace (first load or refresh) and 1 for an append. It is carried through
     * the callback into the handler message and into onError.
     */
    private void loadData(final int what) {
        RequestParams params = new RequestParams(UrlUtils.TodayOrderList());
        params.addBodyParameter("cid", PrefUtils.getString("cid", "",this));
        params.addBodyParameter("token", PrefUtils.getString("token", "",this));
        params.addBodyParameter("offset", page + "");
        // getExtras() must be non-null here, so the activity has to be started with extras that
        // include type.
        params.addBodyParameter("type", getIntent().getExtras().getString("type"));
        // dep_id is sent only when the department_id preference is non-empty.
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context,"department_id", ""))){
            params.addBodyParameter("dep_id", SPUtil.getPreference(AZBApplication.context,"department_id", ""));
        }
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        // The request runs asynchronously, and the callbacks below use the what value captured
        // from this call.
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                bean = gson.fromJson(result, TodayOrderListBean.class);
                // A result of 9999 is not read as data: the server message is posted as a
                // UseEvent(TYPE_ACCOUNT_DISABLED), and neither the rows nor page change.
                if (9999 == bean.getResult()) {
                    String msg = TodayActivity.this.bean.getMsg();
                    UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                    event.setMsg(msg);
                    EventBus.getDefault().post(event);
                } else {
                    final List<TodayOrderListBean.Data> mList = bean.getData();
                    // A worker thread waits 700 ms before passing the batch to the handler. The
                    // rows appear only after that pause, and the list keeps its refresh or load
                    // indicator until then.
                    new Thread(new Runnable() {
                        public void run() {
                        try {
                            Thread.sleep(700);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Message m = handler.obtainMessage();
                        m.what = what;
                        m.obj = mList;
                        handler.sendMessage(m);
                        }
                    }).start();
                    // page advances as soon as the response is accepted, before the delayed batch
                    // reaches the handler. A load started in that gap already uses the new offset.
                    page = page + 20;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure ends the refresh or load so that the user can pull again.
                if (what == 0) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
                if (flagerror) {
                    Toast.makeText(TodayActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    flagerror = false;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a data row, so position n maps to list index n-1 and positions past
        // the end are ignored. For example, position 3 opens the row at index 2.
        if (position > 0 && position <= list.size()) {
            startActivity(new Intent(TodayActivity.this, TenantDetailActivity.class).putExtra("oid",
                    list.get(position - 1).getOid()));
        }
    }
}
