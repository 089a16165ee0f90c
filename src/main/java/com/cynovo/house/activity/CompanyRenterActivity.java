/*
 * Lists a company's renter orders, filtered by the orderstatus extra, with pull-to-refresh and
 * load-more, and shows the remaining credit line above the list. The header text comes from the
 * title and count extras. loadData fetches a block at the current offset; on success it updates
 * the credit text at once, then after a 700 ms pause on a worker thread the handler replaces or
 * appends the rows, and page moves forward by 20. Tapping a row opens TenantDetailActivity for
 * that order's oid.
 */
package com.cynovo.house.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.kn.event.UseEvent;
import com.google.gson.Gson;
import com.cynovo.house.adpter.MoneyDeatilAdpter;
import com.cynovo.house.bean.GetCompanyRenterListBean;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CompanyRenterActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener {
    @BindView(R.id.tv_title)
    public TextView title;
    @BindView(R.id.listview)
    public AutoListView listView;
    @BindView(R.id.left_loan)
    TextView left_loan;
    @BindView(R.id.left_orders)
    TextView left_orders;
    private MoneyDeatilAdpter adapter;
    private Boolean flag = true;
    /**
     * Set to false after the first network error, so the error toast appears at most once per
     * activity instance.
     */
    private Boolean flagerror = true;
    private List<GetCompanyRenterListBean.Data> list = new ArrayList<GetCompanyRenterListBean.Data>();

    //偏移量
    private int page = 0;
    /**
     * Runs on the main thread. what 0 replaces the rows after a refresh, and what 1 appends them
     * after a load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            List<GetCompanyRenterListBean.Data> result = (List<GetCompanyRenterListBean.Data>) msg.obj;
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
            // Passes the received block's size: after blocks of 20 and 5, 25 rows are shown but 5
            // is reported.
            listView.setResultSize(result.size());
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Finishes the activity; it takes a View so it can serve as a click handler.
     */
    public void back(View v) {
        finish();
    }

    @Override
    public View initView() {
        View view = View.inflate(CompanyRenterActivity.this, R.layout.activity_company_renter, null);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        return view;
    }

    @Override
    public void initData() {
        String titleName = getIntent().getStringExtra("title");
        String count = getIntent().getStringExtra("count");
        // For example, title Orders and count 5 give "Orders( 5 )". A missing extra is printed as
        // null by the string concatenation.
        title.setText(titleName + "( " + count + " )");
        adapter = new MoneyDeatilAdpter(CompanyRenterActivity.this, list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // The first fetch uses what 0 with page 0, so it behaves as a refresh.
        loadData(0);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Resetting page before the request makes the refresh fetch from offset 0.
        page = 0;
        loadData(0);
    }

    //上拉加载
    @Override
    public void onLoad() {
        loadData(1);
    }

    private void loadData(final int what) {
        RequestParams params = new RequestParams(UrlUtils.getCompanyRenterList());
        params.addBodyParameter("cid", PrefUtils.getString("cid", "", CompanyRenterActivity.this));
        params.addBodyParameter("token", PrefUtils.getString("token", "", CompanyRenterActivity.this));
        params.addBodyParameter("offset", page + "");
        // orderstatus is read from the launching intent on every request, so all blocks share the
        // same filter.
        params.addBodyParameter("orderstatus", getIntent().getExtras().getString("orderstatus"));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Both indicators are ended whichever mode failed, and a result size of 0 is
                // reported. page is not advanced, so the next load retries the same offset.
                listView.onRefreshComplete();
                listView.onLoadComplete();
                listView.setResultSize(0);
                if (flagerror) {
                    Toast.makeText(CompanyRenterActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    flagerror = false;
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(final String jsonResult) {
                final Gson gson = new Gson();
                GetCompanyRenterListBean gjson = gson.fromJson(jsonResult, GetCompanyRenterListBean.class);
                // Result 9999 posts UseEvent with TYPE_ACCOUNT_DISABLED and the server message,
                // then returns before the credit text or the rows change.
                if (9999 == gjson.getResult()) {
                    String msg = gjson.getMsg();
                    UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                    event.setMsg(msg);
                    EventBus.getDefault().post(event);
                    return;
                }

                left_loan.setText("剩余额度：" + gjson.data.left_loan + "元");
                // The queue count is shown only when the remaining credit is zero or below: 0
                // shows the count, and 500 clears the text.
                if (gjson.data.left_loan <= 0) {
                    left_orders.setText("排队等额度订单数：" + gjson.data.left_orders + "笔");
                } else {
                    left_orders.setText("");
                }

                final List<GetCompanyRenterListBean.Data> data = gjson.getData();
                // Rows reach the handler 700 ms later from a worker thread, while page has already
                // advanced by 20 once onSuccess returns.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions start at 1 for the first data item. Position 0 and anything past
        // list.size() are ignored, and position 1 opens list.get(0).
        if (position <= 0 || position > list.size())
            return;

        Intent intent = new Intent(CompanyRenterActivity.this, TenantDetailActivity.class);
        intent.putExtra("oid", list.get(position - 1).getOid());
        startActivity(intent);
    }
}
