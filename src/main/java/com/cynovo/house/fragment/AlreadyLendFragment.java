/*
 * Shows a pull-to-refresh, load-more list of orders filtered by a status chosen from the title
 * passed to newInstance. onCreate maps that title to capitalstatus. initData wires the
 * AutoListView and sends the first request, and loadData sends each request with a running offset.
 * A successful reply is parsed and handed to a worker thread, which waits 700 ms and posts it to
 * handler; handler replaces or appends to the shared list and refreshes the adapter. Tapping a row
 * opens one of two detail screens for that order id, again chosen by the title.
 */
package com.cynovo.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.utils.SPUtil;
import com.google.gson.Gson;
import com.cynovo.house.activity.AlreadyLeandDetailActivity;
import com.cynovo.house.activity.AlreadySettleDeatilActivity;
import com.cynovo.house.adpter.GetOrderListAdpter;
import com.cynovo.house.bean.GetOrderListBean;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AlreadyLendFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener {
    private Boolean flag = true;
    public static final String BUNDLE_TITLE = "title";
    /**
     * Backing data shared with the adapter; it is only changed inside handler, and the adapter
     * sees the change after notifyDataSetChanged.
     */
    private List<GetOrderListBean.Data> list = new ArrayList<GetOrderListBean.Data>();
    private GetOrderListAdpter adapter;
    public AutoListView listView;
    /**
     * Offset sent as "offset". onRefresh resets it to 0 and each successful reply advances it by
     * 20, so the second page requests offset 20.
     */
    private int page = 0;
    public String strTitle;
    /**
     * Set to 1 to 4 from the title in onCreate; it stays 0 if there are no arguments or the title
     * matches none of the four strings.
     */
    private int capitalstatus;
    /**
     * After the first network error toast this is set false and never reset, so later errors in
     * the same fragment show no toast.
     */
    private Boolean flagerror = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            strTitle = arg.getString(BUNDLE_TITLE);
            // This first check is a separate if, but the four titles are distinct, so at most one
            // assignment runs.
            if ("已收款".equals(strTitle)) {
                capitalstatus = 1;
            }
            if ("待收款".equals(strTitle)) {
                capitalstatus = 2;
            } else if ("已结清".equals(strTitle)) {
                capitalstatus = 3;
            } else if ("待结清".equals(strTitle)) {
                capitalstatus = 4;
            }
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_already_lend, null);
        listView = (AutoListView) view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void initData() {
        // onCreate must have set capitalstatus before this point, because the adapter receives it
        // as an int value.
        adapter = new GetOrderListAdpter(mActivity, list, capitalstatus);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        loadData(0);
    }


    @Override
    public void onRefresh() {
        // Resetting the offset before loadData(0) makes a pull-down fetch the first page again;
        // handler then clears the list because what is 0.
        page = 0;
        loadData(0);
    }

    @Override
    public void onLoad() {
        // Load-more keeps the current offset, which the previous successful reply already
        // advanced.
        loadData(1);
    }


    /**
     * what is 0 for refresh and 1 for load-more. It picks which AutoListView completion call runs
     * and whether handler replaces or appends the page.
     */
    private void loadData(final int what) {
        RequestParams params = new RequestParams(UrlUtils.getOrderList());
        params.addBodyParameter("cid", PrefUtils.getString("cid", "", mActivity));
        params.addBodyParameter("token", PrefUtils.getString("token", "", mActivity));
        params.addBodyParameter("capitalstatus", capitalstatus + "");
        params.addBodyParameter("offset", page + "");
        // dep_id is sent only when a department id is stored; otherwise the parameter is left out.
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context, "department_id", ""))) {
            params.addBodyParameter("dep_id", SPUtil.getPreference(AZBApplication.context, "department_id", ""));
        }
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);//设备唯一标识
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);//手机型号
        params.addBodyParameter("version", AZBApplication.version);//版本号
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means cached content is not used, so every call goes to the
                // network.
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Ends the matching spinner so the list does not stay in its loading state after a
                // failed request.
                if (what == 0) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
                if (flagerror) {
                    Toast.makeText(mActivity, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    flagerror = false;
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                final List<GetOrderListBean.Data> mList = gson.fromJson(result,
                        GetOrderListBean.class).getData();
                // The page reaches the list only through handler after a 700 ms pause, so the
                // screen update always lags the reply.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(700L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        msg.obj = mList;
                        handler.sendMessage(msg);
                    }
                }).start();

                // The offset advances as soon as the reply arrives, before the delayed message is
                // handled, and it moves by 20 whatever the page size.
                page += 20;
            }

        });
    }

    /**
     * 处理数据集合，what为0/1：刷新/加载更多
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            @SuppressWarnings({"unchecked"})
            final List<GetOrderListBean.Data> mlist = (List<GetOrderListBean.Data>) msg.obj;
            // what 0 replaces the list contents with the page and what 1 appends it; any other
            // value changes neither but still refreshes the adapter.
            switch (msg.what) {
                case 0:

                    listView.onRefreshComplete(); // 下拉刷新完成
                    list.clear();// 清除原有数据
                    list.addAll(mlist);
                    break;
                case 1:
                    listView.onLoadComplete(); // 加载更多完成
                    list.addAll(mlist);

                    break;
                default:
                    break;
            }
            // Passes the number of rows in this page, not the running total.
            listView.setResultSize(mlist.size());// 设置本页的listview的条目数
            adapter.notifyDataSetChanged();// 刷新页面
        }

    };

    /**
     * 把Activity标题传过来
     */
    public static AlreadyLendFragment newInstance(String strTitle) {
        Bundle arg = new Bundle();
        arg.putString(BUNDLE_TITLE, strTitle);

        AlreadyLendFragment fragment = new AlreadyLendFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    /**
     * listview的点击方法
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one: position 1 is list index 0, and position 0 or anything past
        // the data is ignored. For example, tapping position 3 opens list.get(2).
        if (position > 0 && position <= list.size()) {
            // "已收款" and "待收款" open AlreadyLeandDetailActivity, and "已结清" and "待结清" open
            // AlreadySettleDeatilActivity. Each passes the order id, capitalstatus as a string,
            // and the title with "详情" appended.
            if (strTitle.equals("已收款")) {
                startActivity(new Intent(mActivity, AlreadyLeandDetailActivity.class).
                        putExtra("oid", list.get(position - 1).getOid()).putExtra("capitalstatus", capitalstatus + "").putExtra("strTitle", strTitle + "详情"));
            }
            if (strTitle.equals("待收款")) {
                startActivity(new Intent(mActivity, AlreadyLeandDetailActivity.class).
                        putExtra("oid", list.get(position - 1).getOid()).putExtra("capitalstatus", capitalstatus + "").putExtra("strTitle", strTitle + "详情"));
            }
            if (strTitle.equals("已结清")) {
                startActivity(new Intent(mActivity, AlreadySettleDeatilActivity.class).
                        putExtra("oid", list.get(position - 1).getOid()).putExtra("capitalstatus", capitalstatus + "").putExtra("strTitle", strTitle + "详情"));
            }
            if (strTitle.equals("待结清")) {
                startActivity(new Intent(mActivity, AlreadySettleDeatilActivity.class).
                        putExtra("oid", list.get(position - 1).getOid()).putExtra("capitalstatus", capitalstatus + "").putExtra("strTitle", strTitle + "详情"));
            }
        }
    }
}
