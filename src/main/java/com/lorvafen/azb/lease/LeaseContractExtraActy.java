/*
 * Lets the user view or edit a lease's extra terms: which fees the tenant bears, the furniture and
 * appliance list and other conditions. One of two jumpIn overloads starts it, either with a
 * LeaseDetail, which fills the views and sets editability, or with plain strings for fee, remark
 * and furniture, which prefill an editable form. onCreate reads the extras before initView,
 * because initView branches on them. Confirm reads the three views, posts a LeaseExtraInfoEvent on
 * the default EventBus for subscribers, then closes; no Intent result is returned.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.lease.beans.LeaseDetail;
import com.lorvafen.azb.lease.events.LeaseExtraInfoEvent;
import com.lorvafen.azb.view.FeeSelectView;
import com.lorvafen.azb.view.FurnitureView;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 合同补充信息
 */
public class LeaseContractExtraActy extends BaseActivity {
    /**
     * Bound fields are assigned by LeaseContractExtraActy_ViewBinding from the same package, so
     * they must stay non-private.
     */
    @BindView(R.id.center_tv)
    TextView          center_tv;
    @BindView(R.id.confirm)
    TextView          confirm;
    @BindView(R.id.fee_select)
    FeeSelectView     fee_select;
    @BindView(R.id.furniture)
    FurnitureView     furniture;
    @BindView(R.id.other_items)
    EditText          other_items;
    private LeaseDetail leaseDetail;
    /**
     * Starts true, and onCreate overwrites it with the "canEdit" extra, whose default is also
     * true.
     */
    private boolean     canEdit = true;

    /**
     * These three strings come from the string overload of jumpIn and are used only when
     * leaseDetail is null.
     */
    private String fee;
    private String remark;
    private String furnitureStr;

    @OnClick(R.id.back)
    public void onBack() {
        back();
    }

    @OnClick(R.id.confirm)
    public void onConfrim() {
        // Values are read as they stand now, whether or not the user changed anything.
        String other = other_items.getText().toString();
        String fee   = fee_select.getValue();
        // The class-qualified form is required because the local named furniture is already in
        // scope inside its own initializer, and a plain furniture.getValue() would refer to that
        // unassigned local.
        String furniture = LeaseContractExtraActy.this.furniture.getValue();

        LeaseExtraInfoEvent event = new LeaseExtraInfoEvent();
        event.remark = other;
        event.fee = fee;
        event.furniture = furniture;
        EventBus.getDefault().post(event);
        back();
    }

    /**
     * This overload sends no LeaseDetail or canEdit, so initView takes its string branch with
     * editing enabled.
     */
    public static void jumpIn(Context context, String fee, String remark, String furniture) {
        Intent intent = new Intent(context, LeaseContractExtraActy.class);
        intent.putExtra("fee", fee);
        intent.putExtra("remark", remark);
        intent.putExtra("furniture", furniture);
        context.startActivity(intent);
    }

    public static void jumpIn(Context context, LeaseDetail leaseDetail, boolean canEdit) {
        Intent intent = new Intent(context, LeaseContractExtraActy.class);
        // getSerializableExtra reads this back in onCreate, so LeaseDetail has to travel as a
        // Serializable.
        intent.putExtra("leaseDetail", leaseDetail);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_contract_extra_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        leaseDetail = (LeaseDetail) getIntent().getSerializableExtra("leaseDetail");
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        fee = getIntent().getStringExtra("fee");
        remark = getIntent().getStringExtra("remark");
        furnitureStr = getIntent().getStringExtra("furniture");
        initView();
    }

    private void initView() {
        center_tv.setText("合同补充信息");

        fee_select.setTitle("租客承担费用");
        furniture.setTitle("家具家电清单");

        other_items.setEnabled(canEdit);
        furniture.setCanEdit(canEdit);
        fee_select.setCanEdit(canEdit);
        // In read-only mode the confirm button is removed, so no event can be posted.
        confirm.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        if (leaseDetail != null) {
            other_items.setText(leaseDetail.sign_other_condition);
            // Keeps every charge whose checked is not "0", including a null checked; for values
            // "1", "0", null the first and third are kept.
            ArrayList feeBeans = new ArrayList<>();
            for (int i = 0; leaseDetail.sign_charges != null && i < leaseDetail.sign_charges.size(); i++) {
                if(!"0".equals(leaseDetail.sign_charges.get(i).checked))
                    feeBeans.add(leaseDetail.sign_charges.get(i));
            }
            fee_select.setSelectItems(feeBeans);
            furniture.setDatas(
                    leaseDetail.sign_furniture.room,
                    leaseDetail.sign_furniture.pub
            );
        } else {
            // An empty or null remark leaves the field at its layout content.
            if (!TextUtils.isEmpty(this.remark))
                other_items.setText(this.remark);
            this.fee_select.setSelectedIds(fee);
            this.furniture.setSelectedJson(furnitureStr);
        }
    }
}
