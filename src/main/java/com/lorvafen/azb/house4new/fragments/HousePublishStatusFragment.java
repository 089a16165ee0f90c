/*
 * Shows the houses of one publish status as a paged, pull-to-refresh list and lets the user
 * re-publish or take down the checked ones in bulk. getInstance stores the status in the arguments
 * and starts a first fetch. initData reads the status back, sets up the bottom button and the
 * list, and loads only if that fetch has not filled the list yet. getData requests one page of
 * batchManage with type 2 and folds the items into wrappers, the list shared with the adapter,
 * using offset and mToEnd as paging state. changePublishStatus sends the checked r_ids and, on
 * success, reloads from the first page.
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

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 批量管理-按发布状态
 */
public class HousePublishStatusFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These view fields are set by HousePublishStatusFragment_ViewBinding, and they are null
     * before binding and after unbind.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipyRefreshLayout swipe_refresh_layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bottom_right)
    TextView bottom_right;
    private HouseBatchAdapter adapter;
    /**
     * Page size: it is sent as count and is also the threshold below which a page is taken as the
     * last one.
     */
    private int count = 20;
    /**
     * Page index, not an item offset: getData sends offset * count, so page 2 asks from item 40.
     */
    private int offset = 0;
    private int publish_status;
    /**
     * Set when a page returns fewer than count items or no list at all; while it is true, pulling
     * up only stops the spinner.
     */
    private boolean mToEnd = false;

    private Disposable disposable;
    private OnLoadDataCountListener loadDataCountListener;

    /**
     * Rows of up to three houses each; the adapter is given this same list, so getData edits it in
     * place and then notifies the adapter.
     */
    private ArrayList<HouseBatchWrapper> wrappers = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.house_publish_status_fragment_layout;
    }

    @Override
    protected void initData() {
        bottom_right.setOnClickListener(this);
        // Status 1 shows a take-down button, 2 a publish button and 3 no button; onClick acts only
        // for 1 and 2.
        publish_status = getArguments().getInt("publish_status");
        if (1 == publish_status) {
            bottom_right.setVisibility(View.VISIBLE);
            bottom_right.setText("下架隐藏");
        } else if (2 == publish_status) {
            bottom_right.setVisibility(View.VISIBLE);
            bottom_right.setText("发布展示");
        } else if (3 == publish_status) {
            bottom_right.setVisibility(View.GONE);
        }

        adapter = new HouseBatchAdapter(getActivity(), wrappers);
        //仅状态为3的房源才能编辑详情
        if (publish_status == 3) {
            adapter.canEidtDetail(true);
        } else {
            adapter.canEidtDetail(false);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
        // BOTH lets the user pull down to reload from page 0 and pull up to fetch the next page.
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
        // getInstance may already have filled wrappers before the views existed; in that case this
        // first load is skipped and those rows are shown as they are.
        if (wrappers == null || wrappers.size() == 0) {
            refreshData();
        }
    }

    private void refreshData() {
        swipe_refresh_layout.setRefreshing(true);
        // Resetting offset to 0 makes onNext clear the old rows before it adds the first page.
        mToEnd = false;
        offset = 0;
        getData(publish_status);
    }

    private void loadMore() {
        // The pull has already started the spinner, so at the end of the list it is just stopped
        // and no request is made.
        if (!mToEnd) {
            swipe_refresh_layout.setRefreshing(true);
            offset = offset + 1;
            getData(publish_status);
        } else {
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    /**
     * Requests the page at the current offset. publish_status is passed in rather than read from
     * the field because getInstance calls this before initData sets the field.
     */
    public void getData(final int publish_status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("type_mini", publish_status + "");
        map.put("offset", offset * count + "");
        map.put("count", count + "");
        // Remembers which page this request was for, so onError rolls offset back only if no later
        // load has moved it since.
        final int requestOffset = offset;
        HttpImp.batchManage(map, new BaseObserver<Response<HouseBatch>>() {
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
                    // replaces all rows, and any later page is appended.
                    if (offset == 0) {
                        wrappers.clear();
                    }
                    // A full page of exactly count items leaves mToEnd false, so the next pull-up
                    // asks once more and an empty reply then ends the list.
                    if (data_list == null || data_list.size() < count) {
                        mToEnd = true;
                    } else {
                        mToEnd = false;
                    }
                    // Called for each successful page, with the status as passed to getData; both
                    // values are sent as strings.
                    if (loadDataCountListener != null) {
                        loadDataCountListener.onLoadDataCount(data.data_num + "", publish_status + "");
                    }
                    // Items join the last row while it has the same xiaoqu_id, filling center and
                    // then right; otherwise they start a new row in left. For ids A, A, A, A, B
                    // the rows become [A A A], [A], [B]. Only the last row is checked, so a
                    // xiaoqu_id that appears again later starts a new row, and a page whose first
                    // item matches the previous page's last row fills that row's free slots.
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
                                        // The last row for this xiaoqu is full, so a fourth match
                                        // opens a new row that copies the item's xiaoqu and area
                                        // details.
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
                super.onError(e);
                // A failed page is requested again by the next pull.
                if (requestOffset > 0 && offset == requestOffset) {
                    offset = requestOffset - 1;
                }
                // onComplete does not follow onError, so the spinner is stopped here.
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
     * Creates the fragment with its status in the arguments and starts a fetch right away; the
     * reply goes into wrappers, and initData skips its own first load if rows are already present.
     */
    public static HousePublishStatusFragment getInstance(int publishStatus) {
        HousePublishStatusFragment fragment = new HousePublishStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("publish_status", publishStatus);
        fragment.setArguments(bundle);
        fragment.getData(publishStatus);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_right:
                // Status 1 sends 2 and status 2 sends 1, so the button toggles the checked houses;
                // status 3 hides the button, so nothing is sent.
                if (1 == publish_status) {  //下架隐藏
                    changePublishStatus(2);
                } else if (2 == publish_status) {  //发布展示
                    changePublishStatus(1);
                }
                break;
        }
    }

    /**
     * 1是正常，2是下架
     */
    private void changePublishStatus(int signStatus) {
        // Collects the r_id of every checked house across all rows, left, center and then right;
        // for example, checked houses 7 and 9 give 7,9, which is trimmed to 7,9.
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
        map.put("r_sign_status", signStatus + "");
        HttpImp.changePublishStatus(map, new BaseObserver<ResponseNoData>() {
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
     * Lets a host receive each page's data_num together with the status it was loaded for; only
     * one listener is held, and setting a new one replaces it.
     */
    public interface OnLoadDataCountListener {
        void onLoadDataCount(String data_num, String type_mini);
    }

    public void setOnLoadDataCountListener(OnLoadDataCountListener loadDataCountListener) {
        this.loadDataCountListener = loadDataCountListener;
    }
}
