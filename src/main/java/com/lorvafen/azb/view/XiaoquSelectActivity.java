/*
 * Lets the user search the compounds of one area and pick one, returning it to the opener. The
 * area comes from the "area_id" extra. Each search action clears the list and sends area_id with
 * the typed name to RequestImp.getXiaoquList. handler then appends the reply to datas, which
 * AreaSelectAdapter shows with the search text as its keyword. Tapping a row puts the Config under
 * "district", broadcasts it in an ObserveReturn tagged with the opener's "uuid" through
 * CustomObservable, then finishes. Nothing is requested until the first search action.
 */
package com.lorvafen.azb.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.http.response.RspXiaoqu;
import com.lorvafen.azb.view.adapter.AreaSelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 小区选择界面
 */

public class XiaoquSelectActivity extends BaseActivity implements View.OnClickListener {

    private TextView complish;
    private EditText search;
    private View footer;
    private CustomListview listview;

    private ArrayList<Config> datas;

    private AreaSelectAdapter adapter;

    /**
     * Overwritten in onCreate by the "area_id" extra, which getStringExtra returns as null when
     * the opener sent none.
     */
    private String area_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaoqu_select_acty);

        area_id = getIntent().getStringExtra("area_id");
        initView();
    }

    private void initView() {
        complish = findViewById(R.id.complish);
        complish.setOnClickListener(this);
        search = findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(i==EditorInfo.IME_ACTION_SEARCH){
                    getData();
                }
                hideInput();
                return false;
            }
        });

        // Added before setAdapter, which older ListView versions require. Not selectable, so a tap
        // on it is no compound row.
        footer = LayoutInflater.from(context).inflate(R.layout.xiaoqu_list_footer, null);
        listview = findViewById(R.id.listview);
        listview.addFooterView(footer, null, false);
        datas = new ArrayList<>();
        adapter = new AreaSelectAdapter(context, datas);
        // Starts empty before any reply; handler replaces it with the current search text on each
        // successful reply that has data.
        adapter.setKeyword("");
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is reduced by one before indexing datas, so position 1 maps to the
                // first compound. The footer cannot trigger this because it was added as not
                // selectable.
                Config areaConfig = datas.get(i-1);
                Intent intent = new Intent();
                intent.putExtra("district", areaConfig);
                ObserveReturn observeReturn = new ObserveReturn();
                observeReturn.intent = intent;
                observeReturn.uuid = getIntent().getStringExtra("uuid");
                CustomObservable.getInstance().notifyObservers(observeReturn);
                finish();
            }
        });
        listview.hiddenMore();
    }

    /**
     * Replies from RequestImp arrive here as Messages; only RSP_XIAOQU_LIST is handled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case RspBase.RSP_XIAOQU_LIST: // 小区数据返回
                    RspXiaoqu xiaoqu  = (RspXiaoqu)msg.obj;
                    // Rows are appended, not replaced. getData clears datas before each request,
                    // so a single reply fills an empty list.
                    if(xiaoqu.isSuccess) {
                        if (xiaoqu.code == 1) {
                            if(xiaoqu.xiaoqu!=null){
                                datas.addAll(xiaoqu.xiaoqu);
                                adapter.setKeyword(search.getText().toString());
                                adapter.setData(datas);
                                adapter.notifyDataSetChanged();
                            }
                            if(datas.size()==0)
                            showEmptyView(1,"没有您所需的小区，请联系示例客服：000-12345678。我们将帮你从后台添加");
                            else hiddenEmptyView();
                        } else {
                            // Errors show the empty view when no rows are shown and a toast
                            // otherwise. For a code other than 1, the toast shows the server's
                            // msg, or a fixed text when msg is null.
                            if(datas.size()==0){
                                showEmptyView(2);
                            }else {
                                hiddenEmptyView();
                                Toast.makeText(context, xiaoqu.msg==null?"服务器返回错误":xiaoqu.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        if(datas.size()==0){
                            showEmptyView(3);
                        }else{
                            hiddenEmptyView();
                            Toast.makeText(context,"网络错误，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取数据
     */
    private void getData(){
        // Clearing and notifying before the request empties the screen at once, so the results of
        // an earlier search are not shown while the reply is awaited.
        datas.clear();
        adapter.notifyDataSetChanged();
        HashMap<String,String> params = new HashMap<>();
        params.put("area_id", area_id);
        params.put("xname", search.getText().toString());
        RequestImp.getXiaoquList(params,handler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.complish:
                finish();
                break;
        }
    }
}
