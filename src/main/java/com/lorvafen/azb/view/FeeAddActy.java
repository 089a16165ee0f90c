/*
 * Form for one extra charge, working in two modes chosen by the "home" extra. With home set,
 * submitting sends the fields to the server through RequestImp.addOtherFee, and the reply comes
 * back to the handler. Otherwise no request is made, and the filled Fee is handed to the caller
 * with setResult under "add_fee". An optional "fee" extra pre-fills the form for editing and
 * passes its payid through. Submitting first walks the visible children of contianer to enforce
 * required fields, then checks that the start date is not after the end date.
 */
package com.lorvafen.azb.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.http.beans.Fee;
import com.lorvafen.azb.http.response.RspAddOtherFee;

import java.util.HashMap;

/**
 * 添加费用
 */

public class FeeAddActy extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.tenant_select)
    TenantSelectView tenant_select;
    @BindView(R.id.fee_type)
    FeeTypeSelectView fee_type;
    @BindView(R.id.money)
    SingleTextView money;
    @BindView(R.id.yf_date)
    DateSelectView yf_date;
    @BindView(R.id.s_date)
    DateSelectView s_date;
    @BindView(R.id.e_date)
    DateSelectView e_date;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.contianer)
    LinearLayout contianer;
    @BindView(R.id.remark)
    MultiTextView remark;
    private Fee fee;
    /**
     * When true, submitting sends a server request instead of returning a result, and the tenant
     * and remark rows are shown.
     */
    private boolean home;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply from addOtherFee in home mode.
                case RspBase.RSP_ADD_OTHER_FEE://添加其他费用
                    final RspAddOtherFee rspAddOtherFee = (RspAddOtherFee) msg.obj;
                    // isSuccess covers the transport while the server's own outcome is in code.
                    // Only code 1 closes the screen; any other code leaves the form open with the
                    // server message shown.
                    if (rspAddOtherFee.isSuccess) {
                        // If the server sent no message, a fixed text is shown instead.
                        Toast.makeText(context, TextUtils.isEmpty(rspAddOtherFee.msg) ? "服务的返回错误" : rspAddOtherFee.msg, Toast.LENGTH_SHORT).show();
                        if (rspAddOtherFee.code == 1) {
                            back();
                        }
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_add_acty);
        // Both extras are read before initView and initData, which depend on them.
        fee = (Fee) getIntent().getSerializableExtra("fee");
        home = getIntent().getBooleanExtra("home", false);
        initView();
        initData();
    }

    private void initData() {
        if (fee != null) {
            // Rebuilds the charge item from the fee's chargename and chargetype so the selector
            // can show the existing choice.
            Config type = new Config(fee.chargename, fee.chargetype);
            fee_type.setValue(type);
            money.setValue(fee.paymoney);
            yf_date.setStartTime(fee.paytime);
            s_date.setStartTime(fee.begintime);
            e_date.setStartTime(fee.endtime);
            remark.setValue(fee.p_note);
        }

    }

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("添加其他费用");
        tenant_select.setTitle("租　　客");
        tenant_select.setIsMust(true);
        fee_type.setTitle("收  费  项");
        fee_type.setIsMust(true);
        money.setTitle("金　　额");
        money.setIsMust(true);
        money.setInputType(SingleTextView.DECIMAL);
        yf_date.setTitle("应付时间");
        yf_date.setIsMust(true);
        yf_date.setOnlyOneDate(true);
        s_date.setTitle("开始时间");
        s_date.setIsMust(true);
        s_date.setOnlyOneDate(true);
        e_date.setTitle("结束时间");
        e_date.setIsMust(true);
        e_date.setOnlyOneDate(true);
        remark.setTitle("备　　注");
        remark.setIsMust(false);
        remark.setMaxLength(50);
        // Both date listeners only warn; submitResult checks the order again and blocks the
        // submit.
        s_date.setOnEndDateListener(new DateSelectView.OnEndDateListener() {
            @Override
            public void onEndDate(String startDate, boolean hasDay) {
                final String endDate = e_date.getStartDateStr();
                if (!TextUtils.isEmpty(endDate) && !TextUtils.isEmpty(startDate)) {
                    // Plain string comparison, which follows date order only when both strings
                    // share one zero-padded, year-first format: "10" against "09" is positive, but
                    // so is "9" against "10".
                    if (startDate.compareTo(endDate) > 0) {
                        Toast.makeText(context, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        e_date.setOnEndDateListener(new DateSelectView.OnEndDateListener() {
            @Override
            public void onEndDate(String endDate, boolean hasDay) {
                final String startData = s_date.getStartDateStr();
                if (!TextUtils.isEmpty(startData) && !TextUtils.isEmpty(endDate)) {
                    if (startData.compareTo(endDate) > 0) {
                        Toast.makeText(context, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        submit.setOnClickListener(this);
        // Only home mode shows the tenant and remark rows; otherwise their visibility comes from
        // the layout, and the required-field check in submitResult skips rows that are not
        // visible.
        if (home) {
            center_tv.setText("新增账单");
            tenant_select.setVisibility(View.VISIBLE);
            remark.setVisibility(View.VISIBLE);
        } else {
            // When a fee was passed in, the title switches to the edit wording.
            if (fee != null) {
                center_tv.setText("编辑费用");
            }
        }

    }

    private void submitResult() {
        // Walks the direct children of contianer in layout order and stops at the first visible
        // required field left empty, so each tap shows only one message.
        for (int i = 0; contianer != null && i < contianer.getChildCount(); i++) {
            // Date rows are judged by getStartDateStr and every other CustomView by getValue; a
            // child of neither type is not checked.
            if ((contianer.getChildAt(i) instanceof DateSelectView && contianer.getChildAt(i).getVisibility() == View.VISIBLE)) {//判断为时间
                DateSelectView date = (DateSelectView) contianer.getChildAt(i);
                if ((TextUtils.isEmpty(date.getStartDateStr()) && date.isMust)) {
                    Toast.makeText(context, "请选择" + date.getTitle(), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if ((contianer.getChildAt(i) instanceof CustomView && contianer.getChildAt(i).getVisibility() == View.VISIBLE)) {//判断为customview
                CustomView cv = (CustomView) contianer.getChildAt(i);
                if (TextUtils.isEmpty(cv.getValue()) && cv.isMust) {
                    Toast.makeText(context, "请填写" + cv.getTitle(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        String startDate = s_date.getStartDateStr();
        String endDate = e_date.getStartDateStr();
        // Runs only when both dates are set; unlike the listeners above, it stops the submit.
        if (!TextUtils.isEmpty(endDate) && !TextUtils.isEmpty(startDate)) {
            if (startDate.compareTo(endDate) > 0) {
                Toast.makeText(context, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (home) {
            addZhangdan();
        } else {
            Fee fee = new Fee();
            if (this.fee != null) {
                // Copying payid carries the edited entry's id back to the caller; a new entry
                // leaves it at the Fee default.
                fee.payid = this.fee.payid;
            }
            // The tenant row is not copied into the Fee; only home mode sends a tenant.
            fee.chargetype = fee_type.getValue();
            fee.chargename = fee_type.getValueName();
            fee.paymoney = money.getValue();
            fee.paytime = yf_date.getStartDateStr();
            fee.begintime = s_date.getStartDateStr();
            fee.endtime = e_date.getStartDateStr();
            fee.p_note = remark.getValue();
            Intent intent = new Intent();
            intent.putExtra("add_fee", fee);
            setResult(RESULT_OK, intent);
            back();
        }
    }


    /**
     * 新增账单
     */
    private void addZhangdan() {
        // Server keys differ from Fee fields: the tenant goes as "ct_id" and the remark as "note".
        // The reply reaches handler as message RSP_ADD_OTHER_FEE.
        HashMap<String, String> params = new HashMap<>();
        params.put("ct_id", tenant_select.getValue());
        params.put("chargetype", fee_type.getValue());
        params.put("paymoney", money.getValue());
        params.put("paytime", yf_date.getStartDateStr());
        params.put("begintime", s_date.getStartDateStr());
        params.put("endtime", e_date.getStartDateStr());
        params.put("note", remark.getValue());

        RequestImp.addOtherFee(params, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;
            case R.id.submit:
                submitResult();
                break;
        }
    }
}
