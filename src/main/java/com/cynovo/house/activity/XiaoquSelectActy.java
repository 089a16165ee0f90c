/*
 * Lets the user search houses by keyword and pick one, handing the choice back to whoever opened
 * this screen. Pressing Enter or pulling to refresh resets offset and calls getData, while the
 * list's history callback calls getData with the current offset to fetch the next batch of count
 * rows. onResponse merges each batch into houses, refreshes the adapter and toggles the more
 * footer and the empty view. Picking a row puts the house in an Intent inside an ObserveReturn
 * tagged with the caller's uuid, notifies CustomObservable and finishes.
 */
package com.cynovo.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.view.CustomListview;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynovo.house.adpter.XiaoquAdapter;
import com.cynovo.house.bean.XiaoquHouse;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择小区
 */

public class XiaoquSelectActy extends com.lorvafen.azb.base.BaseActivity {
    @BindView(R.id.listview)
    CustomListview listView;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    private Unbinder unbinder;
    XiaoquAdapter adapter;
    /**
     * Search text sent with every request. It changes only when Enter is pressed, so refresh and
     * history reuse the last search.
     */
    private String keywords = "";
    /**
     * Index of the next row to request. Search and refresh reset it to 0, and it is set to
     * houses.size() after each accepted batch.
     */
    private int offset = 0;
    /**
     * Batch size requested. A batch of at least this many rows shows the more footer.
     */
    private int count = 20;
    /**
     * Rows shown by the adapter. A batch at offset 0 replaces them, and a later batch extends
     * them.
     */
    private ArrayList<XiaoquHouse> houses = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaoqu_select_layout);
        TitleBarUtils.setColor(this, R.color.white);
        // Binding has to run after setContentView so that the views exist. The unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        et_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search, so the matching key-up does not send
                // a second request.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    //隐藏键盘
                    ((InputMethodManager) XiaoquSelectActy.this.getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(XiaoquSelectActy.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索
                    keywords = et_search_content.getText().toString().trim();
                    // A new search starts from the first row, so the response replaces the current
                    // rows.
                    offset = 0;
                    getData();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it.
                return false;
            }
        });
        listView.setonRefreshListener(new CustomListview.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting offset makes the response clear houses before adding the fresh batch.
                offset = 0;
                getData();
            }
        });
        listView.setonHistoryListener(new CustomListview.onHistoryListener() {

            @Override
            public void onHistory() {
                // offset is not reset here, so the request continues after the rows already
                // loaded.
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions start at 1, so position n maps to houses index n-1. Nothing
                // happens while houses is empty.
                if (houses != null && houses.size() > 0) {
                    XiaoquHouse datas = houses.get(position - 1);

                    Intent intent = new Intent();
                    intent.putExtra("house", datas);
                    ObserveReturn observeReturn = new ObserveReturn();
                    observeReturn.intent = intent;
                    // The uuid from the launching intent travels with the chosen house to the
                    // CustomObservable observers.
                    observeReturn.uuid = getIntent().getStringExtra("uuid");
                    CustomObservable.getInstance().notifyObservers(observeReturn);

                    finish();
                }
            }
        });
        // The list starts hidden and without the more footer, and it becomes visible when the
        // first getData response arrives.
        listView.hiddenMore();
        adapter = new XiaoquAdapter(this, houses);
        listView.setAdapter(adapter);
        listView.setVisibility(View.GONE);
    }

    public void cancel(View view) {
        finish();
    }

    private void getData() {
        GetBuilder builder = OkHttpUtils.get();
        builder.addParams("cid", PrefUtils.getString("cid", "", this));
        builder.addParams("keywords", keywords);
        builder.addParams("offset", offset + "");
        builder.addParams("count", count + "");
        builder.addParams("token", PrefUtils.getString("token", "token", this));
        builder.url(UrlUtils.getHouseForRent()).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(XiaoquSelectActy.this, "网络错误", Toast.LENGTH_SHORT).show();
                        // Both indicators are ended whichever of refresh or history started the
                        // request, and houses and offset are left unchanged.
                        listView.onRefreshComplete("");
                        listView.onHistoryComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listView.onRefreshComplete("");
                        listView.onHistoryComplete();
                        // The list is shown on any response, including one that fails to parse.
                        listView.setVisibility(View.VISIBLE);
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.optInt("result");
                            String msg = json.optString("msg");
                            // A result of 9999 posts the server message as a
                            // UseEvent(TYPE_ACCOUNT_DISABLED) and keeps the current rows.
                            if (9999 == code) {

                                UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                                event.setMsg(msg);
                                EventBus.getDefault().post(event);
                            } else if (code == 1) {
                                Gson gson = new Gson();
                                ArrayList<XiaoquHouse> list = gson.fromJson(json.optString("data"),
                                        new TypeToken<ArrayList<XiaoquHouse>>() {
                                        }.getType());

                                // offset 0 means a new search or a refresh, so the old rows are
                                // dropped before the batch is added.
                                if (offset == 0) {
                                    houses.clear();
                                }

                                if (list != null) {
                                    houses.addAll(list);
                                }
                                // Example: a batch of 20 and then one of 7 give offsets 20 and 27.
                                // The first batch shows the more footer because 20 >= count, and
                                // the second hides it.
                                offset = houses.size();
                                if (list != null && list.size() >= count) {
                                    listView.showMore();
                                } else {
                                    listView.hiddenMore();
                                }
                                adapter.setData(houses);
                                adapter.notifyDataSetChanged();

                                // An accepted but empty result passes 1 to showEmptyView. A code
                                // other than 1 passes 2 and a parse failure passes 3, each only
                                // when no rows are loaded.
                                if (houses.size() == 0) {
                                    showEmptyView(1);
                                } else {
                                    hiddenEmptyView();
                                }
                            } else {

                                if (houses.size() == 0) {
                                    showEmptyView(2);
                                } else {
                                    hiddenEmptyView();
                                }
                                // For a code other than 1, the server message is shown as it is
                                // and houses is kept.
                                Toast.makeText(XiaoquSelectActy.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                            if (houses.size() == 0) {
                                showEmptyView(3);
                            } else {
                                hiddenEmptyView();
                            }
                            e.printStackTrace();
                            Toast.makeText(XiaoquSelectActy.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields, and a second unbind would throw.
        unbinder.unbind();
    }
}
