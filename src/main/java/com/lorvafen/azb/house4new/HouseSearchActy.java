/*
 * Searches houses as the user types and returns the chosen result to listeners over EventBus. Text
 * changes are debounced by 500 ms before queryData sends the key and house type to the server and
 * refreshes the adapter's list in place. The house type comes from the launching intent; when it
 * is neither 100 nor 101, a picker defaulting to 100 lets the user switch types and re-query.
 * Tapping a result posts the search parameters and closes the page.
 */
package com.lorvafen.azb.house4new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house.view.HouseFieldWithIdSelectPop;
import com.lorvafen.azb.house4new.adapter.HouseSearchAdapter;
import com.lorvafen.azb.house4new.bean.HouseSearch;
import com.lorvafen.azb.house4new.event.HouseSearchEvent;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.ResponseList;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ================================================
 * <p>
 * 房源搜索
 * <p>
 * ================================================
 */

public class HouseSearchActy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.complish)
    TextView complish;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private HouseSearchAdapter adapter;
    /*房源类型*/
    @BindView(R.id.house)
    TextView house;

    /**
     * Time of the latest edit; pending debounce checks compare against it.
     */
    private long time;
    /**
     * Set in onDestroy so that delayed searches firing after the page is gone are skipped.
     */
    private boolean isDestory = false;

    /**
     * Backing list shared with the adapter; queryData clears and refills it rather than replacing
     * it.
     */
    private ArrayList<HouseSearch> searches = new ArrayList<>();
    /**
     * Holds 100 or 101 after onCreate; this initial value is always overwritten from the intent.
     */
    private int houseType = 1;
    private HouseFieldWithIdSelectPop housePop;

    /**
     * context must be an Activity, or the cast fails; a houseType of 100 or 101 fixes the type and
     * hides the picker.
     */
    public static void jumpIn(Context context, int houseType, int requestCode) {
        Intent intent = new Intent(context, HouseSearchActy.class);
        intent.putExtra("houseType", houseType);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_jzs_search_acty);
        TitleBarUtils.setColor(HouseSearchActy.this, R.color.color_title_bar);

        houseType = getIntent().getIntExtra("houseType", 0);

        initView();
        //已指定集中式或分散式时不显示类型选择，否则显示选择并默认集中式
        if (houseType == 100 || houseType == 101) {
            house.setVisibility(View.GONE);
        } else {
            houseType = 100;
            house.setVisibility(View.VISIBLE);
            initPop();
        }
    }

    private void initView() {
        complish.setOnClickListener(this);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit posts its own delayed check, and only a check that finds 500 ms of
                // quiet runs the query. Example: with edits at 0 and 300 ms, the check at 500 ms
                // sees 200 ms and skips, while the one at 800 ms sees 500 ms and queries once.
                time = System.currentTimeMillis();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //最后一次编辑时间的0.5秒后
                        if ((System.currentTimeMillis() - time >= (500)) && !isDestory) {
                            time = System.currentTimeMillis();
                            queryData();
                        }
                    }
                }, 500);
            }
        });
        adapter = new HouseSearchAdapter(context, searches);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        adapter.setOnHouseSearchClickListener(new HouseSearchAdapter.OnHouseSearchClickListener() {
            @Override
            public void onHouseSearch(HouseSearch search, String xiaoQuName) {
                HashMap<String, String> map = new HashMap<>();
                // The filter key depends on the result kind: "1" sends xiaoqu_name, "2" sends
                // r_id, and anything else sends user_name.
                if ("1".equals(search.search_type)) {
                    map.put("xiaoqu_name", search.xiaoqu_name);
                } else if ("2".equals(search.search_type)) {
                    map.put("r_id", search.r_id);
                } else {
                    map.put("user_name", search.user_name);
                }
                map.put("key", xiaoQuName);
                map.put("houseType", houseType + "");
                // The same map is posted twice, once bare and once wrapped in a HouseSearchEvent,
                // so subscribers of either type receive it.
                EventBus.getDefault().post(map);
                HouseSearchEvent event = new HouseSearchEvent();
                event.searchParams = map;
                EventBus.getDefault().post(event);
                back();
            }
        });
    }

    private void initPop() {
        ArrayList<Config> houseTypes = new ArrayList<>();
        houseTypes.add(new Config("集中式", "100"));
        houseTypes.add(new Config("分散式", "101"));

        housePop = new HouseFieldWithIdSelectPop(context, houseTypes);
        housePop.setTextView(house);
        housePop.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {

            @Override
            public void fieldSelected(int position, Config config) {
                house.setText(config.fieldName);
                // Any value other than "100" maps to 101.
                if ("100".equals(config.fieldNo)) {
                    houseType = 100;
                } else {
                    houseType = 101;
                }
                // Re-runs the current key under the new type; queryData does nothing if the box is
                // empty.
                queryData();
            }
        });
    }

    /**
     * 查询数据
     */
    private void queryData() {
        String key = et_search_content.getText().toString();
        if (TextUtils.isEmpty(key)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("search_key", key);
        // The server uses its own codes: type 100 sends "2" and type 101 sends "1".
        map.put("house_type", houseType == 100 ? "2" : "1");
        HttpImp.houseSearch(map, new BaseObserver<ResponseList<HouseSearch>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseList<HouseSearch> response) {

                // A null response leaves the old results on screen; a response with null data
                // clears the list.
                if (response != null) {
                    searches.clear();
                    List<HouseSearch> list = response.getData();
                    if (list != null) {
                        searches.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestory = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complish:
                back();
                break;
        }
    }

    @OnClick(R.id.house)
    public void onSelectHouseClick() {
        // housePop exists only when onCreate showed the picker.
        if (housePop != null)
            housePop.show(house);
    }
}
