/*
 * Shows one payment or refund record in read-only form and lets the user void it. jumpIn passes
 * the bill detail and the payment record id p_id. onCreate builds the read-only form, prepares the
 * confirm dialog, then sets the title and labels from bill_type and fetches the payment details by
 * p_id to fill every field. Confirming the dialog calls the void request. If the reply carries a
 * message, it posts a LeaseBillReceptEvent with success set and closes the screen.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.lease.beans.LeaseBillDetail;
import com.lorvafen.azb.lease.events.LeaseBillReceptEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.bean.PaymentInfo;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.view.CustomView;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.ImageSelectView;
import com.lorvafen.azb.view.MultiTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LeaseBillReceptDetailActy extends BaseActivity {

    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.house_info)
    TextView house_info;
    @BindView(R.id.renter)
    TextView renter;
    @BindView(R.id.recept_item)
    SingleTextView recept_item;
    @BindView(R.id.recept_now)
    SingleTextView recept_now; // 本次实收金额/实退金额
    @BindView(R.id.person)
    SingleTextView person;
    @BindView(R.id.pay_time)
    DateSelectView pay_time;
    @BindView(R.id.pay_type)
    SingleTextView pay_type;
    @BindView(R.id.images)
    ImageSelectView images;
    @BindView(R.id.remark)
    MultiTextView remark;
    @BindView(R.id.content_ll)
    LinearLayout content_ll;
    @BindView(R.id.cancel_bill)
    TextView cancel_bill;

    private LeaseBillDetail billDetail;
    private String p_id; // 付款记录id

    /**
     * billDetail travels as a Serializable extra and is read back with getSerializableExtra in
     * onCreate.
     */
    public static void jumpIn(Context context, LeaseBillDetail billDetail, String p_id) {
        context.startActivity(new Intent(context, LeaseBillReceptDetailActy.class)
                .putExtra("billDetail", billDetail)
                .putExtra("p_id", p_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_bill_recept_detail_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        billDetail = (LeaseBillDetail) getIntent().getSerializableExtra("billDetail");
        p_id = getIntent().getStringExtra("p_id");
        initView();
        // The dialog must be initialised before its texts and click handler are set on it.
        initAlertDialog();
        setDialogTextAndListener("提示", "作废收款不可恢复\n是否确定此操作", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_left:
                        dismissDialog();
                        break;
                    // Confirm sends the void request and closes the dialog immediately, without
                    // waiting for the reply.
                    case R.id.dialog_right:
                        cancelBill();
                        dismissDialog();
                        break;
                }
            }
        });
        getData();
    }

    private void initView() {
        recept_now.setCanEdit(false);
        pay_time.setTitle("实际支付时间");
        pay_time.setOnlyOneDate(true);
        pay_type.setTitle("支付方式");
        person.setTitle("经办人");
        // The current user's name is a placeholder; getPaymentInfo overwrites it with pay_username
        // from the record.
        person.setValue(AppUserConfig.getInstance().getUserInfo().getTruename());
        images.setTitle("凭证");
        remark.setTitle("备注信息");
        remark.setMaxLength(50);
        remark.setHintStr("");

        images.setCanEdit(false);

        // Each child of content_ll that is a CustomView is switched to non-editable, so the whole
        // form is display-only. Other child types are left as they are.
        for (int i = 0; content_ll != null && i < content_ll.getChildCount(); i++) {
            if (content_ll.getChildAt(i) instanceof CustomView) {
                ((CustomView) content_ll.getChildAt(i)).setCanEdit(false);
            }
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        back();
    }

    @OnClick(R.id.cancel_bill)
    public void onCancelBill() {
        showDialog();
    }

    private void cancelBill() {
        HashMap<String, String> map = new HashMap<>();
        map.put("p_id", p_id);
        HttpImp.cancelPayment(map, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData data) {
                // A null reply or an empty message leaves the screen open, and no event is posted.
                if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                    ToastUtils.showShort(data.getMsg());
                    LeaseBillReceptEvent event = new LeaseBillReceptEvent();
                    event.success = true;
                    // Other screens subscribed to LeaseBillReceptEvent learn of the void through
                    // this event, since this screen closes right after.
                    EventBus.getDefault().post(event);
                    back();
                }
            }
        });
    }

    private void getData() {
        if (billDetail != null) {
            // bill_type "1" selects refund wording; any other value, including null, selects
            // receipt wording. If billDetail is null, the layout's default labels stay.
            if ("1".equals(billDetail.bill_type)) {
                center_tv.setText("退款详情");
                recept_item.setTitle("退款项目");
                recept_now.setTitle("本次实退金额(元)");
            } else {
                center_tv.setText("收款详情");
                recept_item.setTitle("收款项目");
                recept_now.setTitle("本次实收金额(元)");
            }
        }

        // The payment details are fetched even when billDetail is null, because they depend only
        // on p_id.
        getPaymentInfo();
    }

    private void getPaymentInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("p_id", p_id);
        HttpImp.paymentInfo(map, new BaseObserver<Response<PaymentInfo>>() {
            @Override
            public void onNext(Response<PaymentInfo> response) {
                PaymentInfo paymentInfo = response.getData();

                // The room name is appended with a dash only when present. For example,
                // housedetail "A" and roomname "3" give "A-3", while an empty roomname gives just
                // "A".
                house_info.setText(paymentInfo.housedetail + (TextUtils.isEmpty(paymentInfo.roomname) ? "" : ("-" + paymentInfo.roomname)));
                renter.setText(paymentInfo.rentername);
                recept_item.setValue(paymentInfo.charge_name);
                recept_now.setValue(paymentInfo.pay_real_money);
                pay_time.setStartTime(paymentInfo.pay_real_date);
                pay_type.setValue(paymentInfo.pay_type_ch);
                person.setValue(paymentInfo.pay_username);
                images.setValue(paymentInfo.pay_img);
                remark.setValue(paymentInfo.note);
            }
        });
    }
}
