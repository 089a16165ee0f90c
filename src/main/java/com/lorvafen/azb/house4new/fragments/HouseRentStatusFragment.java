/*
 * Shows the houses of one rent status as a paged, pull-to-refresh list and changes the rental
 * status of the checked houses in bulk. getInstance stores the status in the arguments and starts
 * a fetch. initData reads the status back, sets up the two bottom buttons and the list, and then
 * always reloads from page 0. getData requests one page of batchManage with type 1 and folds the
 * items into wrappers, the list shared with the adapter, tracking the page in offset and the end
 * of the data in mToEnd. changeRentalStatus sends the checked r_ids with the new status and
 * reloads on success.
 */
package com.lorvafen.azb.house4new.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseFragment;
import com.lorvafen.azb.main4new.adapter.HouseBatchAdapter;
import com.lorvafen.azb.main4new.beans.HouseBatch;
import com.lorvafen.azb.main4new.beans.HouseBatchWrapper;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 批量管理-按出租状态
 */
public class HouseRentStatusFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipyRefreshLayout swipe_refresh_layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bottom_left)
    TextView bottom_left;
    @BindView(R.id.bottom_right)
    TextView bottom_right;
    private HouseBatchAdapter adapter;
    /**
     * Page size: it is sent as count and is also the threshold below which a page counts as the
     * last one.
     */
    private int count = 20;
    /**
     * Page index, not an item offset: offset 1 makes getData send 20.
     */
    private int offset = 0;
    private int rent_status;
    /**
     * Set when a page returns fewer than count items or no list; while it is true, pulling up only
     * stops the spinner.
     */
    private boolean mToEnd = false;

    private OnLoadDataCountListener loadDataCountListener;
    /**
     * Rows of up to three houses each; the adapter holds this same list, so getData edits it in
     * place and then notifies the adapter.
     */
    private ArrayList<HouseBatchWrapper> wrappers = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.house_rent_status_fragment_layout;
    }

    @Override
    protected void initData() {
        bottom_left.setOnClickListener(this);
        bottom_right.setOnClickListener(this);
        // Status 1 shows both buttons; 2 and 4 show only the right button, each with its own
        // label; 3 hides both.
        rent_status = getArguments().getInt("rent_status");
        if (1 == rent_status) {
            bottom_left.setVisibility(View.VISIBLE);
            bottom_left.setText("开启装修封房");
            bottom_right.setVisibility(View.VISIBLE);
            bottom_right.setText("一键设置为已租");
        } else if (2 == rent_status) {
            bottom_left.setVisibility(View.GONE);
            bottom_right.setVisibility(View.VISIBLE);
            bottom_right.setText("解除装修封房");
        } else if (3 == rent_status) {
            bottom_left.setVisibility(View.GONE);
            bottom_right.setVisibility(View.GONE);
        } else if (4 == rent_status) {
            bottom_left.setVisibility(View.GONE);
            bottom_right.setVisibility(View.VISIBLE);
            bottom_right.setText("一键设置为未租");
        }
        // canEidtDetail is never called here, so editing detail stays at whatever
        // HouseBatchAdapter defaults to.
        adapter = new HouseBatchAdapter(getActivity(), wrappers);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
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
        // Reloads every time, so rows fetched by getInstance before the views existed are cleared
        // and fetched again.
        refreshData();
    }

    /**
     * With offset at 0, onNext clears the old rows before it adds the first page.
     */
    private void refreshData() {
        swipe_refresh_layout.setRefreshing(true);
        mToEnd = false;
        offset = 0;
        getData(rent_status);
    }

    private void loadMore() {
        // The pull has already started the spinner, so at the end of the list it is just stopped
        // and no request is made.
        if (!mToEnd) {
            swipe_refresh_layout.setRefreshing(true);
            offset = offset + 1;
            getData(rent_status);
        } else {
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    /**
     * rent_status here is the parameter, which shadows the field; getInstance calls this before
     * initData has set the field.
     */
    private void getData(final int rent_status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("type_mini", rent_status + "");
        map.put("offset", offset * count + "");
        map.put("count", count + "");
        // A plain Observer is used, so no base-class error handling runs; onError below does its
        // own recovery.
        HttpImp.batchManage(map, new Observer<Response<HouseBatch>>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (compositeDisposable != null && d != null) {
                    compositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(Response<HouseBatch> value) {
                if (value != null) {
                    HouseBatch data = value.getData();
                    ArrayList<HouseBatch.HouseBatchInner> data_list = data.data_list;
                    // This reads offset at response time: a page that arrives while offset is 0
                    // replaces all rows, and later pages are appended.
                    if (offset == 0) {
                        wrappers.clear();
                    }
                    // A full page of exactly count items leaves mToEnd false, so one more pull-up
                    // is needed, and its empty reply ends the list.
                    if (data_list == null || data_list.size() < count) {
                        mToEnd = true;
                    } else {
                        mToEnd = false;
                    }
                    if (loadDataCountListener != null) {
                        loadDataCountListener.onLoadDataCount(data.data_num + "", rent_status + "");
                    }
                    // Items join the last row while it has the same xiaoqu_id, filling center and
                    // then right; otherwise they open a new row in left. For ids X, X, Y, Y, Y, Y
                    // the rows become [X X], [Y Y Y], [Y]. Only the last row is compared, so a
                    // page can fill free slots of the previous page's last row.
                    for (int i = 0; data_list != null && i < data_list.size(); i++) {
                        HouseBatch.HouseBatchInner inner = data_list.get(i);

                        if (wrappers.size() > 0) {
                            HouseBatchWrapper wrapper = wrappers.get(wrappers.size() - 1);
                            if (wrapper.xiaoqu_id.equals(inner.xiaoqu_id)) {
                                if (wrapper.center == null) {
                                    wrapper.center = inner;
                                } else {
                                    if (wrapper.right == null) {
                                        wrapper.right = inner;
                                    } else {
                                        HouseBatchWrapper hbw = new HouseBatchWrapper();
                                        hbw.left = inner;
                                        hbw.xiaoqu_id = inner.xiaoqu_id;
                                        hbw.xiaoqu_name = inner.xiaoqu_name;
                                        hbw.area_name = inner.area_name;
                                        hbw.house_type = inner.house_type;
                                        wrappers.add(hbw);
                                    }
                                }
                            } else {
                                HouseBatchWrapper hbw = new HouseBatchWrapper();
                                hbw.left = inner;
                                hbw.xiaoqu_id = inner.xiaoqu_id;
                                hbw.xiaoqu_name = inner.xiaoqu_name;
                                hbw.area_name = inner.area_name;
                                hbw.house_type = inner.house_type;
                                wrappers.add(hbw);
                            }
                        } else {
                            HouseBatchWrapper hbw = new HouseBatchWrapper();
                            hbw.left = inner;
                            hbw.xiaoqu_id = inner.xiaoqu_id;
                            hbw.xiaoqu_name = inner.xiaoqu_name;
                            hbw.area_name = inner.area_name;
                            hbw.house_type = inner.house_type;
                            wrappers.add(hbw);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed pull-up steps back one page so the next pull retries it; this reads
                // offset at failure time, not the offset the request was made with.
                if (offset > 0) {
                    offset = offset - 1;
                }
                // onComplete does not follow onError, so the spinner is stopped here as well.
                if (swipe_refresh_layout != null) {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                if (swipe_refresh_layout != null) {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Creates the fragment with its status in the arguments and starts a fetch at once; initData
     * later reloads anyway.
     */
    public static HouseRentStatusFragment getInstance(int rentStatus) {
        HouseRentStatusFragment fragment = new HouseRentStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rent_status", rentStatus);
        fragment.setArguments(bundle);
        fragment.getData(rentStatus);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only status 1 shows the left button, and it sends 2.
            case R.id.bottom_left:
                if (1 == rent_status) {  //开启装修封房
                    changeRentalStatus(2);
                }
                break;
            case R.id.bottom_right:
                // Status 1 sends 4, while 2 and 4 both send 1; status 3 hides both buttons, so
                // nothing is sent.
                if (1 == rent_status) {  //一键已租
                    changeRentalStatus(4);
                } else if (2 == rent_status) {  //解除装修封房(可出租)
                    changeRentalStatus(1);
                } else if (4 == rent_status) { //一键未租
                    changeRentalStatus(1);
                }
                break;
        }
    }

    /**
     * 1=可出租，2=装修封房，3=出租中，4=已租
     */
    private void changeRentalStatus(int rentalStatus) {
        // Collects the r_id of each checked house across all rows, left, center and then right;
        // for example, checked houses 3 and 5 give 3,5, which is trimmed to 3,5.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < wrappers.size(); i++) {
            HouseBatchWrapper wrapper = wrappers.get(i);
            if (wrapper.left != null && wrapper.left.isChecked) {
                builder.append(wrapper.left.r_id + ",");
            }
            if (wrapper.center != null && wrapper.center.isChecked) {
                builder.append(wrapper.center.r_id + ",");
            }
            if (wrapper.right != null && wrapper.right.isChecked) {
                builder.append(wrapper.right.r_id + ",");
            }
        }
        String rIds = builder.toString();
        // When nothing is checked, only a toast is shown and no request is made.
        if (TextUtils.isEmpty(rIds)) {
            Toast.makeText(getActivity(), "请选择房间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (rIds.endsWith(",")) {
            rIds = rIds.substring(0, rIds.length() - 1);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("r_ids", rIds);
        map.put("r_rental_status", rentalStatus + "");
        HttpImp.changeRentalStatus(map, new BaseObserver<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseNoData value) {
                if (value != null) {
                    Toast.makeText(getActivity(), value.getMsg(), Toast.LENGTH_SHORT).show();
                    // Reloads from page 0 so the list shows the server's state after the change.
                    refreshData();
                }
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * Lets a host receive each page's data_num with the status it was loaded for; a new listener
     * replaces the old one.
     */
    public interface OnLoadDataCountListener {
        void onLoadDataCount(String data_num, String type_mini);
    }

    public void setOnLoadDataCountListener(OnLoadDataCountListener loadDataCountListener) {
        this.loadDataCountListener = loadDataCountListener;
    }
}
