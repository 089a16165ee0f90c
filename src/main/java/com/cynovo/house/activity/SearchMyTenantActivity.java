/*
 * Searches the user's tenants, filtered by a name and phone passed in the launching intent, and
 * shows them in a pull-to-refresh list that can also load more rows. loadData builds the request
 * from stored credentials and device fields. On success it hands the parsed rows to a background
 * thread, which waits 700 ms and then posts them to handler; handler either replaces or extends
 * list. list is shared with the adapter, so handler's notifyDataSetChanged is what makes changes
 * appear. page holds the server offset: a refresh or a confirmed edit sets it to 0, and each
 * successful reply adds 20. Tapping a row opens the tenant detail, and the edit button opens the
 * edit screen for a result.
 */
package com.cynovo.house.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.utils.SPUtil;
import com.google.gson.Gson;
import com.cynovo.house.adpter.GetUserRenterListAadpter;
import com.cynovo.house.bean.GetUserRenterListBean;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;
import com.cynovo.house.view.CustomObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 搜索租客
 */
public class SearchMyTenantActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener, Observer {
    public AutoListView listView;
    private Boolean flag = true;                                        //提示标识
    /**
     * Cleared after the first network-error toast and never set back, so any later failure on this
     * screen ends without a message.
     */
    private Boolean flagerror = true;
    /**
     * The adapter is built in initData on this same instance, and handler changes it in place, so
     * it must not be reassigned.
     */
    private List<GetUserRenterListBean.Data> list = new ArrayList<>();
    /**
     * Sent as "offset"; for example, after a refresh succeeds it is 20, so the next load-more asks
     * from row 20.
     */
    private int page = 0;
    /**
     * Request code that onActivityResult matches to know the edit screen has returned.
     */
    public static final int TO_EDIT = 1001;
    /**
     * Made once when the class loads, so every instance of this screen sends the same value to the
     * detail screen.
     */
    public static final String uuid = UUID.randomUUID().toString();
    private GetUserRenterListAadpter adapter;
    /**
     * Created with no looper argument while the activity is built on the main thread, so
     * handleMessage runs on the UI thread and may touch listView; msg.what is the mode that was
     * passed to loadData.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            List<GetUserRenterListBean.Data> mList = (List<GetUserRenterListBean.Data>) msg.obj;
            switch (msg.what) {
                case 0:                                            //刷新
                    listView.onRefreshComplete();
                    // Refresh replaces the whole list, so rows from earlier pages disappear.
                    list.clear();
                    list.addAll(mList);
                    break;
                case 1:
                    listView.onLoadComplete();                                //加载更多
                    list.addAll(mList);
                    break;
            }
            listView.setResultSize(mList.size());                    //自动隐藏加载更多
            adapter.notifyDataSetChanged();
        }
    };

    //初始化视图
    @Override
    public View initView() {
        View view = View.inflate(this, R.layout.activity_search_content, null);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        listView = (AutoListView) view.findViewById(R.id.listview);
        return view;
    }

    //初始化数据
    @Override
    public void initData() {
        adapter = new GetUserRenterListAadpter(this, list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // The first fetch uses mode 0 while page is still 0, so it fills the empty list.
        loadData(0);
        adapter.setOnEditClickListener(new GetUserRenterListAadpter.OnEditClickListener() {
            @Override
            public void onEditClick(int position) {
                Intent intent = new Intent(SearchMyTenantActivity.this, EditInformationActivity.class);
                // Here position is used directly as an index into list, unlike in onItemClick,
                // which subtracts one.
                intent.putExtra("oid", list.get(position).getOid());
                startActivityForResult(intent, TO_EDIT);
            }
        });
    }


    @Override
    public void onRefresh() {
        // The offset returns to 0 before the request, so the reply replaces the list instead of
        // extending it.
        page = 0;
        loadData(0);
    }

    @Override
    public void onLoad() {
        // Leaves page unchanged, so the request continues from the offset reached by the last
        // successful reply.
        loadData(1);
    }


    private void loadData(final int what) {

        RequestParams params = new RequestParams(UrlUtils.getUserRenterList());
        params.addBodyParameter("uid", PrefUtils.getString("uid", "", this));
        params.addBodyParameter("token", PrefUtils.getString("token", "", this));
        // dep_id is sent only when a department id is stored; an empty preference leaves the field
        // out.
        if (!TextUtils.isEmpty(SPUtil.getPreference(this, "department_id", ""))) {
            params.addBodyParameter("dep_id", SPUtil.getPreference(this, "department_id", ""));
        }

        params.addBodyParameter("offset", page + "");
        // Both filters come from the launching intent's "salesname" and "phone" extras, and either
        // is null if the extra is absent.
        params.addBodyParameter("rentername", getIntent().getStringExtra("salesname"));
        params.addBodyParameter("renterphone", getIntent().getStringExtra("phone"));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {

                // Returning false means a cached copy is not taken as the result, so the network
                // reply is what reaches onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                GetUserRenterListBean bean = gson.fromJson(result, GetUserRenterListBean.class);
                // A 9999 result is passed to EventBus listeners as UseEvent(TYPE_ACCOUNT_DISABLED)
                // with the server message, and the list is left unchanged.
                if (9999 == bean.getResult()) {
                    String msg = bean.getMsg();
                    UseEvent useEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                    useEvent.setMsg(msg);
                    EventBus.getDefault().post(useEvent);
                    return;
                }
                final List<GetUserRenterListBean.Data> mList = bean.getData();
                // The delay runs off the main thread; what is final so the message carries the
                // mode chosen by the caller.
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
                // Advanced as soon as the reply arrives, before the delayed rows are shown; for
                // example, a refresh followed by two loads sends offsets 0, 20 and 40.
                page = page + 20;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure ends the refresh or load so that the user can pull again.
                if (what == 0) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
                if (flagerror) {
                    Toast.makeText(SearchMyTenantActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    flagerror = false;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void back(View view) {
        finish();
    }

    /**
     * ListView点击事件
     *
     * @param parent   AdapterView<?>
     * @param view     View
     * @param position int
     * @param id       long
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions in this list view are shifted by one against list, so position 0 and anything
        // past the last row are ignored; for example, position 3 opens list.get(2).
        if (position > 0 && position <= list.size()) {
            // Registers this screen with the shared observable before the detail screen opens.
            CustomObservable.getInstance().addObserver(this);
            Intent intent = new Intent(this, TenantDetailActivity.class).
                    putExtra("oid", list.get(position - 1).getOid()).putExtra("pager", 1);
            intent.putExtra("uuid", uuid);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without data, or one where isModify is false, leaves the list as it is; a
        // modification reloads from offset 0.
        if (requestCode == TO_EDIT && data != null) {
            boolean isModify = data.getBooleanExtra("isModify", false);
            if (isModify) {
                page = 0;
                loadData(0);
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
