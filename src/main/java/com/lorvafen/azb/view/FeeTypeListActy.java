/*
 * Lets the user pick a charge item from a list loaded from the server. getData asks
 * RequestImp.getOtherCharges for the items, the handler replaces the contents of configs when a
 * good reply arrives, and FeeTypeAdapter draws straight from that same list. A tap broadcasts the
 * chosen Config under "feeType", tagged with the caller's "uuid" extra, through the
 * CustomObservable singleton, then closes the screen. Pull-to-refresh repeats the request.
 */
package com.lorvafen.azb.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.http.response.RspFeeTypeList;

import java.util.ArrayList;

/**
 * 费用类型列表
 */

public class FeeTypeListActy extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.listview)
    CustomListview listview;
    /**
     * The adapter reads this list directly, so it is only cleared and refilled, never replaced.
     */
    private ArrayList<Config> configs=new ArrayList<>();
    private FeeTypeAdapter adapter;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case RspBase.RSP_FEE_TYPE_LIST://其他费用类型
                    // Stops the refresh indicator for every reply, including failed ones.
                    listview.onRefreshComplete("");
                    RspFeeTypeList rsp=(RspFeeTypeList)msg.obj;
                    if(rsp.isSuccess){
                        // Only a successful transport with code 1 replaces the items; any other
                        // reply leaves the old list on screen.
                        if(rsp.code==1){
                            configs.clear();
                            configs.addAll(rsp.configs);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_type_list_acty);
        initView();
        getData();
    }

    private void getData() {
        // The reply comes back to handler as RSP_FEE_TYPE_LIST; the same call serves the first
        // load and each refresh.
        RequestImp.getOtherCharges(handler);
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("选择收费项");
        adapter=new FeeTypeAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one past the list index: position 1 picks configs.get(0).
                Config config=configs.get(position-1);
                    ObserveReturn or=new ObserveReturn();
                    // The uuid lets the view that opened this screen tell its own result apart
                    // from results meant for other views.
                    or.uuid=getIntent().getStringExtra("uuid");
                    Intent intent=new Intent();
                    intent.putExtra("feeType",config);
                    or.intent=intent;
                    CustomObservable.getInstance().notifyObservers(or);
                    FeeTypeListActy.this.back();
            }
        });
        listview.setonRefreshListener(new CustomListview.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FeeTypeListActy.this.getData();
            }
        });
        listview.hiddenMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;
        }
    }
    public class FeeTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return configs.size();
        }

        @Override
        public Object getItem(int position) {
            return configs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and only their text is reset.
            if (convertView == null) {
                // A built-in one-line row; its text1 view shows the item's fieldName.
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
            }
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(configs.get(position).fieldName);
            return convertView;
        }
    }
}
