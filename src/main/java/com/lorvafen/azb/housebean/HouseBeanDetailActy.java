/*
 * Shows the house-bean summary screen: the total, yesterday's gains and spending, the two exchange
 * offers and the list of ways to earn. onCreate sets the layout, registers with EventBus and loads
 * data through HttpImp.about_bean. onNext fills the views and stores each offer in its card's tag,
 * which the card click handlers read to open HouseBeanExchangeDetailActy. A HouseBeanEvent with
 * isModify set runs the same load again, and onDestroy unregisters from EventBus.
 */
package com.lorvafen.azb.housebean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.kn.msg.WebActivity;
import com.lorvafen.azb.main4new.event.HouseBeanEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.bean.HouseBean;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房豆详情
 */
public class HouseBeanDetailActy extends BaseActivity {

    /**
     * 房豆数量
     */
    @BindView(R.id.bean_num)
    TextView bean_num;

    /**
     * 昨日获取
     */
    @BindView(R.id.get_yesterday)
    TextView get_yesterday;

    /**
     * 昨日兑换
     */
    @BindView(R.id.exchange_yesterday)
    TextView exchange_yesterday;

    @BindView(R.id.sort_bean_info)
    TextView sort_bean_info;

    @BindView(R.id.brand_expand_info)
    TextView brand_expand_info;

    @BindView(R.id.earn_bean_ll)
    LinearLayout earn_bean_ll;

    // 排序提升提价兑换
    @BindView(R.id.sort_up_rl)
    CardView sort_up_rl;

    // 品牌推广提价兑换
    @BindView(R.id.brand_pub)
    CardView brand_pub;

    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.right_iv)
    ImageView right_iv;

    /**
     * Starts this screen from any context with no extras; nothing is read from the intent.
     */
    public static void jumpIn(Context context) {
        context.startActivity(new Intent(context, HouseBeanDetailActy.class));
    }

    @OnClick(R.id.left_iv)
    public void onBack() {
        super.back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(HouseBeanDetailActy.this, R.color.color_title_bar);
        setContentView(R.layout.housebean_detail_acty);
        // Paired with the unregister in onDestroy; while registered, onHouseBean can trigger
        // reloads.
        EventBus.getDefault().register(this);
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        center_tv.setText("房豆");
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageResource(R.mipmap.jzs_title_question);
    }


    /**
     * Sends an empty parameter map. The subscription is added to compositeDisposable, inherited
     * from BaseActivity, and a response without data leaves the screen unchanged.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        HttpImp.about_bean(map, new BaseObserver<Response<HouseBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<HouseBean> value) {
                HouseBean beans = value.getData();
                if (beans == null) {
                    return;
                }
                bean_num.setText(beans.bean.total + "");
                // Zero is shown as 0 and any other value gets a plus sign, so 5 becomes +5.
                get_yesterday.setText(beans.bean.get == 0 ? beans.bean.get + "" : "+" + beans.bean.get);
                exchange_yesterday.setText(beans.bean.pay + "");

                // Needs at least two goods: index 0 backs the sort-up card and index 1 the brand
                // card. With fewer, the tags keep their earlier value, which is null before any
                // full load, and a click on a card whose tag is null does nothing.
                if (beans.goods != null && beans.goods.size() > 1) {
                    sort_up_rl.setTag(beans.goods.get(0));
                    brand_pub.setTag(beans.goods.get(1));
                    sort_bean_info.setText(String.format(getString(R.string.exchange_ruler), beans.goods.get(0).level, beans.goods.get(0).pay_bean));
                    brand_expand_info.setText(String.format(getString(R.string.exchange_ruler), beans.goods.get(1).level, beans.goods.get(1).pay_bean));
                }
                // Earn rows are rebuilt from scratch on each load, so a reload after an event does
                // not append duplicate rows.
                earn_bean_ll.removeAllViews();
                for (int i = 0; beans.earn != null && i < beans.earn.size(); i++) {
                    HouseBean.EarnInfo earnInfo = beans.earn.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.earn_bean_item_view, null);
                    TextView content = view.findViewById(R.id.content);
                    TextView bean_num = view.findViewById(R.id.bean_num);
                    // The row text is the title, with the detail on a second line only when the
                    // detail is non-empty.
                    content.setText(earnInfo.title + (TextUtils.isEmpty(earnInfo.text) ? "" : "\n" + earnInfo.text));
                    bean_num.setText("+" + earnInfo.num);
                    earn_bean_ll.addView(view);
                }
            }
        });

    }

    // 排序提升
    @OnClick(R.id.sort_up_rl)
    public void onSortUpClick() {
        // The tag holds the first offer from the last full load, and the 1 passed on marks the
        // sort-up kind.
        HouseBean.ExchangeInfo exchangeInfo = (HouseBean.ExchangeInfo) sort_up_rl.getTag();
        if (exchangeInfo == null) {
            return;
        }
        HouseBeanExchangeDetailActy.jumpIn(context, exchangeInfo, 1);
    }

    // 品牌推广
    @OnClick(R.id.brand_pub)
    public void onBrandPubClick() {
        // Reads the second offer and passes kind 2.
        HouseBean.ExchangeInfo exchangeInfo = (HouseBean.ExchangeInfo) brand_pub.getTag();
        if (exchangeInfo == null) {
            return;
        }
        HouseBeanExchangeDetailActy.jumpIn(context, exchangeInfo, 2);

    }

    @OnClick(R.id.detail)
    public void toDetail() {
        // Opens the list with a null argument, while the exchange-record entry passes "2".
        HouseBeanListActy.jumpIn(context, null);
    }

    // 兑换明细
    @OnClick(R.id.exchange_record)
    public void toDetailExchange() {
        HouseBeanListActy.jumpIn(context, "2");
    }

    @OnClick(R.id.right_iv)
    public void onRightIvClick() {
        WebActivity.Companion.open(context, "https://housing.example/awardapp/bean_qa", "房豆说明");
    }

    /**
     * Delivered on the main thread, so getData and its view updates start from the UI thread;
     * events without isModify are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseBean(HouseBeanEvent event) {
        if (event.isModify) {
            getData();
        }
    }
}
