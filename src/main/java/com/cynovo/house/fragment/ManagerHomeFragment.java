/*
 * Shows the manager's tenant list filtered by a handling status, with a title popup that lists the
 * count for each status. initView sets the "refresh" preference to 1; onResume fetches counts when
 * that value is 1 or 0, then sets it to -10. The first successful getCount builds the popup and
 * calls initDatas, which wires the list and runs the first loadData; later count calls only
 * refresh the popup entries and title. Each finished list load calls getCount again. Returning
 * from the detail screen through CustomObservable with a matching uuid, or from the edit screen
 * with isModify, reloads the first page.
 */
package com.cynovo.house.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.house.view.HouseFieldWithIdSelectPop;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.utils.SPUtil;
import com.google.gson.Gson;
import com.cynovo.house.activity.EditInformationActivity;
import com.cynovo.house.activity.ManagerMyTenantSearchActivity;
import com.cynovo.house.activity.TenantDetailActivity;
import com.cynovo.house.adpter.GetUserRenterListAadpter;
import com.cynovo.house.bean.GetUserRenterListBean;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.UrlUtils;
import com.cynovo.house.view.CustomObservable;
import com.cynovo.house.view.ObserveReturn;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 管家的租客列表界面
 */
public class ManagerHomeFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, Observer,
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener, View.OnClickListener {
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int TO_EDIT = 1001;
    /**
     * Static, so it is generated once and shared by every instance; it is sent to the detail
     * screen and compared in update so that only notifications carrying this value cause a reload.
     */
    public static final String uuid = UUID.randomUUID().toString();
    private Boolean flagerror = true;
    private GetUserRenterListAadpter adapter;
    /**
     * Created, together with the adapter, only in initDatas, so it stays null until the first
     * count request succeeds.
     */
    private List<GetUserRenterListBean.Data> list;
    public int page = 0;
    public AutoListView listView;
    public ImageButton btnSearch;
    private HouseFieldWithIdSelectPop pop;
    private TextView center_tv;
    /**
     * Selected status code, "0" for the first entry up to "5"; it is sent as the list filter and
     * marks which popup entry is checked.
     */
    private String handleStatus = "0";


    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            // msg.what 0 replaces the list and 1 appends to it, in the same way as the sales list
            // handler.
            List<GetUserRenterListBean.Data> mList = (List<GetUserRenterListBean.Data>) msg.obj;
            switch (msg.what) {
                case 0:
                    listView.onRefreshComplete();// 关闭正在刷新界面
                    list.clear();
                    list.addAll(mList);
                    break;
                case 1:
                    listView.onLoadComplete();// 关闭正在加载界面
                    list.addAll(mList);
                    break;
            }
            listView.setResultSize(mList.size());
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View initView() {
        //设置刷新数据
        PrefUtils.putInt("refresh", 1, mActivity);
        View view = View.inflate(mActivity, R.layout.fragment_manager_home,
                null);
        center_tv = (TextView) view.findViewById(R.id.center_tv);
        btnSearch = (ImageButton) view.findViewById(R.id.btn_search);
        listView = (AutoListView) view.findViewById(R.id.listview);
        center_tv.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The value is 1 after initView and 0 after a count failure while the popup does not exist
        // yet; -10 means no fetch. Resume therefore keeps retrying only until the first count
        // succeeds.
        int refresh = PrefUtils.getInt("refresh", 0, mActivity);
        if (refresh == 1 || refresh == 0) {
            getCount();
            PrefUtils.putInt("refresh", -10, mActivity);
        }

    }

    /**
     * Creates a fresh list and adapter and starts the first load; getCount calls it only while pop
     * is null.
     */
    public void initDatas() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ManagerMyTenantSearchActivity.class));
            }
        });
        page = 0;
        list = new ArrayList<GetUserRenterListBean.Data>();
        adapter = new GetUserRenterListAadpter(mActivity, list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);// 设置接口
        listView.setOnLoadListener(this);
        loadData(0);
        adapter.setOnEditClickListener(new GetUserRenterListAadpter.OnEditClickListener() {
            @Override
            public void onEditClick(int position) {
                Intent editIntent = new Intent(getActivity(), EditInformationActivity.class);
                // position is used as a direct index into list here, without the minus one that
                // onItemClick applies.
                editIntent.putExtra("oid", list.get(position).getOid());
                startActivityForResult(editIntent, TO_EDIT);
            }
        });
    }

    /**
     * 获取各分类数目
     */
    public void getCount() {
        // The count request sends only identity and device fields, with no status or offset.
        RequestParams getParams = new RequestParams(UrlUtils.getUserRenterCount());
        getParams.addBodyParameter("uid", PrefUtils.getString("uid", "",
                mActivity));
        getParams.addBodyParameter("token", PrefUtils.getString("token", "",
                mActivity));
        getParams.addBodyParameter("devicetype", AZBApplication.phonemodel);
        getParams.addBodyParameter("deviceid", AZBApplication.deviceid);
        getParams.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        getParams.addBodyParameter("version", AZBApplication.version);
        x.http().get(getParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // result 1 means success; any other value shows the server's msg as a toast.
                    if (jsonObject.getInt("result") == 1) {
                        ArrayList<Config> configs = new ArrayList<>();
                        // Each of the first six data entries is read as a string and becomes a
                        // label with the count in brackets, with fieldNo equal to its index.
                        // Entries past index 5 match no case and are skipped. For example, a first
                        // entry "12" becomes "全部(12)" with fieldNo "0".
                        for (int i = 0; i < jsonObject.getJSONArray("data").length(); i++) {
                            Config config = null;
                            switch (i) {
                                case 0:
                                    config = new Config("全部(" + (String) jsonObject.getJSONArray("data").get(i) + ")", "0");
                                    break;
                                case 1:
                                    config = new Config("申请中(" + (String) jsonObject.getJSONArray("data").get(i) + ")", "1");
                                    break;
                                case 2:
                                    config = new Config("待审核(" + (String) jsonObject.getJSONArray("data").get(i) + ")", "2");
                                    break;
                                case 3:
                                    config = new Config("待处理(" + (String) jsonObject.getJSONArray("data").get(i) + ")", "3");
                                    break;
                                case 4:
                                    config = new Config("禁止通过(" + (String) jsonObject.getJSONArray("data").get(i) + ")", "4");
                                    break;
                                case 5:
                                    config = new Config("成功办理(" + (String) jsonObject.getJSONArray("data").get(i) + ")", "5");
                                    break;
                            }
                            if (config != null) {
                                // Only the entry whose index equals handleStatus is marked
                                // checked.
                                if ((i + "").equals(handleStatus)) {
                                    config.checked = true;
                                } else {
                                    config.checked = false;
                                }
                                configs.add(config);
                            }
                        }
                        // A null pop means this is the first success: the list is set up and first
                        // loaded only here, after the counts have arrived.
                        if (pop == null) {
                            initDatas();
                            pop = new HouseFieldWithIdSelectPop(getActivity(), configs);
                            pop.setTextView(center_tv);
                            pop.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {
                                @Override
                                public void fieldSelected(int position, Config config) {
                                    // For the first entry the title shows the label with "全部"
                                    // replaced by "月付"; other labels are shown as they are. The
                                    // chosen fieldNo becomes the filter and the list reloads from
                                    // offset 0.
                                    if (position == 0) {
                                        center_tv.setText(config.fieldName.replace("全部", "月付"));
                                    } else {
                                        center_tv.setText(config.fieldName);
                                    }
                                    handleStatus = config.fieldNo;
                                    onRefresh();
                                }
                            });
                            // The initial title is the first entry's label without the
                            // replacement.
                            center_tv.setText(configs.get(0).fieldName);
                        }else{
                            // On later counts the popup entries are replaced. The title changes
                            // only when handleStatus is an index from 1 to size - 1; e.g. "3" with
                            // six entries shows entry 3's label. For "0", or an index out of
                            // range, the return leaves the title unchanged. A non-numeric status
                            // falls back to the first label.
                            pop.setDatas(configs);
                            try {
                                int index = Integer.parseInt(handleStatus);
                                if (index<=0||index>=configs.size()) {
                                    return;
                                }
                                center_tv.setText(configs.get(index).fieldName);
                            } catch (NumberFormatException e) {
                                center_tv.setText(configs.get(0).fieldName);
                            }
                        }
                    } else {
                        Toast.makeText(mActivity, jsonObject.getString("msg"),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Until the first count succeeds, let the next resume try again.
                if (pop == null) {
                    PrefUtils.putInt("refresh", 0, mActivity);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        //解决有零有一的时候，点击会下标越界报错
        if (position > 0 && position <= list.size()) {
            // Registers for the detail screen's notification just before opening it; onDestroy
            // removes the registration.
            CustomObservable.getInstance().addObserver(this);
            // The uuid extra lets update recognise the notification that comes back; pager is
            // always 1 here.
            startActivity(new Intent(getActivity(), TenantDetailActivity.class)
                    .putExtra("oid", list.get(position - 1).getOid())
                    .putExtra("user_apply_edit", list.get(position - 1).getUser_apply_edit()).putExtra("pager", 1)
                    .putExtra("uuid", uuid));
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes the request fetch the first page, which replaces the list.
        page = 0;
        loadData(0);
    }

    @Override
    public void onLoad() {
        loadData(1);
    }

    /**
     * Same flow as the sales list load, but it also sends the status filter, and it always chains
     * a count refresh when it finishes.
     */
    private void loadData(int HandlerWhat) {
        RequestParams getParams = new RequestParams(UrlUtils.getUserRenterList());
        final int what = HandlerWhat;
        getParams.addBodyParameter("uid", PrefUtils.getString("uid", "",
                mActivity));
        getParams.addBodyParameter("token", PrefUtils.getString("token", "",
                mActivity));
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context, "department_id", ""))) {
            getParams.addBodyParameter("dep_id", SPUtil.getPreference(AZBApplication.context, "department_id", ""));
        }
        // The current status filter is sent with every page request, so load more stays within the
        // selected status.
        getParams.addBodyParameter("handleStatus", handleStatus);
        getParams.addBodyParameter("offset", page + "");
        getParams.addBodyParameter("devicetype", AZBApplication.phonemodel);
        getParams.addBodyParameter("deviceid", AZBApplication.deviceid);
        getParams.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        getParams.addBodyParameter("version", AZBApplication.version);
        x.http().get(getParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<GetUserRenterListBean.Data> mList = new Gson().fromJson(result, GetUserRenterListBean.class).getData();
                // The rows are posted to the handler after a 700 ms pause on a separate thread;
                // only the handler changes the list.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(700);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        android.os.Message message = handler.obtainMessage();
                        message.what = what;
                        message.obj = mList;
                        handler.sendMessage(message);
                    }
                }).start();
                // Advances the offset by 20 before the delayed handler runs.
                page = page + 20;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The loading state is closed so the user can pull to try again. The toast shows
                // only once per instance.
                if (what == 0) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
                if (flagerror) {
                    Toast.makeText(mActivity, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    flagerror = false;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // This runs after every list load, whether it succeeds or fails, so the counts in
                // the title follow the list.
                getCount();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // Ignores data that is not an ObserveReturn, and any ObserveReturn whose uuid differs, so
        // it reloads only for its own detail screens.
        if (data instanceof ObserveReturn) {
            String recivedUUID = ((ObserveReturn) data).uuid;
            if (uuid.equals(recivedUUID)) {
                page = 0;
                loadData(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在销毁时移除监听
        CustomObservable.getInstance().deleteObserver(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.center_tv:
                // The popup exists only after the first successful count, and it is not opened
                // again while it is showing.
                if (pop != null && !pop.isShowing()) {
                    pop.show(center_tv);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TO_EDIT:
                // Reloads only when the edit screen returns an intent with isModify set to true;
                // resultCode is not checked.
                if (data != null) {
                    if (data.getBooleanExtra("isModify", false)) {
                        //刷新数据
                        page = 0;
                        loadData(0);
                    }
                }
                break;
        }
    }
}
