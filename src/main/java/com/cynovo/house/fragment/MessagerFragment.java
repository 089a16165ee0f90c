/*
 * Shows one category of the user's messages in a pull-to-refresh list, fetched from the server in
 * pages of 20 and chosen by the title passed to newInstance. onCreate turns that title into
 * msgtype, and initData sets up the adapter and starts the first load. loadData's success callback
 * hands each page to handler after a 700 ms pause on a worker thread, so load results reach list
 * on the handler's thread. The page offset grows by 20 per successful load and returns to 0 on
 * refresh. Tapping a row asks whether to delete it through deleteMsg, and long-pressing copies its
 * other text to the clipboard.
 */
package com.cynovo.house.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.google.gson.Gson;
import com.cynovo.house.adpter.GetMsgListAdpter;
import com.cynovo.house.bean.GetmsgListBean;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MessagerFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {


    public AutoListView listView;// listview
    /**
     * 1--月付审核    2--交租提醒   0--放款提醒   99--其他提醒
     */
    private int msgtype;

    /**
     * 适配器，与list对应，最终显示出来
     */
    private GetMsgListAdpter adapter;
    /**
     * listview网络获取的数据集合
     */
    private List<GetmsgListBean.Data> list = new ArrayList<>();

    /**
     * bundle用作传参数用
     */
    public static final String BUNDLE_TITLE = "title";
    /**
     * 网络请求的偏移量，每次加载成功后加20
     */
    private int page = 0;
    /**
     * 删除消息的，记录被删除消息的位置，删除后，在网络请求后移除该位置数据
     */
    private int deletePos = -1;

    /**
     * 提示用户是否进行消息删除
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // With no arguments, msgtype keeps its default value of 0.
        Bundle data = this.getArguments();
        if (data != null) {
            String title = data.getString(BUNDLE_TITLE);

            // Titles are compared exactly, so a title matching none of the four labels leaves
            // msgtype at 0, which is also the 放款提醒 code.
            if (title.equals("月付审核")) {

                msgtype = 1;

            } else if (title.equals("交租提醒")) {

                msgtype = 2;

            } else if (title.equals("放款提醒")) {

                msgtype = 0;

            } else if (title.equals("其他提醒")) {

                msgtype = 99;
            }
        }

    }

    @Override
    public View initView() {

        View view = View.inflate(mActivity, R.layout.fragment_message, null);
        listView = (AutoListView) view.findViewById(R.id.listview);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //点击消息，弹出对话框，提示用户是否删除消息
                deletePos = position - 1;
                // List-view positions run one ahead of list indexes, so tapping position 3 marks
                // list index 2. deletePos is set on every tap before this check, and the single
                // dialog is built once and reused, so its confirm button deletes the row from the
                // tap that opened it.
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(getActivity()).create();
                    dialog.setMessage("确认删除？");
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // deleteMsg reads deletePos when it is called, which picks up the row
                            // from the tap that opened this dialog.
                            deleteMsg();
                            dialog.dismiss();
                        }
                    });
                }

                dialog.show();

            }


        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // This uses the same one-position shift as the tap handler, so position 1 reads
                // list.get(0).
                String other = list.get(position - 1).other;
                if (!TextUtils.isEmpty(other)) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", other));
                    Toast.makeText(getActivity(), "口令复制成功", Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the long press, so the tap handler and its delete dialog
                // do not also fire.
                return true;
            }
        });
        return view;
    }

    @Override
    public void initData() {


        // The adapter is given list, which handler later clears or extends in place before calling
        // notifyDataSetChanged.
        adapter = new GetMsgListAdpter(mActivity, list, msgtype);

        listView.setAdapter(adapter);

        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        // page is 0 here, so the first request asks for offset 0 and its reply replaces the list.
        loadData(0);
    }

    /**
     * 用户删除消息操作
     */
    private void deleteMsg() {
        // The request sends the message id and the saved token. The list changes only when the
        // reply's result field is 1.
        RequestParams params = new RequestParams(UrlUtils.delMSG());

        final GetmsgListBean.Data item = list.get(deletePos);
        params.addBodyParameter("m_id", item.getId());

        params.addBodyParameter("token",
                PrefUtils.getString("token", "", mActivity));

        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);

                    if (object.optInt("result") == 1) {
                        // The row captured when the request was sent is the one removed.
                        list.remove(item);
                        listView.onRefreshComplete();
                        listView.setResultSize(list.size());
                        adapter.notifyDataSetChanged();
                    }
                    // The toast appears after success and failure alike, showing the server's msg
                    // text, or 删除失败 when the reply has no msg.
                    Toast.makeText(getActivity(), object.optString("msg", "删除失败"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

        });
    }

    /**
     * The handler is bound to the thread that constructs the fragment, so handleMessage runs
     * there. what 0 replaces list and what 1 appends to it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            List<GetmsgListBean.Data> mList = (List<GetmsgListBean.Data>) msg.obj;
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
            // mList.size() is the size of this page alone, so appending 7 rows to 40 reports 7,
            // not 47.
            listView.setResultSize(mList.size());// 用于判断是否还需要加载更多
            adapter.notifyDataSetChanged();
        }

        ;
    };

    @Override
    public void onRefresh() {
        page = 0;// 更新数据的时候将页数设置为0
        loadData(0);// 重新刷新数据，先将整个集合清空，然后重新显示
    }

    @Override
    public void onLoad() {
        // page is not reset here, so this asks for the offset left by the last success: 20 after
        // the first page, 40 after the second.
        loadData(1);// 自动加载更多数据则直接添加

    }

    private Boolean flagerror = true;

    /**
     * what is 0 for a refresh that replaces the list and 1 for a load-more that appends. It
     * chooses both the handler branch and which loading state an error ends.
     */
    private void loadData(final int what) {
        RequestParams params = new RequestParams(UrlUtils.getMSGList());

        params.addBodyParameter("uid",
                PrefUtils.getString("uid", "", mActivity));

        params.addBodyParameter("token",
                PrefUtils.getString("token", "", mActivity));
/**
 * 1--月付审核    2--交租提醒   0--放款提醒   99--其他提醒
 */
        params.addBodyParameter("msgtype", "" + msgtype);
        // The offset counts rows, not pages, and is sent as 0, 20, 40 as successes accumulate.
        params.addBodyParameter("offset", "" + page);// 偏移量

        //设备属性-----------------------------------------------------
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        // The devicetype field above carries phonemodel, the same value sent as phonemodel below.
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();

                GetmsgListBean bean = gson.fromJson(result, GetmsgListBean.class);

                final List<GetmsgListBean.Data> mList = bean.getData();

                /**
                 * 延迟700毫秒后通知主线程更新列表
                 */
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The worker thread only waits; posting through handler moves the list
                            // update back to the handler's thread.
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

                // page advances as soon as the reply is parsed, 700 ms before handler applies the
                // rows.
                page += 20;


            }

            @Override
            public boolean onCache(String result) {
                return false;
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The request is not re-issued; the list stops waiting so the user can pull again.
                // The toast shows only on the first error in this fragment's life, because
                // flagerror is never set back to true.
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
            }

            @Override
            public void onFinished() {
            }

        });
    }

    /**
     * Stores title in the arguments bundle, where onCreate reads it to choose msgtype.
     */
    public static MessagerFragment newInstance(String title) {

        Bundle args = new Bundle();

        args.putString(BUNDLE_TITLE, title);

        MessagerFragment fragment = new MessagerFragment();

        fragment.setArguments(args);
        return fragment;

    }
}
