/*
 * Opens a titled screen for a house-bean offer passed as a Serializable extra. It stores that
 * offer in info, and the back button closes the screen with finish(), posting no event.
 */
package com.lorvafen.azb.housebean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.net.bean.HouseBean;
import com.cynovo.house.utils.TitleBarUtils;

public class HouseBeanExtendDetailActy extends BaseActivity {
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    private HouseBean.ExchangeInfo info;

    /**
     * Unlike the exchange screen, this one takes no type, so the same title always shows.
     */
    public static void jumpIn(Context context, HouseBean.ExchangeInfo info) {
        Intent intent = new Intent(context, HouseBeanExtendDetailActy.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.house_bean_extend_acty);
        initView();
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        // This closes straight through finish() rather than back().
        finish();
    }

    private void initView() {
        info = (HouseBean.ExchangeInfo) getIntent().getSerializableExtra("info");
        center_tv.setText("房豆兑换说明");
    }
}
