/*
 * Shows the screen for completing a contract's details and lets the user request the electronic
 * contract preview. onCreate takes contractId from the launching intent and hands it to the
 * renter-fee and furniture views. Tapping e_contract sends that id as ct_id through
 * RequestImp.preview. The reply comes back as a message to handler, which either opens
 * HouseContractPreviewActy with the contract id and the returned address, or shows a toast.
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
import com.lorvafen.azb.http.response.RspContractPreview;
import com.lorvafen.azb.view.FurnitureView;
import com.lorvafen.azb.view.RenterFeeView;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.HashMap;

/**
 *         完善合同信息的Activity
 */
public class HouseCompleteContractActy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.renter_fee)
    RenterFeeView renter_fee;
    @BindView(R.id.jiaju)
    FurnitureView jiaju;
    @BindView(R.id.e_contract)
    TextView e_contract;
    /**
     * Null when the intent carries no contractId extra; it is passed on unchanged to both child
     * views and to the preview request.
     */
    private String contractId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_complete_contract_acty);
        TitleBarUtils.setColor(this, R.color.white);
        // Read before initView, which forwards this value to renter_fee and jiaju.
        contractId = getIntent().getStringExtra("contractId");
        initView();
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        e_contract.setOnClickListener(this);
        center_tv.setText("完善信息");
        renter_fee.setTitle("租客承担费用");
        jiaju.setTitle("家电家具清单");
        renter_fee.setContractId(contractId);
        jiaju.setContractId(contractId);
    }

    /**
     * Created with the no-argument constructor while the activity is built, so handleMessage runs
     * on the main thread's looper and may touch views and start activities.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // 合同预览结果
                case RspBase.RSP_CONTRACT_PREVIEW: {
                    // msg.obj is cast without a check, so any sender of RSP_CONTRACT_PREVIEW must
                    // attach an RspContractPreview.
                    RspContractPreview rsp = (RspContractPreview) msg.obj;
                    if (rsp.isSuccess) {
                        // isSuccess false gives the network error toast; with isSuccess true, only
                        // code 1 opens the preview, and any other code shows rsp.msg as a toast.
                        if (rsp.code == 1) {
                            Intent intent = new Intent(context, HouseContractPreviewActy.class);
                            intent.putExtra("contractId", contractId);
                            // htmlStr travels as the url extra; the preview screen downloads it as
                            // a file when it ends in .pdf and otherwise loads it in its WebView.
                            intent.putExtra("url", rsp.htmlStr);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, rsp.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;
            case R.id.e_contract:
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("ct_id", contractId);
                // The result arrives later through handler as RSP_CONTRACT_PREVIEW, not as a return value.
                RequestImp.preview(paramsMap, handler);
                break;
            default:
                break;
        }
    }
}
