/*
 * Shows one account's name, mobile, store and lock status for the id in the "uid" extra, and lets
 * the user change the store and lock or unlock the account. initData fetches the record under a
 * progress dialog and records the lock state in flagLock. Picking a store goes through
 * StoreListActivity and onActivityResult, which arms the edit button to send the chosen sid via
 * changeStore. A tap on the lock calls closeLock or openLock depending on flagLock, and each
 * successful reply flips flagLock and the icon. Each of the four requests sends uid, token and the
 * same device fields.
 */
package com.cynovo.house.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.kn.event.UseEvent;
import com.google.gson.Gson;
import com.cynovo.house.bean.GetSalesInfoBaen;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.ProgressUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ManagerDetailActivity extends BaseActivity 
{
    /**
     * Set to true after a successful lock or unlock.
     */
    private boolean isModify = false;

    @BindView(R.id.lock)
    ImageButton imageButton;

    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textPhone)
    TextView textPhone;
    @BindView(R.id.tv_store_name)
    TextView textStoreName;

    @BindView(R.id.bt_edit)
    Button edit;
    /**
     * Lock state, where 1 means locked and 0 unlocked. It starts at the int default 0 and is
     * changed by initData and by successful lock or unlock replies.
     */
    int flagLock;

    /**
     * Record parsed from the last response with result 1; null until then.
     */
    GetSalesInfoBaen bean;

    @Override
    public View initView() {
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        View view = View.inflate(this, R.layout.activity_manager_detail, null);
        
        return view;
    }

    @Override
    public void initData() {
        // The dialog is dismissed in onFinished, which runs after success, error or cancel, so a
        // bad reply does not leave it showing.
        ProgressUtils.ShowProgressNormal(this,true,true);
        RequestParams params = new RequestParams(UrlUtils.getSalesInfo());
        // uid comes from the launching intent, and changeStore, closeLock and openLock reuse it,
        // so all four requests act on the same account.
        params.addBodyParameter("uid",getIntent().getStringExtra("uid"));
        params.addBodyParameter("token", PrefUtils.getString("token", "", ManagerDetailActivity.this));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);//设备类型
        params.addBodyParameter("deviceid", AZBApplication.deviceid);//设备id
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);//设备型号
        params.addBodyParameter("version", AZBApplication.version);//版本号
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    // msg, data and result are all required. If any of them is missing, getString
                    // or getInt throws JSONException, which is only printed, so the user sees
                    // nothing.
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    String data = jsonObject.getString("data");
                    int flag = jsonObject.getInt("result");
                    // 1 fills the views. 9999 is posted as UseEvent(TYPE_ACCOUNT_DISABLED) with the
                    // message. Any other value shows the message as a toast.
                    if (flag ==1) {
                        Gson gson = new Gson();
                        // data is read out of the reply as text and then parsed again by Gson into
                        // the bean.
                        bean = gson.fromJson(data, GetSalesInfoBaen.class);
                        textName.setText(bean.getTruename());
                        textPhone.setText(bean.getMobile());
                        textStoreName.setText(bean.getStorename());
                        // Only "1" and "0" are handled. "1" shows the closed icon and makes the
                        // button visible; "0" shows the open icon and hides the button. Any other
                        // status leaves the button and flagLock as they were.
                        if (bean.getLockstatus().equals("1")) {
                            imageButton.setImageResource(R.drawable.lock_close);
                            imageButton.setVisibility(View.VISIBLE);
                            flagLock = 1;
                        }
                        if (bean.getLockstatus().equals("0")) {
                            imageButton.setImageResource(R.drawable.open_lock);
                            imageButton.setVisibility(View.GONE);
                            flagLock = 0;
                        }
                    }else if(9999 == flag)
                    {
                        UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                        event.setMsg(msg);
                        EventBus.getDefault().post(event);
                    } else {
                        Toast.makeText(ManagerDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures only toast; the views keep their layout defaults.
                Toast.makeText(ManagerDetailActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished()
            {
                ProgressUtils.dismissProgress();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    public void onClick(View v) {
        // back and choice_store are handled here as well as the lock. The store list is started
        // with request code 1, and its answer arrives in onActivityResult.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choice_store:
                startActivityForResult(new Intent(this, StoreListActivity.class), 1);
                break;
            //点击锁
            case R.id.lock:
                // E.g. an account loaded with status "1" has flagLock 1, so a tap calls openLock.
                // Once that succeeds, flagLock is 0 and the next tap calls closeLock.
                if (flagLock == 0) {
                    closeLock();
                } else if (flagLock == 1) {
                    openLock();
                }
                break;
        }

    }

   
    //店面返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result intent is used, whatever the request code or result code.
        if (data != null) {
            // The store name is shown at once, but nothing is sent to the server until the edit
            // button is pressed.
            if (!TextUtils.isEmpty(data.getStringExtra("storeName"))) {
                textStoreName.setText(data.getStringExtra("storeName"));
            }
            // Each result replaces the edit button's listener, so a press uses the sid of the most
            // recent result. The sid is read at press time, and an empty sid gives a toast instead
            // of a request.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (!TextUtils.isEmpty(data.getStringExtra("sid"))) {
                        
                        changeStore(data.getStringExtra("sid"));
                    } else {
                        Toast.makeText(ManagerDetailActivity.this, "请先选择门店", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    //修改门店
    public void changeStore(final String storeId) {
        // Sent as POST, unlike the other requests here. Whatever the result code, the server's msg
        // is toasted and no view is updated from the reply.
        RequestParams params = new RequestParams(UrlUtils.updateSalesInfo());
        params.addBodyParameter("uid",getIntent().getStringExtra("uid"));
        params.addBodyParameter("token", PrefUtils.getString("token", "", ManagerDetailActivity.this));
        params.addBodyParameter("sid", storeId);
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);//设备类型
        params.addBodyParameter("deviceid", AZBApplication.deviceid);//设备id
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);//设备型号
        params.addBodyParameter("version", AZBApplication.version);//版本号
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int flag = jsonObject.getInt("result");
                    if (flag == 1) {
                        Toast.makeText(ManagerDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ManagerDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(ManagerDetailActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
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

    //关闭锁
    public void closeLock() {
        // On result 1 the icon switches to closed and flagLock to 1; otherwise only the server's
        // msg is toasted. The button's visibility is not changed here.
        RequestParams params = new RequestParams(UrlUtils.lockSales());
        params.addBodyParameter("uid", getIntent().getStringExtra("uid"));
        params.addBodyParameter("token", PrefUtils.getString("token", "", ManagerDetailActivity.this));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);//设备类型
        params.addBodyParameter("deviceid", AZBApplication.deviceid);//设备id
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);//设备型号
        params.addBodyParameter("version", AZBApplication.version);//版本号
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int flag = jsonObject.getInt("result");
                    if (flag == 1) {
                        isModify = true;
                        imageButton.setImageResource(R.drawable.lock_close);
                        flagLock = 1;
                        Toast.makeText(ManagerDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ManagerDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply without result or msg is only logged, and the lock state stays
                    // unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(ManagerDetailActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //打开锁
    public void openLock() {
        // Works like closeLock but against the unlock endpoint: on result 1 the icon switches to
        // open and flagLock to 0.
        RequestParams params = new RequestParams(UrlUtils.unlockSales());
        params.addBodyParameter("uid", getIntent().getStringExtra("uid"));
        params.addBodyParameter("token", PrefUtils.getString("token", "", ManagerDetailActivity.this));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);//设备类型
        params.addBodyParameter("deviceid", AZBApplication.deviceid);//设备id
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);//设备型号
        params.addBodyParameter("version", AZBApplication.version);//版本号
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int flag = jsonObject.getInt("result");
                    if (flag == 1) {
                        isModify = true;
                        imageButton.setImageResource(R.drawable.open_lock);
                        flagLock = 0;
                        Toast.makeText(ManagerDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ManagerDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The network-error toast is the only feedback on failure. flagLock and the icon
                // stay as they were, so the next tap tries the same action again.
                Toast.makeText(ManagerDetailActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
