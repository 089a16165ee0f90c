/*
 * Screen that lists stores fetched from the server and hands the tapped one back to the row that
 * opened it. onCreate builds the list around an empty datas list, then getData requests the
 * apartment list for the logged-in cid. The reply arrives on handler, which appends the apartments
 * and refreshes the adapter. A tap wraps the chosen HouseApartment under "store" with the caller's
 * "uuid", broadcasts it through CustomObservable and finishes.
 */
package com.lorvafen.azb.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.HouseApartment;
import com.lorvafen.azb.http.response.RspStoreList;
import com.lorvafen.azb.view.adapter.StoreSelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreSelectActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;
    private TextView center_tv;
    private CustomListview listview;
    private ArrayList<HouseApartment> datas;
    private StoreSelectAdapter adapter;
    private String area_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_select_acty);
        // initView must run before getData so that datas and adapter exist when the reply arrives.
        initView();
        getData();
    }

    private void initView() {
        back_iv = findViewById(R.id.back_iv);
        center_tv = findViewById(R.id.center_tv);
        center_tv.setText("选择门店");
        back_iv.setOnClickListener(this);

        listview = findViewById(R.id.listview);
        datas = new ArrayList<>();


        // The adapter gets the same list object that handler later fills.
        adapter = new StoreSelectAdapter(context, datas);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions are shifted by one relative to datas: position 1 maps to datas.get(0).
                HouseApartment area = datas.get(position - 1);

                Intent intent = new Intent();
                intent.putExtra("store", area);

                ObserveReturn ob = new ObserveReturn();
                ob.intent = intent;
                ob.uuid = getIntent().getStringExtra("uuid");
                CustomObservable.getInstance().notifyObservers(ob);
                finish();
            }
        });
        listview.hiddenMore();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", LoginGlobal.getInstance().getCid());
        // Asynchronous: the result comes back as a Message to handler, not as a return value.
        RequestImp.getApartmentList(params, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Created during construction on the main thread, so it uses that thread's looper and
     * handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only RSP_JZS_STORE_LIST is handled. Any other what value is ignored.
                case RspBase.RSP_JZS_STORE_LIST:
                    RspStoreList response = (RspStoreList) msg.obj;
                    // Only a successful reply with code 1 and a non-null list changes anything;
                    // any other reply leaves the list as it was and shows nothing.
                    if (response.isSuccess && response.code == 1 && response.apartments != null) {

                        // Appends rather than replaces, so a second successful reply would add its
                        // stores after the first.
                        datas.addAll(response.apartments);
                        adapter.setData(datas);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
}
