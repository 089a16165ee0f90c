/*
 * Shows a paged list of renter repayments with pull-to-refresh at the top and load-more at the
 * bottom. onCreate sets up the views and calls refreshData, which resets the page index and calls
 * getData. A bottom swipe calls loadMore, which advances the page unless the last page came back
 * short. getData sends offset and count, plus the stored department id when present, through
 * HttpImp.paymentList. Its observer replaces or extends renterPayInners, the list shared with
 * RenterPayAdapter, then updates the title, the end flag and the empty view.
 */
package com.lorvafen.azb.main4new;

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
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.adapter.SpaceItemDecoration;
import com.lorvafen.azb.main4new.adapter.RenterPayAdapter;
import com.lorvafen.azb.main4new.beans.RenterPay;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.utils.SPUtil;
import com.cynovo.house.activity.PayDetailActivity;
import com.cynovo.house.utils.TitleBarUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class RenterPayListActy extends BaseActivity {

    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.swipe_refresh_layout)
    SwipyRefreshLayout swipe_refresh_layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Reads renterPayInners directly, so it must be notified after every change to that list.
     */
    private RenterPayAdapter adapter;

    private int count = 20;// 每页请求20条
    /**
     * Page index, not a row offset: getData sends offset * count, so page 2 with count 20 requests
     * from row 40.
     */
    private int offset = 0;

    /**
     * True once a page came back with fewer than count rows; loadMore then only stops the spinner.
     * Reset by refreshData.
     */
    private boolean mToEnd = false;

    //数据源
    private ArrayList<RenterPay.RenterPayInner> renterPayInners = new ArrayList<>();

    /**
     * Starts this screen from any context; no extras are passed.
     */
    public static void jumpIn(Context context) {
        context.startActivity(new Intent(context, RenterPayListActy.class));
    }

    @OnClick(R.id.back_iv)
    public void onBackClick() {
        back();
    }

    /**
     * initView runs before refreshData so the adapter and refresh layout exist when the first
     * response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renter_pay_list_layout);
        TitleBarUtils.setColor(this, R.color.color_title_bar);

        initView();
        refreshData();
    }

    /**
     * 获取还款清单数据
     */
    private void getData() {
        HashMap params = new HashMap<>();
        // Example: offset 1 with count 20 sends "20"; both values go out as strings.
        params.put("offset", offset * count + "");
        params.put("count", count + "");
        // dep_id is added only when a non-empty department id is stored in preferences; otherwise
        // the request is sent without it.
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context, "department_id", "")))
            params.put("dep_id", SPUtil.getPreference(AZBApplication.context, "department_id", ""));
        HttpImp.paymentList(params, new BaseObserver<Response<RenterPay>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<RenterPay> renterPayresponse) {
                // A null response leaves the list and title unchanged.
                if (renterPayresponse != null) {
                    RenterPay renterPay = renterPayresponse.getData();
                    // The title shows the total count reported by the server, not the number of
                    // rows loaded so far.
                    center_tv.setText("租客还款(" + renterPay.count + ")");
                    // Only the first page replaces existing rows; later pages are appended below
                    // them.
                    if (offset == 0)
                        renterPayInners.clear();
                    if (renterPay.list != null) {
                        renterPayInners.addAll(renterPay.list);
                    }
                    // One notification covers both the clear and the append.
                    adapter.notifyDataSetChanged();
                    //判断加载更多
                    if (renterPay.list != null && renterPay.list.size() >= count) {
                        // A full page (20 rows with the default count) means more may follow. A
                        // shorter or missing list marks the end, so 40 rows in total take three
                        // requests, the last one returning nothing.
                        mToEnd = false;
                    } else {
                        mToEnd = true;
                    }
                    //判断是否有空数据
                    if (renterPayInners.size() == 0) {
                        // Chosen on the accumulated list, so an empty later page does not hide
                        // rows already shown.
                        showEmptyView(1);
                    } else {
                        hiddenEmptyView();
                    }
                }
            }

            @Override
            public void onComplete() {
                // Stops the spinner started by refreshData or loadMore.
                swipe_refresh_layout.setRefreshing(false);
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        center_tv.setText("租客还款");
        // BOTH enables swipes from the top and the bottom; the listener below tells them apart by
        // direction.
        swipe_refresh_layout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipe_refresh_layout.setColorSchemeResources(R.color.colorAccent);
        swipe_refresh_layout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A bottom swipe pages forward; any other direction reloads from the first page.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM)
                    loadMore();
                else
                    refreshData();
            }
        });

        // The adapter gets the same list instance that getData mutates, so renterPayInners must
        // keep this instance.
        adapter = new RenterPayAdapter(context, renterPayInners);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerview.addItemDecoration(new SpaceItemDecoration(1, 1));
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);

        //点击事件
        adapter.setOnItemClickListener(new RenterPayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the repayid of the tapped row in the shared list as the "repayid" extra.
                startActivity(new Intent(context, PayDetailActivity.class).putExtra("repayid", renterPayInners.get(position).repayid));
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        swipe_refresh_layout.setRefreshing(true);
        // Clears the end flag so load-more works again after a refresh.
        mToEnd = false;
        offset = 0;
        getData();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // This guard stops further requests once the last page has been reached.
        if (!mToEnd) {
            swipe_refresh_layout.setRefreshing(true);
            // Advanced before the request, so getData fetches the next page; going from 0 to 1
            // sends offset "20".
            offset++;
            getData();
        } else {
            // No request will run to stop the spinner that the swipe started, so it is turned off
            // here.
            swipe_refresh_layout.setRefreshing(false);
        }
    }
}
