/*
 * Fetches a paged list of rows from the TodayOrderList endpoint, parses them as TodayOrderListBean
 * and shows them through TodayPayAdpter in an AutoListView with pull-to-refresh and load-more.
 * initData builds the adapter over the shared list and starts the first load, and onRefresh and
 * onLoad call loadData with what 0 or 1. Each accepted response reaches the handler after a 700 ms
 * pause on a worker thread, and the handler then replaces or extends the rows on the main thread.
 * The first network failure triggers one retry. Tapping a row opens PayDetailActivity with its
 * repayid.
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
import com.cynovo.house.adpter.TodayPayAdpter;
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
 * 今日账单
 */
public class TodayPayActivity extends BaseActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener, AdapterView.OnItemClickListener {
    @BindView(R.id.tv_title)
    public TextView title;
    @BindView(R.id.listview)
    public AutoListView listView;
    private Boolean flag = true;
    private TodayPayAdpter adapter;
    private List<TodayOrderListBean.Data> list = new ArrayList<TodayOrderListBean.Data>();

    /**
     * Marks that no network error has been handled yet. onError uses it both for the single retry
     * and for the single toast, then clears it for the rest of this activity's life.
     */
    private Boolean flagerror = true;
    /**
     * Offset sent to the server. It starts at 0, grows by 20 per accepted response and is reset to
     * 0 by onRefresh, so successive loads ask for 0, 20, 40.
     */
    private int page = 0;
    TodayOrderListBean bean;
    /**
     * Built with the activity, so handleMessage runs on the main thread and msg.what chooses how
     * the batch is merged.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            List<TodayOrderListBean.Data> mList = (List<TodayOrderListBean.Data>) msg.obj;
            switch (msg.what) {
                // what 0 comes from the first load or from a refresh, so the batch replaces all
                // rows.
                case 0:
                    TodayPayActivity.this.listView.onRefreshComplete();
                    TodayPayActivity.this.list.clear();
                    TodayPayActivity.this.list.addAll(mList);
                    break;
                // what 1 comes from onLoad, so the batch is appended after the existing rows.
                case 1:
                    TodayPayActivity.this.listView.onLoadComplete();
                    TodayPayActivity.this.list.addAll(mList);
                    break;
            }
            // Only the size of this batch is passed, not the total number of rows.
            TodayPayActivity.this.listView.setResultSize(mList.size());
            TodayPayActivity.this.adapter.notifyDataSetChanged();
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
        // Both extras come from the launching intent. The text reads title( count), and a missing
        // extra shows as null.
        String titles = getIntent().getStringExtra("title");
        String count = getIntent().getStringExtra("count");
        title.setText(titles + "( "+count+")");
        adapter = new TodayPayAdpter(this, list, "");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // The first load uses what 0, so its rows replace the empty list.
        loadData(0);
    }

    @Override
    public void onRefresh() {
        // page is reset first so that the request asks for offset 0.
        page = 0;
        loadData(0);
    }

    @Override
    public void onLoad() {
        // page keeps the value advanced by the last accepted response, so this asks for the next
        // 20 rows.
        loadData(1);
    }

    /**
     * what is 0 for a replace and 1 for an append. It reaches the handler through the message and
     * also decides the retry and the indicator ended in onError.
     */
    private void loadData(final int what) {
        RequestParams params = new RequestParams(UrlUtils.TodayOrderList());
        params.addBodyParameter("cid", PrefUtils.getString("cid", "",this));
        params.addBodyParameter("token", PrefUtils.getString("token", "",this));
        params.addBodyParameter("offset", page + "");
        // dep_id is added only when the department_id preference is non-empty.
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context,"department_id", ""))){
            params.addBodyParameter("dep_id", SPUtil.getPreference(AZBApplication.context,"department_id", ""));
        }
        // getExtras() must not be null, so the activity needs extras carrying type.
        params.addBodyParameter("type", getIntent().getExtras().getString("type"));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                bean = gson.fromJson(result, TodayOrderListBean.class);
                // A result of 9999 posts the server message as a UseEvent(TYPE_ACCOUNT_DISABLED)
                // and leaves the rows and page untouched.
                if (9999 == bean.getResult()) {
                    String msg = TodayPayActivity.this.bean.getMsg();
                    UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                    event.setMsg(msg);
                    EventBus.getDefault().post(event);
                } else {
                    final List<TodayOrderListBean.Data> mList = bean.getData();
                    // The worker thread delays the batch by 700 ms before the handler merges it,
                    // so the indicator stays until then.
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
                    // page moves before the delayed batch is merged, so a load started within
                    // those 700 ms already uses the new offset.
                    page = page + 20;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the first network failure is retried once; otherwise the refresh or load ends.
                if (flagerror && !isOnCallback) {
                    // The retry reuses the same what and the same page, since page moves only on
                    // success. Its own failure arrives with flagerror already false, so that
                    // failure ends the indicator instead. An error raised inside onSuccess, where
                    // isOnCallback is true, is not retried.
                    loadData(what);
                } else if (what == 0) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
                if (flagerror) {
                    Toast.makeText(TodayPayActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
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
        // Position 0 is not a data row, so position n opens list index n-1. For example, position
        // 1 opens the first row, and positions past the end do nothing.
        if (position > 0 && position <= list.size()) {
            startActivity(new Intent(TodayPayActivity.this, PayDetailActivity.class).putExtra(
                    "repayid", list.get(position - 1).getRepayid()));
        }
    }
}
