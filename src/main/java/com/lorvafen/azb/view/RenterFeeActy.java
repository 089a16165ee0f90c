/*
 * Screen where the user chooses which charges of a contract the renter pays. On creation it
 * requests the charges for the "contractId" extra, and the handler's answer fills charges and
 * builds one CheckBox per charge. Save joins the ids of the checked boxes with commas and sends
 * them. After a successful save with code 1 it notifies CustomObservable observers with an
 * ObserveReturn tagged with this screen's "uuid" extra, then leaves. saveFee reads ids by child
 * position, so container children must stay in the same order as charges.
 */
package com.lorvafen.azb.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Charge;
import com.lorvafen.azb.http.response.RspGetCharge;
import com.lorvafen.azb.http.response.RspSaveCharge;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 租客承担费用
 */
public class RenterFeeActy extends BaseActivity implements View.OnClickListener
{

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Last list received from the server; index i matches the container's i-th CheckBox because
     * buildCheckBox clears the container and adds one box per charge in order.
     */
    private ArrayList<Charge> charges;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renter_fee_acty);
        TitleBarUtils.setColor(this, R.color.white);
        initView();
        getData();
    }

    /**
     * 获取信息
     */
    private void getData()
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("ct_id", getIntent().getStringExtra("contractId"));
        // The reply is expected as an RSP_GET_CHARGE message on handler, which builds the check
        // boxes.
        RequestImp.getcharge(params, handler);
    }

    private void initView()
    {
        back_iv.setOnClickListener(this);
        save.setOnClickListener(this);
        center_tv.setText("租客承担费用");
    }

    private void buildCheckBox()
    {
        // Clearing first keeps child positions aligned with charges when a new list replaces an
        // old one.
        container.removeAllViews();
        for (int i = 0; charges != null && i < charges.size(); i++)
        {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.renter_fee_check, null);
            checkBox.setText(charges.get(i).charge_name);
            // Only the exact string "1" checks the box; null or any other value leaves it
            // unchecked.
            checkBox.setChecked("1".equals(charges.get(i).checked));
            container.addView(checkBox);
        }
    }

    /**
     * 保存租客承担费用
     */
    private void saveFee()
    {
        //拼接选中
        String selectedIds = "";
        // Example: charges with ids 4, 7 and 9 with the first and last checked give "4,9,", which
        // the trim below turns into "4,9"; with nothing checked "" is sent.
        for (int i = 0; i < container.getChildCount(); i++)
        {
            if (container.getChildAt(i) instanceof CheckBox)
            {
                CheckBox checkBox = (CheckBox) container.getChildAt(i);
                if (checkBox.isChecked())
                {
                    // The id is taken by position i, which relies on the child order matching
                    // charges.
                    selectedIds += charges.get(i).id + ",";
                }
            }
        }
        if (selectedIds.endsWith(","))
        {
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ct_id", getIntent().getStringExtra("contractId"));
        params.put("charges", selectedIds);
        RequestImp.saveCharge(params, handler);
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so replies
     * are handled on the UI thread and may change views.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // 获取费用
                case RspBase.RSP_GET_CHARGE:
                {
                    RspGetCharge rsp = (RspGetCharge) msg.obj;
                    // A failed request, or a code other than 1, leaves the current check boxes as
                    // they are and shows nothing.
                    if (rsp.isSuccess)
                    {
                        if (rsp.code == 1)
                        {
                            charges = rsp.charges;
                            buildCheckBox();
                        }
                    }

                    break;
                }
                // 保存费用
                case RspBase.RSP_SAVE_CHARGE:
                {
                    RspSaveCharge rspSaveCharge = (RspSaveCharge) msg.obj;
                    if (rspSaveCharge.isSuccess)
                    {
                        // The server's message is shown for every successful response, including
                        // ones whose code is not 1.
                        Toast.makeText(context, rspSaveCharge.msg, Toast.LENGTH_SHORT).show();
                        if (rspSaveCharge.code == 1)
                        {
                            Intent intent = new Intent();
                            intent.putExtra("success", true);
                            ObserveReturn observeReturn = new ObserveReturn();
                            // The uuid this screen was started with tags the result, so observers
                            // that compare uuids can tell the answer is theirs.
                            observeReturn.uuid = getIntent().getStringExtra("uuid");
                            observeReturn.intent = intent;
                            CustomObservable.getInstance().notifyObservers(observeReturn);
                            // Observers are notified before the screen closes, so they already
                            // have the result when it goes away.
                            back();
                        }
                    }

                    break;
                }

            }
        }
    };

    @Override
    public void onClick(View v)
    {
        // Only the back icon and the save text use this listener, as set in initView.
        switch (v.getId())
        {
            case R.id.back_iv:
                back();
                break;
            case R.id.save:
                saveFee();
                break;
        }
    }
}
