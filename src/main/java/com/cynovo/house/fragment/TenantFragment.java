/*
 * Shows a paged list of renter orders, with a remaining-loan header and a title that opens a popup
 * of order statuses used as a filter. initData requests the status config through getItem and
 * loads the first page. Each successful load hands the parsed rows to a background thread, which
 * waits 700 ms and posts them to the handler. The handler replaces or appends rows in the shared
 * list behind the adapter. getItemCount fetches per-status counts; when it finishes it writes
 * "name( count )" into the title and clears the "tenantfragment" preference flag that initView
 * sets to 1, so onResume reloads only while that flag is still 1.
 */
package com.cynovo.house.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.google.gson.Gson;
import com.cynovo.house.activity.TenantDetailActivity;
import com.cynovo.house.activity.TenantSearchActivity;
import com.cynovo.house.adpter.GroupAdapter;
import com.cynovo.house.adpter.MoneyDeatilAdpter;
import com.cynovo.house.bean.GetCompanyRenterCountBean;
import com.cynovo.house.bean.GetCompanyRenterListBean;
import com.cynovo.house.bean.GetConfigBean;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.ProgressUtils;
import com.cynovo.house.utils.UrlUtils;
import com.cynovo.house.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own pull-to-refresh, load-more and row-click listener for the AutoListView.
 */
public class TenantFragment extends BaseFragment implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener, AdapterView.OnItemClickListener {


    @BindView(R.id.view)
    public View view2;
    @BindView(R.id.tv_title)
    public TextView title;
    @BindView(R.id.ibt_search)
    public ImageButton ibt_search;
    @BindView(R.id.listview)
    public AutoListView listView;

    @BindView(R.id.left_loan)
    TextView left_loan;

    @BindView(R.id.left_orders)
    TextView left_orders;

    private MoneyDeatilAdpter adapter;
    private Boolean flag = true;
    /**
     * Allows one automatic retry per load; loadData sets it back to true each time it starts.
     */
    private Boolean flagerror = true;
    /**
     * Backs the adapter as the same instance, and is changed only by the handler.
     */
    private List<GetCompanyRenterListBean.Data> list = new ArrayList<>();
    /**
     * Sent as "offset". A refresh sends 0 and sets it to 20 on success; each load-more sends the
     * current value and adds 20, so the sequence is 0, 20, 40.
     */
    private int page = 0;

    private PopupWindow popupWindow;
    ListView lv_group; // 下拉listView

