/*
 * Lists tenants in pages of 20 in a pull-to-refresh list, filtered by a handling status taken from
 * the tab title and, optionally, by the logged-in manager. loadData shows a progress dialog and
 * sends the user, token, filters and offset. On success it passes the rows through a worker thread
 * that waits 700 ms before handler applies them on its own thread, and page grows by 20 per
 * successful load. Tapping a row opens its detail screen and registers the fragment with
 * CustomObservable, and a notice carrying this class's uuid reloads from offset 0. Returning from
 * the edit screen with isModify set also reloads from offset 0.
 */
package com.cynovo.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.utils.SPUtil;
import com.google.gson.Gson;
import com.cynovo.house.activity.EditInformationActivity;
import com.cynovo.house.activity.TenantDetailActivity;
import com.cynovo.house.adpter.GetUserRenterListAadpter;
import com.cynovo.house.bean.GetUserRenterListBean;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.ProgressUtils;
import com.cynovo.house.utils.UrlUtils;
import com.cynovo.house.view.CustomObservable;
import com.cynovo.house.view.ObserveReturn;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyTenantFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener, Observer {
    public static final String BUNDLE_TITLE = "title";
    public static final int TO_EDIT = 1001;
    public AutoListView listView;// listview
    private GetUserRenterListAadpter adapter;
    private String handleStatus;
    private List<GetUserRenterListBean.Data> list;
    private Boolean flagerror = true;
    public int page = 0;
    private boolean justMe;//true , 只显示自己的租客

    /**
     * This field is static, so it is generated once and shared by every MyTenantFragment. An
     * update carrying it reloads each registered instance, not only the one that opened the detail
     * screen.
     */
    public static final String uuid = UUID.randomUUID().toString();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle data = this.getArguments();
        if (data != null) {
            // This defaults to false, which later sends an empty manager_id.
            justMe = data.getBoolean("justMe", false);
        }

        if (data != null && data.getString(BUNDLE_TITLE) != null) {
            String title = data.getString(BUNDLE_TITLE);

            // The substring checks run in order and the first match wins. A title matching none of
            // them leaves handleStatus null.
            if (title.contains("全部")) {
                handleStatus = "0";
            } else if (title.contains("申请中")) {
                handleStatus = "1";
            } else if (title.contains("待审核")) {
                handleStatus = "2";
            } else if (title.contains("待处理")) {
                handleStatus = "3";
            } else if (title.contains("禁止通过")) {
                handleStatus = "4";
            } else if (title.contains("成功办理")) {
                handleStatus = "5";
            }
        }

    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_already_lend, null);
        listView = (AutoListView) view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void initData() {
        // initData resets page and builds a fresh list, so running it again starts from offset 0
        // with no rows.
        page = 0;
        list = new ArrayList<>();
        adapter = new GetUserRenterListAadpter(mActivity, list);
        listView.setOnItemClickListener(this);

        listView.setAdapter(adapter);

        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        adapter.setOnEditClickListener(new GetUserRenterListAadpter.OnEditClickListener() {
            @Override
            public void onEditClick(int position) {

                Intent intent = new Intent(getActivity(), EditInformationActivity.class);
                // The adapter's position is used here without a shift, unlike onItemClick, which
                // subtracts one from list-view positions.
                intent.putExtra("oid", list.get(position).getOid());
                // The screen is started for a result so that onActivityResult can reload when the
                // edit screen reports isModify.
                startActivityForResult(intent, TO_EDIT);

            }
        });
        loadData(0);
    }


    @Override
    public void onRefresh() {
        page = 0;// 更新数据的时候将页数设置为0
        loadData(0);// 重新刷新数据，先将整个集合清空，然后重新显示
    }

    @Override
    public void onLoad() {
        // This uses the offset left by the last success, for example 40 after two pages.
        loadData(1);// 自动加载更多数据则直接添加
    }

    /**
     * what 0 replaces the list and what 1 appends to it. The value also picks which loading state
     * an error ends.
     */
    private void loadData(final int what) {
        // Shown on every load, and dismissed in onSuccess, onError and
        // onCancelled.
        ProgressUtils.ShowProgressNormal(getActivity(), false, false);
        RequestParams params = new RequestParams(UrlUtils.getUserRenterList());

        params.addBodyParameter("uid", AppUserConfig.getInstance().getUserInfo().getUid());

        params.addBodyParameter("token", AppUserConfig.getInstance().getToken());
        //当前登录下的管家的id
        params.addBodyParameter("manager_id", justMe ? AppUserConfig.getInstance().getUserInfo().getUid() : "");
        // dep_id is sent only when a department_id has been saved. manager_id above is the user's
        // own uid when justMe is true and an empty string otherwise.
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context, "department_id", "")))
            params.addBodyParameter("dep_id", SPUtil.getPreference(AZBApplication.context, "department_id", ""));
        //传递当前的租客所处状态的id
        params.addBodyParameter("handleStatus", handleStatus);

        // The offset counts rows and is sent as 0, 20, 40 after successive successes.
        params.addBodyParameter("offset", "" + page);// 偏移量

        //设备属性-----------------------------------------------------
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before parsing, so it closes before the rows appear
                // after the 700 ms wait.
                ProgressUtils.dismissProgress();
                Gson gson = new Gson();

                GetUserRenterListBean bean = gson.fromJson(result, GetUserRenterListBean.class);

                final List<GetUserRenterListBean.Data> mList = bean.getData();

                /**
                 * 延迟700毫秒后通知主线程更新列表
                 */
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(700);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Message message = handler.obtainMessage(); // 获取message对象
                        message.what = what; // 为消息分配状态码
                        message.obj = mList; // 将要向主线程发送的数据赋值
                        handler.sendMessage(message);
                    }
                }).start();

                // page moves on as soon as the reply is parsed, before handler adds the rows.
                page += 20;


            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ProgressUtils.dismissProgress();
                // The list leaves its loading state so the user can pull or scroll to try again.
                // The toast appears only on the first error, as flagerror never resets.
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
            public void onCancelled(Callback.CancelledException cex) {
                ProgressUtils.dismissProgress();
            }

            @Override
            public void onFinished() {
            }

        });
    }

    /**
     * The handler is bound to the thread that constructs the fragment. Case 0 replaces list, case
     * 1 appends to it, and then the adapter is told of the change.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            List<GetUserRenterListBean.Data> mList = (List<GetUserRenterListBean.Data>) msg.obj;
            switch (msg.what) {

                case 0:
                    /**
                     * 下拉刷新完成
                     */
                    listView.onRefreshComplete();
                    list.clear();// 先清空原有数据
                    list.addAll(mList);// 将新数据插入到集合中去
                    break;


                case 1:


                    /**
                     * 加载更多完成
                     */
                    listView.onLoadComplete();
                    list.addAll(mList);// 加载更多之后，将新数据加入集合中去
                    break;


                default:
                    break;
            }
            // This is the size of this page alone, so adding 5 rows to 20 reports 5, not 25.
            listView.setResultSize(mList.size());// 用于判断是否还需要加载更多
            adapter.notifyDataSetChanged();
        }

        ;
    };


    /**
     * Both values go into the arguments bundle that onCreate reads.
     */
    public static MyTenantFragment newInstance(String title, boolean justMe) {

        Bundle args = new Bundle();

        args.putString(BUNDLE_TITLE, title);
        args.putBoolean("justMe", justMe);
        MyTenantFragment fragment = new MyTenantFragment();

        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List-view positions run one ahead of list indexes, so only positions 1 through
        // list.size() are data rows, and position 1 opens list.get(0).
        if (position > 0 && position <= list.size()) {
            // Registration happens here rather than at creation, so only fragments whose rows have
            // been opened receive update calls.
            CustomObservable.getInstance().addObserver(this);
            Intent intent =
                    new Intent(getActivity(), TenantDetailActivity.class).putExtra("oid",
                            list.get(position - 1).getOid()).putExtra("user_apply_edit", list.get(position -
                            1).getUser_apply_edit()).putExtra("pager", 1);
            // The uuid travels with the intent, and update reloads only for notices whose
            // ObserveReturn carries the same value.
            intent.putExtra("uuid", uuid);
            startActivity(intent);
        }

    }

    @Override
    public void update(Observable observable, Object data) {
        // Anything other than an ObserveReturn carrying this class's uuid is ignored. A match
        // resets page to 0 and replaces the list.
        if(data instanceof ObserveReturn){
            String u = ((ObserveReturn)data).uuid;
            if (uuid.equals(u)){
                page = 0;
                loadData(0);
            }
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregistering here stops notices from reaching a destroyed fragment.
        CustomObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reloads only for the edit request and only when the result intent has isModify set
        // to true. A result with no data intent does nothing.
        if (requestCode == TO_EDIT && data != null && data.getBooleanExtra("isModify", false)) {
            page = 0;
            loadData(0);
        }
    }
}
