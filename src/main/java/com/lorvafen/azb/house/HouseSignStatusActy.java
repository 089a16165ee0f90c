/*
 * Shows the signing status of one contract: it takes the contract id from the launching intent,
 * asks the server for the sign result and fills the status, apartment and renter views from the
 * reply. getData sends the request with the id as ct_id and opens a progress dialog. The reply
 * arrives as a message on handler, which closes the dialog and then either fills the views or
 * shows a toast. The refresh icon and a newly delivered intent both run the same request again.
 */
package com.lorvafen.azb.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.response.RspSignResult;
import com.cynovo.house.utils.ProgressUtils;

import java.util.HashMap;

/**
 * 功能：签约状态跟踪详情页
 *
 */
public class HouseSignStatusActy extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.renter_name)
    TextView renter_name;
    @BindView(R.id.apartment_name)
    TextView apartment_name;
    @BindView(R.id.sign_status)
    TextView sign_status;
    /**
     * Sent as ct_id with every request; it stays null when the intent carries no contractId extra.
     */
    private String contractId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_sign_status_acty);
        contractId = getIntent().getStringExtra("contractId");
        initView();
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent keeps the previous contract id, so the request below reloads the same
        // contract.
        if (intent != null) {
            contractId = intent.getStringExtra("contractId");
        }
        getData();
    }

    private void getData() {
        ProgressUtils.ShowProgressNormal(context, false, false);
        // Each call builds a fresh parameter map, so repeated refreshes never share state between
        // requests.
        HashMap<String, String> params = new HashMap();
        params.put("ct_id", contractId);
        RequestImp.sign_result(params, handler);
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("签约详情");
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageResource(R.mipmap.refresh);
        right_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_iv:
                getData();
                break;
            case R.id.back_iv:
                back();
                break;
        }
    }

    /**
     * Created on the thread that builds the activity, so replies are handled on that thread;
     * messages with any other what value pass through untouched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // RSP_SIGN_RESULT: sign result response
            if (msg.what == RspBase.RSP_SIGN_RESULT) {
                ProgressUtils.dismissProgress();
                RspSignResult bean = (RspSignResult) msg.obj;
                // When isSuccess is false, the request itself failed and a generic network toast
                // is shown. Only code 1 counts as a server success; any other code shows the
                // server's own msg text instead of updating the views.
                if (bean.isSuccess) {
                    if (bean.code == 1) {
                        sign_status.setText(bean.sign_status_ch);
                        apartment_name.setText(bean.companyid);
                        renter_name.setText(bean.username);
                    } else {
                        Toast.makeText(context, bean.msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
