/*
 * Shows one house-bean exchange offer, passed in through the intent, and lets the user pick a date
 * range and redeem it. onCreate prepares the confirm dialog, then initView fills the headings for
 * the offer type, then getData rebuilds the radio group from the server's list of ranges. Checking
 * a range stores its good_id and shows its stock. onSubmit checks permission, selection and the
 * cached score, then opens the dialog, whose confirm button calls submitExchange, which reloads
 * the ranges on success. back() posts a HouseBeanEvent carrying whether any exchange succeeded
 * here.
 */
package com.lorvafen.azb.housebean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.main4new.event.HouseBeanEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.bean.BeanGood;
import com.lorvafen.azb.net.bean.HouseBean;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.azb.utils.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class HouseBeanExchangeDetailActy extends BaseActivity {
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.sort_des)
    TextView sort_des;
    @BindView(R.id.left_num)
    TextView left_num;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.date_range)
    TextView date_range;
    @BindView(R.id.exchange_ruler)
    TextView exchange_ruler;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.title_des)
    TextView title_des;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.title_icon)
    ImageView title_icon;
    @BindView(R.id.left_ll)
    LinearLayout left_ll;
    @BindView(R.id.current_range)
    LinearLayout current_range;
    /**
     * Read from the intent in initView. It supplies level, pay_bean and item_id, so it must be
     * loaded before getData or onSubmit run.
     */
    private HouseBean.ExchangeInfo info;
    private ArrayList<BeanGood.ExchangeRange> list;
    /**
     * Null until a range button is checked, and cleared again on every reload, so a submit always
     * needs a fresh pick.
     */
    private String good_id;
    private int type = 1;//1:房源排序,2:品牌公寓

    /**
     * The offer travels as a Serializable extra, and exchangeType picks which of the two heading
     * variants initView shows.
     */
    public static void jumpIn(Context context, HouseBean.ExchangeInfo info, int exchangeType) {
        Intent intent = new Intent(context, HouseBeanExchangeDetailActy.class);
        intent.putExtra("info", info);
        intent.putExtra("type", exchangeType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.house_bean_exchange_detail_acty);
        initAlertDialog();
        // The left button only closes the dialog, and the right one closes it and sends the
        // exchange. This is the only path that calls submitExchange.
        setDialogTextAndListener("提示", "确定兑换？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_left:
                        dismissDialog();
                        break;
                    case R.id.dialog_right:
                        dismissDialog();
                        submitExchange();
                        break;
                }
            }
        });
        // initView must run first, because getData reads info.item_id, which initView loads from
        // the intent.
        initView();
        getData();
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        back();
    }

    private void initView() {
        info = (HouseBean.ExchangeInfo) getIntent().getSerializableExtra("info");
        // Defaults to 1 when the extra is absent. Any value other than 1 or 2 skips both branches,
        // so the headings and icon keep their layout values, while the rule and button text below
        // are still set.
        type = getIntent().getIntExtra("type", 1);
        if (1 == type) {
            center_tv.setText("7天房源排序提升");
            title_tv.setText("7天房源排序提升");
            exchange_ruler.setBackgroundResource(R.drawable.ce8db8_radius);
            title_icon.setImageResource(R.mipmap.house_sort_icon);
            sort_des.setText(String.format(getString(R.string.bean_sort_des), info.level));
            title_des.setText("所有展示中7天的房源排序均会提升");
        } else if (2 == type) {
            center_tv.setText("7天品牌公寓推广");
            title_tv.setText("7天品牌公寓推广");
            exchange_ruler.setBackgroundResource(R.drawable.ef9d55_radius);
            title_icon.setImageResource(R.mipmap.house_expand_icon);
            sort_des.setText(String.format(getString(R.string.bean_brand_des), info.level));
            title_des.setText("爱租哪品牌馆展示您的优质好房");
        }
        exchange_ruler.setText(String.format(getString(R.string.exchange_ruler), info.level, info.pay_bean));
        submit.setText(String.format(getString(R.string.pay_bean_exchange), info.pay_bean));

        // Reads the ExchangeRange that getData attached as each button's tag, so the cast holds
        // only for buttons built there. For example, a range with stock 3 shows "3" and makes its
        // goods_id the one submit will send.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                BeanGood.ExchangeRange tag = (BeanGood.ExchangeRange) rb.getTag();
                left_num.setText("" + tag.stock);
                good_id = tag.goods_id;
                left_ll.setVisibility(View.VISIBLE);
            }

        });
    }

    private void getData() {
        // Only the offer's item_id is sent, and the response holds both the selectable ranges and
        // the range already held.
        HashMap map = new HashMap();
        map.put("item_id", info.item_id + "");

        HttpImp.bean_goods(map, new BaseObserver<Response<BeanGood>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Kept with the activity's other subscriptions in compositeDisposable.
                compositeDisposable.add(disposable);
            }

            @Override
            public void onNext(Response<BeanGood> value) {
                BeanGood beanGood = value.getData();
                list = beanGood.list;
                // Hides the stock row and drops the old selection before rebuilding, so a stale
                // goods_id from the previous list can't be submitted.
                left_ll.setVisibility(View.GONE);
                good_id = null;
                radio_group.removeAllViews();
                // A null list leaves the group empty.
                for (int i = 0; beanGood.list != null && i < beanGood.list.size(); i++) {
                    BeanGood.ExchangeRange range = beanGood.list.get(i);
                    // Inflated with no parent, so the button gets RadioGroup.LayoutParams from
                    // addView. That is why the params are fetched and changed only after the add.
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.bean_exchange_date_range, null);
                    radioButton.setTag(range);
                    radioButton.setText(range.begintime + "--" + range.endtime);
                    radio_group.addView(radioButton);
                    RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
                    layoutParams.width = RadioGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = RadioGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.topMargin = Utils.dip2px(context, 15);
                    radioButton.setLayoutParams(layoutParams);
                    // A range can't be picked when ishave is "1" or stock is 0. For example,
                    // ishave "0" with stock 5 is enabled, while ishave "1" with stock 5 is
                    // disabled.
                    if ("1".equals(range.ishave) || range.stock == 0) {
                        radioButton.setEnabled(false);
                    } else {
                        radioButton.setEnabled(true);
                    }
                }
                // The current-range row appears only when have exists and both of its times are
                // non-empty.
                if (beanGood.have != null && !TextUtils.isEmpty(beanGood.have.begintime) && !TextUtils.isEmpty(beanGood.have.endtime)) {
                    date_range.setText(beanGood.have.begintime + "--" + beanGood.have.endtime);
                    current_range.setVisibility(View.VISIBLE);
                } else {
                    current_range.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.submit)
    public void onSubmit() {
        // The checks run in order: permission, then a chosen range, then score. Only the first
        // failing check shows its toast.
        if (!AppUserConfig.getInstance().getUserPermission().getAddGoods()) {
            ToastUtils.showShort(R.string.app_permission_tip);
            return;
        } else if (TextUtils.isEmpty(good_id)) {
            ToastUtils.showShort("请选择兑换周期");
            return;
        }
        // The score comes from the cached preference, with 0 when it is unset. For example, a
        // score of 80 against level 60 opens the dialog, and 50 shows the shortage toast.
        int score_value = SPUtil.getPreference(context, "score_value", 0);
        if (score_value >= info.level)
            showDialog();
        else
            ToastUtils.showShort("爱租分不足");
    }

    private void submitExchange() {
        // Only the chosen goods_id is sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", good_id);
        HttpImp.add_goods(map, new BaseObserver<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }

            @Override
            public void onNext(ResponseNoData value) {
                // Any successful response marks the screen as changed. getData then reloads stock
                // and clears the selection.
                isModify = true;
                String msg = value.getMsg();
                if (!TextUtils.isEmpty(msg))
                    ToastUtils.showShort(msg);
                getData();
            }
        });
    }

    /**
     * Stays false until an exchange succeeds, and is read by back().
     */
    private boolean isModify = false;

    @Override
    public void back() {
        // The event is posted on every back(), true or false, before the screen closes.
        HouseBeanEvent event = new HouseBeanEvent(isModify);
        EventBus.getDefault().post(event);
        super.back();
    }
}
