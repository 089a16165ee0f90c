/*
 * Lists the current company's house keepers page by page and hands the tapped one back to the
 * field that opened the screen. onCreate wires the list's pull-to-refresh and load-more callbacks
 * to getData, which sends the company id and the running offset to the sales list endpoint. The
 * network callback wraps the outcome in an RspManagerList and posts it to handler, which updates
 * datas, offset, the "more" footer and the empty view on the UI thread. A tap wraps the keeper in
 * an Intent, tags it with the uuid the opener passed in, and broadcasts it through
 * CustomObservable before finishing.
 */
package com.lorvafen.azb.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynovo.house.bean.GetSalesListBean;
import com.cynovo.house.utils.UrlUtils;
import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.RequestCallBack;
import com.lorvafen.azb.http.RequestManager;
import com.lorvafen.azb.http.response.RspManagerList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 管家选择: the company's house keepers, 20 a page (pull to reload, "更多" for the next page). A tap
 * hands the keeper back to the ManagerSelectView that opened the screen, as "data".
 */
public class ManagerSelectAtcy extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.listview)
    CustomListview listview;

    /**
     * Rows shown by ManagerAdapter. They are cleared only when a response arrives while offset is
     * 0, so a refresh replaces the list and a load-more appends to it.
     */
    private final ArrayList<GetSalesListBean.Data> datas = new ArrayList<>();
    private ManagerAdapter adapter;
    /**
     * Number of keepers loaded so far, sent as the paging offset. Pull-to-refresh resets it to 0,
     * and each page that arrives advances it by that page's size.
     */
    private int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_select_atcy);
        ButterKnife.bind(this);
        center_tv.setText("选择管家");
        back_iv.setOnClickListener(this);
        adapter = new ManagerAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list's positions run one ahead of datas, so position - 1 is the keeper of
                // the tapped row.
                intent.putExtra("data", datas.get(position - 1));
                ObserveReturn observeReturn = new ObserveReturn();
                observeReturn.intent = intent;
                // The uuid the opening field put in the intent goes back with the result, which is
                // how that field picks it out among CustomObservable's notifications.
                observeReturn.uuid = getIntent().getStringExtra("uuid");
                CustomObservable.getInstance().notifyObservers(observeReturn);
                finish();
            }
        });
        listview.setonRefreshListener(new CustomListview.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                getData();
            }
        });
        listview.setonHistoryListener(new CustomListview.onHistoryListener() {
            @Override
            public void onHistory() {
                getData();
            }
        });
        // The footer stays hidden until a full page of 20 arrives.
        listview.hiddenMore();
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", LoginGlobal.getInstance().getCid());
        params.put("offset", String.valueOf(offset));
        // Both callbacks only build an RspManagerList and post it to handler, so the list and view
        // changes happen on the thread that owns handler rather than on the network thread.
        RequestManager.okHttpGet(UrlUtils.getSalesList(), null, params, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspManagerList rsp = new RspManagerList();
                rsp.isSuccess = false;
                handler.obtainMessage(rsp.rspType(), rsp).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspManagerList rsp = new RspManagerList();
                // A missing or non-2xx response is treated like an IOException, and only a
                // successful body is parsed.
                rsp.isSuccess = response != null && response.isSuccessful();
                if (rsp.isSuccess) {
                    rsp.parseResult(response.body().string());
                }
                handler.obtainMessage(rsp.rspType(), rsp).sendToTarget();
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages whose what is 161 are handled; the posted messages carry rsp.rspType()
            // as what.
            if (msg.what != 161) {
                return;
            }
            RspManagerList rsp = (RspManagerList) msg.obj;
            // Both loading indicators are stopped whatever the outcome, since the first load, a
            // refresh or a load-more may have started this request.
            listview.onRefreshComplete("");
            listview.onHistoryComplete();
            if (!rsp.isSuccess) {
                showEmptyView(3);
                return;
            }
            // A reply that arrived but carries a code other than 1, or no list, shows the empty
            // view with the server's message.
            if (rsp.code != 1 || rsp.mList == null) {
                showEmptyView(2, rsp.msg);
                return;
            }
            if (offset == 0) {
                datas.clear();
            }
            datas.addAll(rsp.mList);
            // Example: a first page of 20 makes offset 20 and shows the footer. A second page of 7
            // makes it 27 and hides the footer, since fewer than 20 means there is no further
            // page.
            offset += rsp.mList.size();
            if (rsp.mList.size() < 20) {
                listview.hiddenMore();
            } else {
                listview.showMore();
            }
            adapter.notifyDataSetChanged();
            if (datas.isEmpty()) {
                showEmptyView(1);
            } else {
                hiddenEmptyView();
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    private class ManagerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled: a new one is inflated only when the list has none to reuse.
                convertView = View.inflate(context, R.layout.area_select_list_item, null);
            }
            GetSalesListBean.Data data = datas.get(position);
            ((TextView) convertView.findViewById(R.id.area_text)).setText(data.getTruename() + "  " + data.getMobile());
            return convertView;
        }
    }
}