    /**
     * Stays null until getItem succeeds; showPopWindow does nothing while it is null.
     */
    ArrayList<GetConfigBean.Orderstatus> orderstatusList;
    /**
     * Read with the same index as orderstatusList to build the title text.
     */
    ArrayList<String> countList;
    List<String> stateList;
    /**
     * Stays null until a status is picked from the popup, and is then sent as the "orderstatus"
     * filter.
     */
    private String orderstatus;
    private View view3;
    /**
     * Holds the index of the last picked status (0 at first), which getItemCount uses to rebuild
     * the title.
     */
    int Currentpostion = 0;

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_tenant, null);
        // Marks the fragment for a reload in onResume; getItemCount's onFinished resets the flag
        // to -10.
        PrefUtils.putInt("tenantfragment",1,mActivity);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
       // With no stored value the default -10 applies, so no reload happens.
       if (PrefUtils.getInt("tenantfragment",-10,mActivity) == 1) {
         getItemCount();
           // Scrolls to the top before the refresh replaces the rows.
           listView.setSelection(0);
           onRefresh();
       }

    }

    @Override
    public void initData() {
        // Runs asynchronously, so orderstatusList may still be null if the title is tapped early.
        getItem();
        adapter = new MoneyDeatilAdpter(mActivity, list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Uses what 0, the refresh path; page is still 0 here.
        loadData(0);

        //点击弹出popwindow
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(view);
            }
        });
        ibt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, TenantSearchActivity.class);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onRefresh() {
        // Resets page first so the request asks for offset 0.
        page = 0;
        loadData(0);
    }

    @Override
    public void onLoad() {
        // Requests from the offset left by the last successful load.
        loadData(1);
    }

    /**
     * @param what 根据what判断是下拉刷新还是加载更多
     */
    private void loadData(final int what) {
        flagerror = true;
        // Dismissed by the handler, onError, onCancelled or onCache.
        ProgressUtils.ShowProgressNormal(getActivity(), false, false);
        RequestParams params = new RequestParams(UrlUtils.getCompanyRenterList());
        params.addBodyParameter("cid", PrefUtils.getString("cid", "", mActivity));
        params.addBodyParameter("token", PrefUtils.getString("token", "", mActivity));
        params.addBodyParameter("offset", page + "");
        params.addBodyParameter("orderstatus", orderstatus);
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new Callback.CacheCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        GetCompanyRenterListBean bean = new Gson().fromJson(result,
                                GetCompanyRenterListBean.class);
                        left_loan.setText("剩余额度：" + bean.data.left_loan + "元");
                        // Shows the queued-order count only when no loan amount remains, for
                        // example 0 or less; otherwise that line is cleared.
                        if(bean.data.left_loan <= 0){
                            left_orders.setText("排队等额度订单数：" + bean.data.left_orders + "笔");
                        } else {
                            left_orders.setText("");
                        }
                        final List mList = bean.getData();
                        // Waits 700 ms off the UI callback, then posts the rows with what, so the
                        // handler knows whether to replace or append.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(700);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Message message = handler.obtainMessage();
                                message.what = what;
                                message.obj = mList;
                                handler.sendMessage(message);
                            }
                        }).start();
                        // Advances the offset right away, before the handler applies the rows. For
                        // example, after a refresh page is 20, and the next load-more sends 20 and
                        // leaves 40.
                        page = (what == 0 ? 20 : page + 20);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        ProgressUtils.dismissProgress();
                        // The first failure starts a retry. Because loadData sets flagerror to
                        // true synchronously, flagerror is set to false only after that call
                        // returns, so a second failure takes the branches below.
                        if (flagerror) {
                            loadData(what);
                            Toast.makeText(mActivity, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                            flagerror = false;
                        } else if (what == 0) {
                            listView.onRefreshComplete();
                        } else {
                            listView.onLoadComplete();
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        ProgressUtils.dismissProgress();
                    }

                    @Override
                    public void onFinished() {
                        // Runs after both success and error, so the counts and title are refreshed
                        // with every load.
                        getItemCount();
                    }

                    @Override
                    public boolean onCache(String s) {
                        ProgressUtils.dismissProgress();
                        return false;
                    }
                }
        );
    }

    //将加载结果更新到列表：0为刷新，1为加载更多
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List result = (List) msg.obj;
            switch (msg.what) {
                case 0: {
                    listView.onRefreshComplete();
                    // A refresh (what 0) replaces all rows, while a load-more (what 1) only
                    // appends them.
                    list.clear();
                    list.addAll(result);
                    break;
                }
                case 1: {
                    listView.onLoadComplete();
                    list.addAll(result);
                    break;
                }
            }
            // Passes the number of rows this request returned.
            listView.setResultSize(result.size());
            adapter.notifyDataSetChanged();
            ProgressUtils.dismissProgress();
        }
    };

    public void showPopWindow(View v) {
        if (orderstatusList == null) {
            return;
        }
        // Builds the popup once and reuses it, so stateList reflects orderstatusList as it was at
        // first show.
        if (popupWindow == null) {

            // 加载弹出框的布局
            view3 = ((LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.group_list, null);


            lv_group = (ListView) view3.findViewById(R.id.lvGroup);

            // 加载要展示的数据
            stateList = new ArrayList<String>();

            for (int i = 0; i < orderstatusList.size(); i++) {
                stateList.add("  " + orderstatusList.get(i).getFieldName() + "  ");
            }
            // 生成适配器，数组===》ListItem
            GroupAdapter adapter = new GroupAdapter(mActivity, stateList);
            lv_group.setAdapter(adapter);

            // Fixed width of 150 dp, converted to pixels.
            popupWindow = new PopupWindow(view3, Utils.dip2px(getActivity(), 150), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        }


        // 设置透明背景，点击外部区域可关闭弹窗
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window while the popup is open; the dismiss listener restores alpha to
        // 1.
        lp.alpha = 0.8f;
        getActivity().getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在这里恢复成不透明
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // Anchored below view2, not below the tapped view v.
        popupWindow.showAsDropDown(view2);

        // Reattached on every show, and bound to orderstatusList indexes.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (countList != null) {
                    title.setText(orderstatusList.get(position).getFieldName() + "( " + countList.get(position) + " )");
                } else {
                    title.setText(orderstatusList.get(position).getFieldName());
                }
                // Sets the filter before onRefresh so that the refresh requests the chosen status.
                orderstatus = orderstatusList.get(position).getFieldNo();
                onRefresh();
                popupWindow.dismiss();
                // Stored before getItemCount so the count callback titles the newly picked status.
                Currentpostion = position;
                getItemCount();
            }

        });
    }

    //接口 获取订单状态配置
    public void getItem() {

        RequestParams params;
        params = new RequestParams(UrlUtils.getConfig());

        params.addBodyParameter("token", PrefUtils.getString("token", "", mActivity));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                GetConfigBean bean = new Gson().fromJson(result,
                        GetConfigBean.class);

                // Gson builds List fields as ArrayList, so the cast holds for a parsed list.
                orderstatusList = (ArrayList<GetConfigBean.Orderstatus>) bean.getData().getOrderStatus();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
               // Runs whether or not the config request succeeded.
               getItemCount();
            }
        });
    }
    //获取数量列表
    public void getItemCount() {

        RequestParams params;
        params = new RequestParams(UrlUtils.getCompanyRenterCount());
        params.addBodyParameter("token", PrefUtils.getString("token", "", mActivity));
        params.addBodyParameter("cid", PrefUtils.getString("cid", "", mActivity));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                GetCompanyRenterCountBean bean = new Gson().fromJson(result,
                        GetCompanyRenterCountBean.class);

                countList = (ArrayList<String>) bean.getData();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // 配置或数量尚未取到时不更新标题
                if (orderstatusList != null && countList != null) {
                    // Skipped when either list is missing; otherwise uses Currentpostion for both
                    // lists.
                    title.setText(orderstatusList.get(Currentpostion).getFieldName() + "( " + countList.get(Currentpostion) + " )");
                }
                // Clears the reload flag so a later onResume does not reload.
                PrefUtils.putInt("tenantfragment",-10,mActivity);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is never opened and positions are shifted by one, so position 1 opens list
        // item 0; positions past the last row are ignored.
        if (position > 0 && position <= list.size()) {
            startActivity(new Intent(mActivity, TenantDetailActivity.class).putExtra("oid", list.get(position - 1).getOid()));
        }
    }


}
