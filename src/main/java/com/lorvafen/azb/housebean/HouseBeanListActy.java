/*
 * Lists house-bean transaction records in pages of count, with income and spending totals above
 * the list. Two popups set the trade type and the date range, and each change calls refreshData,
 * which resets paging and reloads. Pulling down refreshes, and pulling up calls loadMore, which
 * asks for the next page until a short page sets mToEnd. offset, mToEnd and records are shared by
 * these paths: offset moves before each request, and onError steps it back.
 */
package com.lorvafen.azb.housebean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house.view.HouseFieldWithIdSelectPop;
import com.lorvafen.azb.housebean.adapter.HouseBeanExchangeRecordAdapter;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.bean.AizuBean;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.cynovo.house.utils.TitleBarUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class HouseBeanListActy extends BaseActivity {
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.filter_one_tv)
    TextView filter_one_tv;
    @BindView(R.id.filter_two_tv)
    TextView filter_two_tv;
    @BindView(R.id.earn_num)
    TextView earn_num;
    @BindView(R.id.pay_num)
    TextView pay_num;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh_layout)
    SwipyRefreshLayout swipe_refresh_layout;
    private HouseFieldWithIdSelectPop tradeTypePop;
    private BeanExchangeMoreFilterPop moreFilterPop;
    private HouseBeanExchangeRecordAdapter adapter;
    /**
     * Empty or null means all types, and getData then leaves the type key out.
     */
    private String tradeType;//1:get,2:pay
    private String timeStart;
    private String timeEnd;
    /**
     * This is a page index, not an item offset. getData multiplies it by count, so offset 2 sends
     * "20".
     */
    private int offset = 0;
    private int count = 10;
    /**
     * Set by a short or missing page, and loadMore stops fetching until refreshData clears it.
     */
    private boolean mToEnd = false;
    /**
     * The adapter shares this list, which is cleared in place on the first page and extended after
     * that.
     */
    private ArrayList<AizuBean.ExchangeRecord> records = new ArrayList<>();

    public static void jumpIn(Context context, String tradeType) {
        Intent intent = new Intent(context, HouseBeanListActy.class);
        intent.putExtra("tradeType", tradeType);
        context.startActivity(intent);
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.house_bean_list_acty);
        initView();
        getData();
    }

    private void initView() {
        center_tv.setText("房豆明细");

        ArrayList<Config> tradeTypeList = new ArrayList<>();
        // The "all" entry carries the value "", so choosing it empties tradeType and the type
        // filter is dropped.
        tradeTypeList.add(new Config("全部", ""));
        tradeTypeList.add(new Config("获取", "1"));
        tradeTypeList.add(new Config("兑换", "2"));

        tradeTypePop = new HouseFieldWithIdSelectPop(context, tradeTypeList);
        tradeTypePop.setTextView(filter_one_tv);
        tradeTypePop.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {
            @Override
            public void fieldSelected(int position, Config config) {
                // Choosing the first entry puts back the placeholder label instead of showing the
                // entry's name.
                if (position == 0)
                    filter_one_tv.setText("交易类型");
                else
                    filter_one_tv.setText(config.fieldName);
                tradeType = config.fieldNo;
                refreshData();
            }
        });

        moreFilterPop = new BeanExchangeMoreFilterPop(context);
        moreFilterPop.setTextView(filter_two_tv);
        moreFilterPop.setOnBeanExchangeMoreFilterListener(new BeanExchangeMoreFilterPop.OnBeanExchangeMoreFilterListener() {
            @Override
            public void fieldSelected(String startTime, String endTime, String field) {
                timeStart = startTime;
                timeEnd = endTime;
                refreshData();
            }
        });

        // Pulls in both directions share one listener. BOTTOM loads more, and any other direction
        // refreshes.
        swipe_refresh_layout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipe_refresh_layout.setColorSchemeResources(R.color.colorAccent);
        swipe_refresh_layout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    loadMore();
                } else
                    refreshData();
            }
        });

        adapter = new HouseBeanExchangeRecordAdapter(context, records);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);

        // Any non-empty extra marks the popup's third entry as selected without firing its
        // listener, while tradeType keeps the passed value for the first getData.
        tradeType = getIntent().getStringExtra("tradeType");
        if (!TextUtils.isEmpty(tradeType)) {
            tradeTypePop.setSelectedItemNoRefresh(2);
        }
    }

    private void loadMore() {
        if (!mToEnd) {
            swipe_refresh_layout.setRefreshing(true);
            // The page number moves before the request, and onError steps it back if the request
            // fails.
            offset++;
            getData();
        } else
            swipe_refresh_layout.setRefreshing(false);
    }

    private void refreshData() {
        swipe_refresh_layout.setRefreshing(true);
        // Clearing mToEnd and the page number makes the next response replace the whole list.
        mToEnd = false;
        offset = 0;
        getData();
    }

    private void getData() {
        HashMap map = new HashMap();
        map.put("count", count + "");
        // For example, page 3 with count 10 sends offset "30".
        map.put("offset", offset * count + "");
        if (!TextUtils.isEmpty(tradeType))
            map.put("type", tradeType);
        if (!TextUtils.isEmpty(timeStart))
            map.put("timeStart", timeStart);
        if (!TextUtils.isEmpty(timeEnd)) {
            map.put("timeEnd", timeEnd);
        }

        HttpImp.bean_list(map, new BaseObserver<Response<AizuBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }

            @Override
            public void onNext(Response<AizuBean> value) {
                AizuBean aizuBean = value.getData();
                // The totals are replaced from every response, including later pages.
                earn_num.setText("+" + aizuBean.add_num);
                pay_num.setText("-" + aizuBean.sub_num);
                // Page 0 replaces the records, and later pages append to them.
                if (offset == 0) {
                    records.clear();
                }
                // A null list adds no records, though the totals above are still updated. A short
                // or missing page marks the end.
                if (aizuBean.list != null) {
                    records.addAll(aizuBean.list);
                }
                adapter.setData(records);
                // With count 10, a page of 7 ends paging. A full page of 10 allows another pull,
                // which may come back empty and then ends it.
                if (aizuBean.list == null || aizuBean.list.size() < count)
                    mToEnd = true;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed page is asked again by the next pull, and the spinner stops.
                if (offset > 0) {
                    offset--;
                }
                // Checked for null because the view field can be cleared before the response
                // arrives.
                if (swipe_refresh_layout != null) {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the spinner after a successful load, whichever direction started it.
                if (swipe_refresh_layout != null)
                    swipe_refresh_layout.setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.filter_one_ll)
    public void onTradeTypeClick() {
        // The popup opens anchored to the filter label and updates that label on selection.
        tradeTypePop.show(filter_one_tv);
    }

    @OnClick(R.id.filter_two_ll)
    public void onMoreFilterClick() {
        // Selecting a range calls refreshData. The third argument from the popup is ignored here.
        moreFilterPop.show(filter_two_tv);
    }
}
