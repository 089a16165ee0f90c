/*
 * Lets the user edit the note on one bill. The launcher passes a bill id and the current note
 * through the intent, and onCreate shows that note, or an empty field when there is none. Save
 * sends the bill id and the edited text to addBillNote. On success the screen shows the server
 * message, posts the edited text as a plain String on the default EventBus, and closes.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 账单备注
 */

public class LeaseBillRemarkActy extends BaseActivity {

    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.remark)
    EditText remark;

    @BindView(R.id.save)
    TextView save;

    private String remarkStr;

    @OnClick(R.id.back)
    public void onBack() {
        back();
    }

    /**
     * The extra keys "bid" and "remarkStr" must match the keys read in onCreate and onSave, or
     * those reads return null.
     */
    public static void jumpIn(Context context, String bid, String remark) {
        Intent intent = new Intent(context, LeaseBillRemarkActy.class);
        intent.putExtra("bid", bid);
        intent.putExtra("remarkStr", remark);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_bill_remark_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        remarkStr = getIntent().getStringExtra("remarkStr");
        initView();
    }

    private void initView() {
        center_tv.setText("账单备注");
        // A missing extra gives null, which is shown as an empty field instead of the text "null".
        remark.setText(remarkStr == null ? "" : remarkStr);
    }

    @OnClick(R.id.save)
    public void onSave() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The bill id is read from the intent each time save is pressed rather than stored, so it
        // always matches the launching intent.
        map.put("bid", getIntent().getStringExtra("bid"));
        map.put("note", remark.getText().toString());
        HttpImp.addBillNote(map, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData response) {
                ToastUtils.showShort(response.getMsg());
                // The event is a bare String read again from the field, so every String subscriber
                // on the default bus receives it.
                EventBus.getDefault().post(remark.getText().toString());
                back();
            }

        });
    }


}
