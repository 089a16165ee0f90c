/*
 * Shows a ranked list fetched page by page from the sales-list URL, with each entry's name, mobile
 * and order count. The first three entries go on three fixed cards and the rest go in a
 * pull-to-refresh list. loadData sends the request with the current offset. On success a
 * short-lived thread hands the parsed entries to the handler, which splits them between topList
 * and list and then refreshes the adapter. A refresh resets the offset to 0 and replaces both
 * lists, while a load-more appends to them. Tapping a card or a row opens ManagerDetailActivity by
 * uid, and tapping a card's count opens ManagerActivity by userid.
 */
package com.cynovo.house.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.azb.view.CustomListview;
import com.google.gson.Gson;
import com.cynovo.house.adpter.GetSalesListAdpter;
import com.cynovo.house.bean.GetSalesListBean;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ManagerListActivity extends com.lorvafen.azb.base.BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.title_root)
    RelativeLayout title_root;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    /**
     * Found by id in initView rather than bound like the fields around it. The handler and both
     * list listeners use it, so initView must run before any load result arrives.
     */
    public CustomListview listView;

    @BindView(R.id.first_name)
    TextView first_name;
    @BindView(R.id.first_phone)
    TextView first_phone;
    @BindView(R.id.first_number)
    TextView first_number;

    @BindView(R.id.second_name)
    TextView second_name;
    @BindView(R.id.second_phone)
    TextView second_phone;
    @BindView(R.id.second_number)
    TextView second_number;

    @BindView(R.id.third_name)
    TextView third_name;
    @BindView(R.id.third_phone)
    TextView third_phone;
    @BindView(R.id.third_number)
    TextView third_number;

    @BindView(R.id.first_item)
    LinearLayout first_item;
    @BindView(R.id.second_item)
    LinearLayout second_item;
    @BindView(R.id.third_item)
    LinearLayout third_item;

    /**
     * REFRESH and LOAD serve both as the mode passed to loadData and as the Message.what that the
     * handler switches on.
     */
    public static final int REFRESH = 0;// 刷新
    public static final int LOAD = 1;// 加载
    /**
     * Request code used when a list row opens the detail screen.
     */
    public static final int TO_MANAGER_DETAIL = 1001;

    private GetSalesListAdpter adapter;
    private Boolean flag = true;
    private Boolean flagerror = true;
    /**
     * Holds the entries ranked fourth and below and backs the adapter. It is changed only in the
     * handler, which then calls notifyDataSetChanged.
     */
    private List<GetSalesListBean.Data> list = new ArrayList<GetSalesListBean.Data>();
    /**
     * Holds at most three entries, which are drawn on the fixed cards. The click handlers check
     * its size before indexing into it.
     */
    private List<GetSalesListBean.Data> topList = new ArrayList<GetSalesListBean.Data>();
    /**
     * Offset sent to the server. Pull-to-refresh resets it to 0, and each successful response
     * advances it by 20, the same page size the handler tests for.
     */
    private int page = 0;
    /**
     * Built without a Looper argument, so handleMessage runs on the thread that created the
     * activity. This lets it touch views and the adapter even though its messages are sent from a
     * worker thread.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            List<GetSalesListBean.Data> mList = (List<GetSalesListBean.Data>) msg.obj;
            // Fewer than 20 entries marks the last page, so the load-more footer is hidden. A null
            // list takes the showMore branch, because the null check fails first.
            if (mList != null && mList.size() < 20) {
                listView.hiddenMore();
            } else {
                listView.showMore();
            }
            switch (msg.what) {
                case REFRESH:// 刷新
                    listView.onRefreshComplete("");
                    list.clear();
                    topList.clear();
                    // Example: a refresh returning 20 entries puts indexes 0 to 2 into topList and
                    // indexes 3 to 19 into list.
                    for (int i = 0; mList != null && i < mList.size(); i++) {
                        if (i < 3) {
                            topList.add(mList.get(i));
                        } else {
                            list.add(mList.get(i));
                        }
                    }
                    refreshTopView();
                    // A null or empty first page shows the empty view. Any other result hides it
                    // again.
                    if (mList == null || (mList != null && mList.size() == 0)) {
                        showEmptyView(1);
                    } else {
                        hiddenEmptyView();
                    }
                    break;
                case LOAD:// 加载
                    listView.onHistoryComplete();
                    listView.onRefreshComplete("");
                    for (int i = 0; mList != null && i < mList.size(); i++) {
                        // In load mode, topList is topped up only while it holds fewer than three
                        // entries and only from the first three of the new page. With a full
                        // topList, every new entry goes to list.
                        if (i < 3 && topList.size() < 3) {
                            topList.add(mList.get(i));
                        } else {
                            list.add(mList.get(i));
                        }
                    }
                    break;
            }
            // Runs for both modes, so the list redraws from the updated list field.
            adapter.notifyDataSetChanged();
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.acty_manager);
        initView();
        initData();
    }

    private void initView() {
        listView = ((CustomListview) findViewById(R.id.listview));
        back_iv.setOnClickListener(this);
        right_iv.setOnClickListener(this);

        center_tv.setText("管家排行榜");
        right_iv.setImageResource(R.mipmap.search_w);

        title_root.setBackgroundColor(Color.TRANSPARENT);
        center_tv.setTextColor(Color.parseColor("#ffffff"));

        right_iv.setVisibility(View.VISIBLE);
        first_item.setOnClickListener(this);
        second_item.setOnClickListener(this);
        third_item.setOnClickListener(this);
        first_number.setOnClickListener(this);
        second_number.setOnClickListener(this);
        third_number.setOnClickListener(this);
    }

    public void initData() {
        adapter = new GetSalesListAdpter(context, list, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setonRefreshListener(new CustomListview.OnRefreshListener() {

            // Pull-to-refresh starts again from offset 0 and replaces both lists.
            public void onRefresh() {
                page = 0;
                loadData(REFRESH);
            }
        });

        listView.setonHistoryListener(new CustomListview.onHistoryListener() {
            @Override
            public void onHistory() {
                // Load-more keeps the current offset, which the previous success has already
                // advanced.
                loadData(LOAD);
            }
        });

        // 刷新
        loadData(REFRESH);
    }

    /**
     * Fills one card per entry in topList, in rank order. The size checks keep it safe when fewer
     * than three entries came back.
     */
    private void refreshTopView() {
        if (topList.size() > 0) {
            GetSalesListBean.Data data = topList.get(0);
            first_name.setText(data.getTruename());
            first_number.setText(data.getOrdercount());
            first_phone.setText(data.getMobile());
        }

        if (topList.size() > 1) {
            GetSalesListBean.Data data = topList.get(1);
            second_name.setText(data.getTruename());
            second_number.setText(data.getOrdercount());
            second_phone.setText(data.getMobile());
        }

        if (topList.size() > 2) {
            GetSalesListBean.Data data = topList.get(2);
            third_name.setText(data.getTruename());
            third_number.setText(data.getOrdercount());
            third_phone.setText(data.getMobile());
        }
    }

    /**
     * Builds the request from the stored cid and token, the current offset and device details,
     * then sends it with xUtils. The result reaches the handler with what as its mode.
     */
    private void loadData(final int what) {
        RequestParams params = new RequestParams(UrlUtils.getSalesList());
        params.addBodyParameter("cid", PrefUtils.getString("cid", "", context));
        params.addBodyParameter("token", PrefUtils.getString("token", "", context));
        params.addBodyParameter("offset", page + "");
        params.addBodyParameter("exceptlock", "1");
        // dep_id is sent only when a non-empty department id is stored.
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context, "department_id", ""))) {
            params.addBodyParameter("dep_id", SPUtil.getPreference(AZBApplication.context, "department_id", ""));
        }
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);

        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                GetSalesListBean bean = new Gson().fromJson(result, GetSalesListBean.class);
                // A result of 9999 posts UseEvent(TYPE_ACCOUNT_DISABLED) with the server message
                // and stops there. The lists are not updated and the offset is not advanced.
                if (9999 == bean.getResult()) {
                    String msg = bean.getMsg();
                    UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                    event.setMsg(msg);
                    EventBus.getDefault().post(event);
                    return;
                }
                // The entries are posted to the handler from a new thread after a 700 ms pause, so
                // the lists change at least that long after the response arrives.
                final List<GetSalesListBean.Data> mList = bean.getData();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(700);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        msg.obj = mList;
                        handler.sendMessage(msg);
                    }
                }).start();
                // The offset advances at once, before the handler applies the data. Example: after
                // the first refresh it goes from 0 to 20, and the next load-more sends offset 20.
                page = page + 20;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure ends the refresh or load so that the user can pull again. The toast
                // appears only for the first failure in this activity.
                if (what == LOAD) {
                    listView.onHistoryComplete();
                }
                listView.onRefreshComplete("");
                if (flagerror) {
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    flagerror = false;
                }
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and the other positions are shifted down by one. For example,
        // position 1 opens list entry 0. Positions past the end of list are ignored.
        if (position > 0 && position <= list.size()) {
            startActivityForResult(new Intent(context, ManagerDetailActivity.class).putExtra("uid", list.get(position - 1).getUid()), TO_MANAGER_DETAIL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;
            case R.id.right_iv:
                // The search screen receives its search type as an extra.
                startActivity(new Intent(context, ManagerSearchActivity.class).putExtra("searchType", "管家"));
                break;
            // Each card opens the detail screen for its rank, but only if topList holds an entry
            // at that rank.
            case R.id.first_item:
                if (topList.size() > 0) {
                    startActivity(new Intent(context, ManagerDetailActivity.class).putExtra("uid", topList.get(0).getUid()));
                }
                break;
            case R.id.second_item:
                if (topList.size() > 1) {
                    startActivity(new Intent(context, ManagerDetailActivity.class).putExtra("uid", topList.get(1).getUid()));
                }
                break;
            case R.id.third_item:
                if (topList.size() > 2) {
                    startActivity(new Intent(context, ManagerDetailActivity.class).putExtra("uid", topList.get(2).getUid()));
                }
                break;
            // Tapping a card's count opens ManagerActivity with that entry's userid field instead
            // of its uid.
            case R.id.first_number:
                if (topList.size() > 0) {
                    startActivity(new Intent(context, ManagerActivity.class).putExtra("userid", topList.get(0).userid));
                }
                break;
            case R.id.second_number:
                if (topList.size() > 1) {
                    startActivity(new Intent(context, ManagerActivity.class).putExtra("userid", topList.get(1).userid));
                }
                break;
            case R.id.third_number:
                if (topList.size() > 2) {
                    startActivity(new Intent(context, ManagerActivity.class).putExtra("userid", topList.get(2).userid));
                }
                break;
        }
    }
}
