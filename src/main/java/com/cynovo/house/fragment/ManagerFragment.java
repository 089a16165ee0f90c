/*
 * Shows a paged list of sales records from the server, with pull-to-refresh, load-more at the
 * bottom, a search button and tap-to-open details. initData wires the adapter and listeners and
 * starts the first load. loadData sends a GET with stored credentials and the current offset,
 * parses the reply with Gson, and a background thread waits 700 ms before handing the rows to the
 * handler. The handler replaces the shared list for what 0 (refresh) or appends to it for what 1
 * (load more), then notifies the adapter; page is the shared offset.
 */
package com.cynovo.house.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.utils.SPUtil;
import com.google.gson.Gson;
import com.cynovo.house.activity.ManagerDetailActivity;
import com.cynovo.house.activity.ManagerSearchActivity;
import com.cynovo.house.adpter.GetSalesListAdpter;
import com.cynovo.house.bean.GetSalesListBean;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 管家列表界面
 */
public class ManagerFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener {

    private Boolean flag = true;
    private Boolean flagerror = true;
    /**
     * Backing list shared with the adapter; it is only cleared and appended in place, so the
     * adapter keeps seeing the same instance after notifyDataSetChanged.
     */
    private List<GetSalesListBean.Data> list = new ArrayList<GetSalesListBean.Data>();
    private GetSalesListAdpter adapter;
    /**
     * Offset sent as "offset"; it grows by 20 per successful response, e.g. 40 after two loads,
     * and refresh resets it to 0.
     */
    private int page = 0;
    public AutoListView listView;
    ImageButton ibt_search;
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            // msg.obj carries the parsed rows and msg.what chooses between replacing and
            // appending.
            List<GetSalesListBean.Data> mList = (List<GetSalesListBean.Data>) msg.obj;
            switch (msg.what) {
                case 0:
                    listView.onRefreshComplete();// 关闭正在刷新界面
                    list.clear();
                    list.addAll(mList);
                    break;
                case 1:
                    listView.onLoadComplete();// 关闭正在加载界面
                    list.addAll(mList);
                    break;
            }
            // Runs for both cases and reports how many rows this response returned to the list
            // view.
            listView.setResultSize(mList.size());
            adapter.notifyDataSetChanged();
        }

        ;
    };

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_manager, null);
        listView = (AutoListView) view.findViewById(R.id.listview);
        ibt_search = (ImageButton) view.findViewById(R.id.ibt_search);
        return view;
    }

    @Override
    public void initData() {
        adapter = new GetSalesListAdpter(mActivity, list, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);// 设置接口
        listView.setOnLoadListener(this);
        // The first load uses what 0 with page still 0, so it fills the empty list with the first
        // page.
        loadData(0);
        ibt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ManagerSearchActivity.class).putExtra("searchType", "管家"));
            }
        });
    }

    /**
     * HandlerWhat is 0 for refresh and 1 for load more; it is copied into a final local so the
     * callbacks and the delay thread can capture it.
     */
    private void loadData(int HandlerWhat) {
        RequestParams getParams = new RequestParams(UrlUtils.getSalesList());
        final int what = HandlerWhat;
        getParams.addBodyParameter("cid", PrefUtils.getString("cid", "",
                mActivity));
        getParams.addBodyParameter("token", PrefUtils.getString("token", "",
                mActivity));
        getParams.addBodyParameter("offset", page + "");
        // dep_id is only sent when a department id is stored; an empty preference leaves the
        // parameter out.
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context, "department_id", ""))) {
            getParams.addBodyParameter("dep_id", SPUtil.getPreference(AZBApplication.context, "department_id", ""));
        }
        getParams.addBodyParameter("devicetype", AZBApplication.phonemodel);
        getParams.addBodyParameter("deviceid", AZBApplication.deviceid);
        getParams.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        getParams.addBodyParameter("version", AZBApplication.version);
        x.http().get(getParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The whole body is parsed as GetSalesListBean and only its data list is passed
                // on.
                List<GetSalesListBean.Data> mList = new Gson().fromJson(result, GetSalesListBean.class).getData();
                // The rows reach the handler through a thread that sleeps 700 ms first, so the
                // refresh or load indicator closes at least that long after the response; the list
                // itself is changed only in the handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(700);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        android.os.Message message = handler.obtainMessage();
                        message.what = what;
                        message.obj = mList;
                        handler.sendMessage(message);
                    }
                }).start();
                // The offset advances as soon as the response arrives, before the delayed handler
                // runs, so the next load asks for the following page: offset 0 gives page 20, and
                // the next request sends 20.
                page = page + 20;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure ends the refresh or load state. The toast appears once per
                // fragment instance, because flagerror is never set back to true.
                if (what == 0) {
                    listView.onRefreshComplete();// 关闭正在刷新界面
                } else {
                    listView.onLoadComplete();// 关闭正在加载界面
                }
                if (flagerror) {
                    Toast.makeText(mActivity, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    flagerror = false;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                // Returning false means the cached string is not taken as the result.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting the offset first makes the request fetch the first page, which the handler
        // then uses to replace the list.
        page = 0;
        loadData(0);
    }

    @Override
    public void onLoad() {
        // Load more keeps the current offset, so it fetches the page after the rows already shown.
        loadData(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //解决有零有一的时候，点击会下标越界报错
        if (position > 0 && position <= list.size()) {
            startActivity(new Intent(mActivity, ManagerDetailActivity.class)
                    .putExtra("uid", list.get(position - 1).getUid()));
        }
    }
}
