/*
 * Lists monthly-payment tenant applications in a refresh and load-more list, filtered by a
 * handling status picked from a popup in the title. getCount fetches per-status totals and builds
 * the popup entries; on its first success it also loads the first page or preselects the intent's
 * status. loadData fetches one page at the current offset, and each finished request calls
 * getCount again so the totals stay current. Rows reach the list through a Handler after a delay;
 * a refresh replaces them and a load-more appends. Edits and matching observer notifications
 * reload from offset 0.
 */
package com.lorvafen.azb.main4new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house.view.HouseFieldWithIdSelectPop;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.utils.SPUtil;
import com.google.gson.Gson;
import com.cynovo.house.activity.EditInformationActivity;
import com.cynovo.house.activity.ManagerMyTenantSearchActivity;
import com.cynovo.house.activity.TenantDetailActivity;
import com.cynovo.house.adpter.GetUserRenterListAadpter;
import com.cynovo.house.bean.GetUserRenterListBean;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;
import com.cynovo.house.view.CustomObservable;
import com.cynovo.house.view.ObserveReturn;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MonthlyKeeperActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener, Observer {
    /**
     * Static, so every instance of this activity in the process shares one value. It is sent to
     * the detail screen, and update reloads only when a notification carries the same value.
     */
    public static final String uuid = UUID.randomUUID().toString();
    @BindView(R.id.left_loan)
    TextView left_loan; // 剩余额度
    @BindView(R.id.left_orders)
    TextView left_orders;// 排队等额度的申请单数量
    @BindView(R.id.back_iv)
    ImageView back_iv;
    /**
     * Title text that also opens the status popup; it shows the selected status with its count.
     */
    private TextView center_tv;// 审核状态
    public ImageButton btnSearch;// 搜索
    public AutoListView listView;
    private List<GetUserRenterListBean.Data> list = new ArrayList<GetUserRenterListBean.Data>();
    private GetUserRenterListAadpter adapter;
    private HouseFieldWithIdSelectPop pop;// 筛选Pop
    /**
     * Offset sent to the server; it is reset to 0 on refresh and raised by 20 after each
     * successful response.
     */
    public int page = 0;
    /**
     * Status from the intent; when set, getCount preselects it in the popup instead of loading the
     * first page itself.
     */
    private String status;
    private boolean justMe;// 只看我的租客

    /**
     * Starts true and is cleared after the first network-error toast, so later errors in this
     * activity only end the refresh or load, without another toast.
     */
    private Boolean flagerror = true;

    public static void jumpIn(Context ctx) {
        Intent it = new Intent(ctx, MonthlyKeeperActivity.class);
        ctx.startActivity(it);
    }

    public static void jumpIn(Context ctx, String status, boolean justMe) {
        Intent it = new Intent(ctx, MonthlyKeeperActivity.class);
        it.putExtra("status", status);
        it.putExtra("justMe", justMe);
        ctx.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 同时设置状态栏颜色
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.acty_manager_home);

        // Setting the flag to 1 makes the next onResume fetch the counts, which in turn builds the
        // popup.
        PrefUtils.putInt("refresh", 1, context);
        status = getIntent().getStringExtra("status");
        justMe = getIntent().getBooleanExtra("justMe", false);
        center_tv = (TextView) this.findViewById(R.id.center_tv);
        btnSearch = (ImageButton) findViewById(R.id.btn_search);
        listView = (AutoListView) findViewById(R.id.listview);

        center_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);

        initDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are fetched only when the flag is 1 or 0. Writing -10 afterwards stops later
        // resumes from fetching again until the preference is set back to 0 or 1.
        int flag = PrefUtils.getInt("refresh", 0, context);
        if (flag == 1 || flag == 0) {
            getCount();
            PrefUtils.putInt("refresh", -10, context);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in onItemClick so that the shared observable stops calling
        // this finished activity.
        CustomObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.center_tv:// 筛选
                // pop exists only after the first successful count response, so taps before then
                // do nothing.
                if (pop != null && !pop.isShowing()) {
                    pop.show(center_tv);
                }
                break;

            case R.id.back_iv:
                this.finish();
                break;
        }
    }

    /*
     * 初始化适配器等
     */
    public void initDatas() {
        // Resets page and attaches the adapter to list, the same object the handler later clears
        // and fills, so notifyDataSetChanged is enough to redraw it.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 搜索
                startActivity(new Intent(context, ManagerMyTenantSearchActivity.class));
            }
        });
        page = 0;
        adapter = new GetUserRenterListAadpter(context, list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        adapter.setOnEditClickListener(new GetUserRenterListAadpter.OnEditClickListener() {
            @Override
            public void onEditClick(int position) {
                // 编辑信息
                Intent intent = new Intent(context, EditInformationActivity.class);
                // Here position is the adapter position and indexes list directly, unlike
                // onItemClick, which subtracts one.
                intent.putExtra("oid", list.get(position).getOid());
                startActivityForResult(intent, TO_EDIT);
            }
        });
    }

    /**
     * Selected status code sent as handleStatus; "0" is the first popup entry, the total over all
     * statuses.
     */
    private String handleStatus = "0";

    /*
     * 请求租客审核状态数量
     */
    public void getCount() {
        // manager_id carries the current user's uid only when justMe is set, and dep_id is added
        // only when a department preference is stored.
        RequestParams params = new RequestParams(UrlUtils.getUserRenterCount());
        // 公共字段
        params.addBodyParameter("uid", PrefUtils.getString("uid", "", context));
        params.addBodyParameter("token", PrefUtils.getString("token", "", context));
        params.addBodyParameter("manager_id", justMe ? AppUserConfig.getInstance().getUserInfo().getUid() : "");
        if (!TextUtils.isEmpty(SPUtil.getPreference(context, "department_id", ""))) {
            params.addBodyParameter("dep_id", SPUtil.getPreference(context, "department_id", ""));
        }

        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("result") == 1) {
                        ArrayList<Config> mDatas = new ArrayList<Config>();
                        // Element i of data becomes a popup entry whose code is i as text and
                        // whose label is a fixed status name plus the count. For example, element
                        // 2 with "7" becomes 待审核(7) with code "2". Elements past index 5 get no
                        // entry.
                        for (int i = 0; i < json.getJSONArray("data").length(); i++) {
                            Config bean = null;
                            switch (i) {
                                case 0:
                                    bean = new Config("全部("
                                            + (String) json.getJSONArray("data").get(i) + ")", "0");
                                    break;
                                case 1:
                                    bean = new Config("申请中("
                                            + (String) json.getJSONArray("data").get(i) + ")", "1");
                                    break;
                                case 2:
                                    bean = new Config("待审核("
                                            + (String) json.getJSONArray("data").get(i) + ")", "2");
                                    break;
                                case 3:
                                    bean = new Config("待处理("
                                            + (String) json.getJSONArray("data").get(i) + ")", "3");
                                    break;
                                case 4:
                                    bean = new Config("禁止通过("
                                            + (String) json.getJSONArray("data").get(i) + ")", "4");
                                    break;
                                case 5:
                                    bean = new Config("成功办理("
                                            + (String) json.getJSONArray("data").get(i) + ")", "5");
                                    break;
                            }
                            if (bean != null) {
                                // Only the entry whose index equals handleStatus is checked, so
                                // the popup shows the status already in use.
                                if ((i + "").equals(handleStatus)) {
                                    bean.checked = true;
                                } else {
                                    bean.checked = false;
                                }
                                mDatas.add(bean);
                            }
                        }
                        // The popup is built once; later count responses only replace its entries.
                        if (pop == null) {
                            pop = new HouseFieldWithIdSelectPop(context, mDatas);
                            pop.setTextView(center_tv);
                            pop.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {
                                @Override
                                public void fieldSelected(int idx, Config field) {
                                    // 筛选
                                    if (idx == 0) {
                                        // For the first entry the word 全部 is swapped out, so the
                                        // title reads e.g. 月付(30) instead of 全部(30).
                                        center_tv.setText(field.fieldName.replace("全部", "月付"));
                                    } else {
                                        center_tv.setText(field.fieldName);
                                    }
                                    handleStatus = field.fieldNo;
                                    // Changing the filter restarts paging from offset 0 with the
                                    // new handleStatus.
                                    onRefresh();
                                }
                            });

                            // With a status from the intent, the popup selection is set from it
                            // and no load starts here. Without one, the first page loads with
                            // status "0" and the title shows the first entry.
                            if (!TextUtils.isEmpty(status)) {
                                pop.setSelectedItem(new Config("", status));
                            } else {
                                loadData(0);
                                center_tv.setText(mDatas.get(0).fieldName);
                            }
                        } else {
                            pop.setDatas(mDatas);
                            try {
                                // On later responses the title is only rewritten for indexes 1 and
                                // up, so a first-entry title keeps its swapped wording. A
                                // handleStatus that is not a number falls back to the first entry.
                                int index = Integer.parseInt(handleStatus);
                                if (index > 0 && index < mDatas.size()) {
                                    center_tv.setText(mDatas.get(index).fieldName);
                                }
                            } catch (NumberFormatException e) {
                                center_tv.setText(mDatas.get(0).fieldName);
                            }
                        }
                    } else if(9999 == json.getInt("result")) {
                        String msg = json.getString("msg");
                        UseEvent useEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                        useEvent.setMsg(msg);
                        EventBus.getDefault().post(useEvent);
                    } else {
                        Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 租客
        if (position > 0 && position <= list.size()) {
            // Registering before opening the detail screen lets it trigger a reload through
            // update. java.util.Observable ignores an observer that is already added, so repeated
            // taps do not register twice.
            CustomObservable.getInstance().addObserver(this);
            // Position 0 is not a data row, so rows map to position - 1: tapping position 1 opens
            // list item 0.
            Intent intent = new Intent(context, TenantDetailActivity.class)
                    .putExtra("oid", list.get(position - 1).getOid())
                    .putExtra("user_apply_edit", list.get(position - 1).getUser_apply_edit())// 判断是否可编辑
                    .putExtra("pager", 1);
            intent.putExtra("uuid", uuid);
            startActivity(intent);
        }
    }

    @Override
    public void onLoad() {
        loadData(1);
    }

    @Override
    public void onRefresh() {
        page = 0;
        loadData(0);
    }

    /**
     * what selects how the page is applied: 0 replaces the rows and 1 appends them. The same value
     * decides which completion call the error path makes.
     */
    private void loadData(final int what) {
        RequestParams params = new RequestParams(UrlUtils.getUserRenterList());
        // 公共字段
        params.addBodyParameter("uid", PrefUtils.getString("uid", "", context));
        params.addBodyParameter("token", PrefUtils.getString("token", "", context));
        params.addBodyParameter("manager_id", justMe ? AppUserConfig.getInstance().getUserInfo().getUid() : "");
        if (!TextUtils.isEmpty(SPUtil.getPreference(context, "department_id", ""))) {
            params.addBodyParameter("dep_id", SPUtil.getPreference(context, "department_id", ""));
        }

        params.addBodyParameter("handleStatus", handleStatus);
        params.addBodyParameter("offset", page + "");
        // 以下字段公共获取
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                // The pending refresh or load-more is ended so the user can try again.
                if (what == 0) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
                if (flagerror) {
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    flagerror = false;
                }
            }

            @Override
            public void onFinished() {
                // Runs once the request has finished, so each list request also refreshes the
                // status totals and the popup entries.
                getCount();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                final GetUserRenterListBean bean = gson.fromJson(result,
                        GetUserRenterListBean.class);
                // An account-disabled result posts the event and returns before the labels, list
                // or page offset change.
                if (9999 == bean.getResult()) {
                    String msg = bean.getMsg();
                    UseEvent useEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                    useEvent.setMsg(msg);
                    EventBus.getDefault().post(useEvent);
                    return;
                }
                left_loan.setText("剩余额度：" + bean.data.left_loan + "元");
                // The queue count is shown only when no quota is left; otherwise the label is
                // cleared.
                if (bean.data.left_loan <= 0) {
                    left_orders.setText("排队等额度订单数：" + bean.data.left_orders + "笔");
                } else {
                    left_orders.setText("");
                }
                final List<GetUserRenterListBean.Data> mList = bean.getData();
                // A background thread hands the rows to the handler after 700 ms, so the list
                // changes after that pause rather than at once.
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
                // The offset advances right away, before the handler delivers the rows. A refresh
                // sends offset 0 and leaves page at 20, so the next load-more asks for offset 20
                // and leaves 40.
                page += 20;
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on that
     * thread's looper and may touch views. msg.what is the value passed to loadData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            List<GetUserRenterListBean.Data> result = (List<GetUserRenterListBean.Data>) msg.obj;
            switch (msg.what) {
                case 0:// 刷新
                    listView.onRefreshComplete();
                    list.clear();
                    list.addAll(result);
                    break;
                case 1:// 加载更多
                    listView.onLoadComplete();
                    list.addAll(result);
                    break;
            }
            // Called for both refresh and load-more with the number of rows in this page, not the
            // total held in list.
            listView.setResultSize(result.size());
            adapter.notifyDataSetChanged();
        }
    };



    /**
     * Request code for the edit screen; onActivityResult reloads only when that screen returns
     * isModify as true.
     */
    public static final int TO_EDIT = 1001;// 编辑信息

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_EDIT && data != null && data.getBooleanExtra("isModify", false)) {
            page = 0;
            loadData(0);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications are ignored unless they are ObserveReturn objects carrying this activity
        // class's uuid.
        if (data instanceof ObserveReturn) {
            ObserveReturn result = (ObserveReturn) data;
            String touuid = result.uuid;
            if (uuid.equals(touuid)) {
                page = 0;
                loadData(0);
            }
        }
    }
}
