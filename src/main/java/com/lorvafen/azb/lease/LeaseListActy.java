/*
 * Shows a paged, filterable list of leases and opens a lease's detail screen when a row is tapped.
 * Filter choices from three popups and pull gestures all lead to refreshData or loadMore, which
 * set the paging state and call getData. getData builds query parameters from the current filter
 * fields and page, and its callback replaces or extends the shared leases list before passing it
 * to the adapter. The screen also listens on the default EventBus, reloading after a lease change
 * and reacting to a navigation event by opening a specific lease.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.house.view.HouseFieldWithIdSelectPop;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.lease.adapter.LeaseListAdapter;
import com.lorvafen.azb.lease.beans.Lease;
import com.lorvafen.azb.lease.beans.LeaseWrapper;
import com.lorvafen.azb.lease.events.LeaseInfoModifyEvent;
import com.lorvafen.azb.lease.events.MainActionEvent;
import com.lorvafen.azb.lease.view.LeaseMoreFilterPop;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.cynovo.house.utils.TitleBarUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 租约列表
 */
public class LeaseListActy extends BaseActivity {

    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;

    @BindView(R.id.swipe_refresh_layout)
    SwipyRefreshLayout swipe_refresh_layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.filter_one_tv)
    TextView filter_one_tv;
    @BindView(R.id.filter_two_tv)
    TextView filter_two_tv;
    @BindView(R.id.filter_three_tv)
    TextView filter_three_tv;

    /**
     * Filter values sent with each request; a null or empty value leaves its parameter out of the
     * query.
     */
    private String contractType;
    private String leaseStatus;
    private String signStatus;
    private String startRangeStart;
    private String startRangeEnd;
    private String endRangeStart;
    private String endRangeEnd;

    private HouseFieldWithIdSelectPop leaseStatusPop, contractTypePop;
    private LeaseMoreFilterPop moreFilterPop;

    @OnClick(R.id.back)
    public void onBack() {
        back();
    }

    @OnClick(R.id.filter_one_ll)
    public void onLeaseStatusClick() {
        leaseStatusPop.show(filter_one_tv);
    }

    @OnClick(R.id.filter_two_ll)
    public void onContractTypeClick() {
        contractTypePop.show(filter_two_tv);
    }

    @OnClick(R.id.filter_three_ll)
    public void onMoreFilterClick() {
        moreFilterPop.show(filter_three_tv);
    }

    @OnClick(R.id.right_iv)
    public void onLeaseSearch() {
        LeaseSearchActy.jumpIn(context);
    }

    public static void jumpIn(Context context) {
        Intent intent = new Intent(context, LeaseListActy.class);
        context.startActivity(intent);
    }

    /**
     * Page size; offset below is a page index, not an item offset, and getData multiplies the two.
     */
    private int count = 20;
    private int offset = 0;
    /**
     * Set once a page comes back empty or without a list; loadMore then stops without requesting
     * until refreshData clears it.
     */
    private boolean mToEnd = false;

    /**
     * Latest response wrapper, replaced on every successful page and passed to the adapter along
     * with the accumulated leases.
     */
    private LeaseWrapper leaseWrapper = new LeaseWrapper();
    private ArrayList<Lease> leases = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_list_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);

        // Registered here and unregistered in onDestroy, so the subscriber methods receive events
        // only between those two points.
        EventBus.getDefault().register(this);
        // initView must run before refreshData, since refreshing uses the refresh layout and the
        // response handler uses the adapter created there.
        initView();
        refreshData();
    }

    private void loadMore() {
        if (mToEnd == false) {
            swipe_refresh_layout.setRefreshing(true);
            // Advances the page before fetching; with count 20 the first load-more sends offset
            // 20, the next 40.
            offset++;
            getData();
        } else {
            // Stops the spinner that the bottom pull started, since there is nothing more to
            // fetch.
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    private void refreshData() {
        swipe_refresh_layout.setRefreshing(true);
        // Resetting to page 0 also tells the response handler to clear the list instead of
        // appending.
        mToEnd = false;
        offset = 0;
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(contractType))
            params.put("sign_type", contractType);
        if (!TextUtils.isEmpty(leaseStatus))
            params.put("ct_status", leaseStatus);
        if (!TextUtils.isEmpty(startRangeStart))
            params.put("periodstart_min", startRangeStart);
        if (!TextUtils.isEmpty(startRangeEnd))
            params.put("periodstart_max", startRangeEnd);
        if (!TextUtils.isEmpty(endRangeStart))
            params.put("periodend_min", endRangeStart);
        if (!TextUtils.isEmpty(endRangeEnd))
            params.put("periodend_max", endRangeEnd);
        if (!TextUtils.isEmpty(signStatus))
            params.put("sign_status", signStatus);
        // Both values go as strings; offset is the item position, the page index times the page
        // size.
        params.put("count", "" + count);
        params.put("offset", "" + (count * offset));
        HttpImp.getLeaseList(params, new BaseObserver<Response<LeaseWrapper>>() {

            @Override
            public void onNext(Response<LeaseWrapper> leaseWrapperResponse) {
                leaseWrapper = leaseWrapperResponse.getData();
                // Page 0 means a refresh, so old rows are dropped before the new ones are added.
                if (offset == 0) {
                    leases.clear();
                }
                if (leaseWrapperResponse.getData().list != null)
                    leases.addAll(leaseWrapperResponse.getData().list);
                // Only an empty or missing page marks the end; a short but non-empty page does
                // not, so one more bottom pull reaches it.
                if (leaseWrapperResponse.getData().list == null || leaseWrapperResponse.getData().list.isEmpty())
                    mToEnd = true;
                // The last argument passes whether this response is page 0.
                adapter.setData(leaseWrapper, leases, offset == 0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after onNext; the null check covers the view field having been cleared
                // before a late response arrives.
                if (swipe_refresh_layout != null)
                    swipe_refresh_layout.setRefreshing(false);
            }

        });
    }

    private LeaseListAdapter adapter;

    private void initView() {
        center_tv.setText("租约列表");
        right_iv.setImageResource(R.mipmap.search_w);
        right_iv.setVisibility(View.VISIBLE);

        // BOTH enables pulls from the top and the bottom; a bottom pull loads the next page and
        // any other direction refreshes from page 0.
        swipe_refresh_layout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipe_refresh_layout.setColorSchemeResources(R.color.colorAccent);
        swipe_refresh_layout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    loadMore();
                } else {
                    refreshData();
                }
            }
        });
        adapter = new LeaseListAdapter(context, leaseWrapper, leases);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new LeaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Adapter positions run one ahead of the leases list, so position 1 opens the
                // lease at index 0.
                if (null != leases) {
                    String contract_id = leases.get(position - 1).ct_id;
                    LeaseInfoActy.jumpIn(context, contract_id);
                }
            }
        });

        leaseStatusPop = new HouseFieldWithIdSelectPop(context, LoginGlobal.getInstance().getCTStatus(true));
        leaseStatusPop.setTextView(filter_one_tv);
        leaseStatusPop.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {
            @Override
            public void fieldSelected(int position, Config status) {
                // Position 0 restores the default label; its fieldNo is still stored, and getData
                // sends it only if it is non-empty.
                if (0 == position) {
                    filter_one_tv.setText("租约状态");
                } else {
                    filter_one_tv.setText(status.fieldName);
                }
                leaseStatus = status.fieldNo;
                refreshData();
            }
        });
        contractTypePop = new HouseFieldWithIdSelectPop(context, LoginGlobal.getInstance().getSignType(true));
        contractTypePop.setTextView(filter_two_tv);
        contractTypePop.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {
            @Override
            public void fieldSelected(int position, Config status) {
                if (0 == position) {
                    filter_two_tv.setText("合同类型");
                } else {
                    filter_two_tv.setText(status.fieldName);
                }
                // Same handling as the status popup: update the label, store the value, then
                // reload from page 0.
                contractType = status.fieldNo;
                refreshData();
            }
        });
        moreFilterPop = new LeaseMoreFilterPop(context);
        moreFilterPop.setTextView(filter_three_tv);
        moreFilterPop.setOnLeaseMoreFilterListener(new LeaseMoreFilterPop.OnLeaseMoreFilterListener() {
            @Override
            public void fieldSelected(String startRangeStart,
                                      String startRangeEnd, String endRangeStart, String endRangeEnd, String signStatus) {
                // All five values are replaced together, so a null or empty value passed here
                // drops that filter from the next request.
                LeaseListActy.this.startRangeStart = startRangeStart;
                LeaseListActy.this.startRangeEnd = startRangeEnd;
                LeaseListActy.this.endRangeStart = endRangeStart;
                LeaseListActy.this.endRangeEnd = endRangeEnd;
                LeaseListActy.this.signStatus = signStatus;
                refreshData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void leaseInfoBack(LeaseInfoModifyEvent event) {
        // Reloads from page 0 only when the event's isModify flag is set.
        if (event.isModify) {
            refreshData();
        }
    }

    /**
     * POSTING is required because EventBus allows cancelEventDelivery only from a handler in
     * POSTING mode; priority 2 lets this handler see the event before lower-priority subscribers.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.POSTING)
    public void toPageBaseMain(MainActionEvent event) {
        if (1 == event.action) {
            if (null != event.bundle) {
                Intent intent = new Intent(LeaseListActy.this, LeaseListActy.class);
                // CLEAR_TOP brings an existing list screen forward and finishes the activities
                // above it in the task; the detail screen for the bundle's contractId is then
                // opened on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                String contract_id = event.bundle.getString("contractId");
                LeaseInfoActy.jumpInSingleTask(context, contract_id, null);
                // Stops lower-priority subscribers from also handling the same navigation.
                EventBus.getDefault().cancelEventDelivery(event);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
