/*
 * Shows a paged list from the user renter list endpoint for the id in the "userid" extra, with
 * pull-to-refresh and load-more on an AutoListView. loadData sends a GET with the current offset.
 * On success, a background thread waits 700 ms and then posts the rows to handler. handler
 * replaces the list for a refresh (what 0) or appends for a load (what 1), then notifies the
 * adapter. The page field is the shared offset: each success adds 20 and onRefresh resets it to 0.
 */
package com.cynovo.house.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.utils.SPUtil;
import com.google.gson.Gson;
import com.cynovo.house.adpter.ManagerGetUserRenterListAadpter;
import com.cynovo.house.bean.GetUserRenterListBean;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ManagerActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, android.widget.AdapterView.OnItemClickListener
{
    @BindView(R.id.listview)
    public AutoListView listView;
    private ManagerGetUserRenterListAadpter adapter;
    /**
     * Backing data for the adapter; only handler changes it, on the main thread, and each change
     * is followed by notifyDataSetChanged.
     */
    private List<GetUserRenterListBean.Data> list = new ArrayList();
    /**
     * Offset sent to the server. It grows by 20 per successful response, e.g. 0 for the first
     * request, then 20, then 40, and goes back to 0 on refresh.
     */
    private int page = 0;

    /**
     * Limits the network-error toast to the first failure: it is set to false after the toast
     * shows and is never set back to true in this class.
     */
    private Boolean flagerror = true;


    @Override
    public View initView()
    {
        View view = View.inflate(this, R.layout.activity_manager, null);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        return view;
    }

    @Override
    public void initData()
    {
        adapter = new ManagerGetUserRenterListAadpter(this, list);
        listView.setAdapter(adapter);
        // 设置刷新监听
        listView.setOnRefreshListener(this);
        // 设置条目点击监听
        listView.setOnItemClickListener(this);
        // 设置加载监听
        listView.setOnLoadListener(this);
        // 第一次加载数据
        loadData(0);
    }

    // 处理刷新和加载的结果
    private Handler handler = new Handler()
    {
        // Runs on the main thread, because the Handler is created while the activity is
        // constructed; this is what lets it touch list and listView. msg.obj carries the rows from
        // loadData, and msg.what carries loadData's what argument.
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg)
        {
            List<GetUserRenterListBean.Data> mList = (List<GetUserRenterListBean.Data>) msg.obj;
            switch (msg.what)
            {
                // A refresh replaces all rows, while a load in case 1 only appends, so the next
                // page follows the rows already shown.
                case 0: // 刷新完毕数据
                    listView.onRefreshComplete();
                    list.clear();
                    list.addAll(mList);
                    break;
                case 1://加载完毕数据
                    listView.onLoadComplete();
                    list.addAll(mList);
                    break;
            }
            // 设置本次加载了几条条目数据
            listView.setResultSize(mList.size());
            // 刷新列表
            adapter.notifyDataSetChanged();
        }
    };


    //下拉刷新
    @Override
    public void onRefresh()
    {
        // The offset returns to 0 before the request so that the first page is fetched; handler
        // then clears the list and refills it.
        page = 0;
        // 加载最新数据
        loadData(0);
        adapter.notifyDataSetChanged();
        //设置跳到第一条数据
        listView.setSelection(0);
    }

    //加载更多
    @Override
    public void onLoad()
    {
        loadData(1);
    }

    private void loadData(final int what)
    {
        RequestParams params = new RequestParams(UrlUtils.getUserRenterList());
        params.addBodyParameter("uid", getIntent().getStringExtra("userid"));
        params.addBodyParameter("token", PrefUtils.getString("token", "", ManagerActivity.this));
        params.addBodyParameter("fromCompany", "0");
        params.addBodyParameter("offset", page + "");
        // dep_id is sent only when a department_id preference is stored and non-empty.
        if (!TextUtils.isEmpty(SPUtil.getPreference(this, "department_id", "")))
        {
            params.addBodyParameter("dep_id", SPUtil.getPreference(this, "department_id", ""));
        }


        params.addBodyParameter("devicetype", AZBApplication.phonemodel);//设备类型
        params.addBodyParameter("deviceid", AZBApplication.deviceid);//设备id
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);//设备型号
        params.addBodyParameter("version", AZBApplication.version);//版本号

        x.http().get(params, new Callback.CacheCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                GetUserRenterListBean bean = new Gson().fromJson(result, GetUserRenterListBean.class);

                // Result 9999 is posted as UseEvent(TYPE_ACCOUNT_DISABLED) with the server message,
                // and the list is left as it is.
                if (9999 == bean.getResult())
                {
                    String msg = bean.getMsg();

                    UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                    event.setMsg(msg);
                    EventBus.getDefault().post(event);

                    return;
                }

                final List<GetUserRenterListBean.Data> mList = bean.getData();

                // Rows are delivered from a new thread after a 700 ms sleep. If the sleep is
                // interrupted, the exception is printed and the message is still sent.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            Thread.sleep(700);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        Message message = handler.obtainMessage();
                        message.what = what;
                        message.obj = mList;
                        handler.sendMessage(message);
                    }
                }).start();
                // The offset advances as soon as the response arrives, before handler has applied
                // the rows. It always advances by 20, however many rows came back.
                page += 20;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                // Ends the pending refresh or load so the user can pull or load again.
                if (what == 0)
                {
                    listView.onRefreshComplete();
                } else
                {
                    listView.onLoadComplete();
                }
                if (flagerror)
                {
                    Toast.makeText(ManagerActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    flagerror = false;
                }
            }

            @Override
            public void onCancelled(CancelledException cex)
            {

            }

            @Override
            public void onFinished()
            {

            }

            @Override
            public boolean onCache(String result)
            {
                return false;
            }
        });
    }

    public void onClick(View v)
    {
        // Any click routed to this method closes the activity.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // Row i maps to list entry i-1, so position 0 and positions past the data are ignored;
        // e.g. i = 1 opens the first entry.
        if (i > 0 && i <= list.size())
        {
            startActivity(new Intent(this,TenantDetailActivity.class).putExtra("oid",list.get(i-1).getOid()));
        }
    }
}
