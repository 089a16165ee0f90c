/*
 * Shows a score screen. onCreate sets the layout and title, then getData requests the score
 * through HttpImp.about_score. On the response it fills a pie chart, three per-category counts,
 * three lists of item rows and three reward rows. The fields are filled by ButterKnife bindings,
 * so they are used only after setContentView. The three category cards act as tabs: each click
 * handler shows one indicator image and one list container and hides the other two.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.bean.AizuScore;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.view.PieView;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class HouseRentScoreActy extends BaseActivity {


    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.pie_view)
    PieView pieview;
    @BindView(R.id.tab_system)
    ImageView tab_system;
    @BindView(R.id.tab_pay_online)
    ImageView tab_pay_online;
    @BindView(R.id.tab_marketing)
    ImageView tab_marketing;
    /**
     * These containers receive one inflated row per score item for their category, and the tab
     * handlers show only the selected one.
     */
    @BindView(R.id.system_ll)
    LinearLayout system_ll;
    @BindView(R.id.pay_online_ll)
    LinearLayout pay_online_ll;
    @BindView(R.id.marketing_ll)
    LinearLayout marketing_ll;

    @BindView(R.id.right_sort)
    TextView right_sort;
    @BindView(R.id.right_sort_tv)
    TextView right_sort_tv;
    @BindView(R.id.right_sort_iv)
    ImageView right_sort_iv;

    @BindView(R.id.brand_sort)
    TextView brand_sort;
    @BindView(R.id.brand_sort_tv)
    TextView brand_sort_tv;
    @BindView(R.id.brand_sort_iv)
    ImageView brand_sort_iv;

    @BindView(R.id.right_finance_tv)
    TextView right_finance_tv;
    @BindView(R.id.right_finance_iv)
    ImageView right_finance_iv;

    /**
     * Per-category totals, written as plain text from the response numbers.
     */
    @BindView(R.id.systme_count)
    TextView systme_count;
    @BindView(R.id.pay_online_count)
    TextView pay_online_count;
    @BindView(R.id.marketing_count)
    TextView marketing_count;

    @BindView(R.id.week_range)
    TextView week_range;

    @OnClick(R.id.iv_back)
    public void onBack(){
        finish();
    }


    /**
     * Starts the screen with no extras and no flags; everything it shows comes from the request
     * made in onCreate.
     */
    public static void jumpIn(Context context) {
        Intent intent = new Intent(context, HouseRentScoreActy.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBarUtils.setColor(this, R.color.color_title_bar);
        // setContentView must come before initView and getData, because both write to views from
        // this layout.
        setContentView(R.layout.house_rent_score_acty);

        initView();
        getData();
    }

    private void initView() {
        center_tv.setText("爱租分");

    }

    private void getData() {

        HashMap<String, String> map = new HashMap<>();
        // The request map is empty, so the call sends no parameters of its own.
        HttpImp.about_score(map, new BaseObserver<Response<AizuScore>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // super.onSubscribe runs first to keep BaseObserver's handling. The subscription
                // is then added to compositeDisposable, the container inherited from BaseActivity.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<AizuScore> value) {
                AizuScore data = value.getData();
                AizuScore.PieData pieData = data.pie;

                //周排名
                week_range.setText(pieData.days);
                //爱租分个数
                pieview.setLevel(pieData.level);
                // Concatenating with an empty string turns the numbers into text for the chart.
                pieview.setValueNum(""+pieData.total);
                pieview.setWeekNum(""+pieData.sub);
                // The sign of sub picks the trend icon: sub 5 shows scoreup and sub -2 shows
                // scoredown. With sub 0 no call is made, so the chart keeps whatever icon it had.
                if(pieData.sub > 0){
                    pieview.setResouceId(R.mipmap.scoreup);
                }else if(pieData.sub < 0){
                    pieview.setResouceId(R.mipmap.scoredown);
                }
                // Slices are added in pay, sale, sys order, while the count texts below are
                // written in sys, pay, sale order; the chart receives the order used here.
                pieview.addData(data.pay.nums);
                pieview.addData(data.sale.nums);
                pieview.addData(data.sys.nums);

                systme_count.setText(""+data.sys.nums);
                pay_online_count.setText(""+data.pay.nums);
                marketing_count.setText(""+data.sale.nums);

                // A null des list ends the loop before any access because the null test sits in
                // the loop condition. Each item inflates a fresh row with no parent and appends
                // it. The container is never cleared, so a second response would add its rows
                // after the first set.
                for(int i=0;(data.sys.des != null && i<data.sys.des.size());i++){
                    AizuScore.GetScoreItem scoreItem = data.sys.des.get(i);
                    View inflate = LayoutInflater.from(context).inflate(R.layout.get_score_item_view, null);
                    TextView title = (TextView) inflate.findViewById(R.id.title);
                    TextView sub_title = (TextView) inflate.findViewById(R.id.sub_title);
                    // An empty or null name hides the title line, so the row shows only its text.
                    if(!TextUtils.isEmpty(scoreItem.name)){
                        title.setText(scoreItem.name);
                    }else{
                        title.setVisibility(View.GONE);
                    }
                    sub_title.setText(scoreItem.text);
                    system_ll.addView(inflate);
                }

                // Same row building as the system list, appended to the pay container.
                for(int i=0;(data.pay.des != null && i<data.pay.des.size());i++){
                    AizuScore.GetScoreItem scoreItem = data.pay.des.get(i);
                    View inflate = LayoutInflater.from(context).inflate(R.layout.get_score_item_view, null);
                    TextView title = (TextView) inflate.findViewById(R.id.title);
                    TextView sub_title = (TextView) inflate.findViewById(R.id.sub_title);
                    if(!TextUtils.isEmpty(scoreItem.name)){
                        title.setText(scoreItem.name);
                    }else{
                        title.setVisibility(View.GONE);
                    }
                    sub_title.setText(scoreItem.text);
                    pay_online_ll.addView(inflate);
                }

                // Same row building again, appended to the marketing container from the sale data.
                for(int i=0;(data.sale.des != null && i<data.sale.des.size());i++){
                    AizuScore.GetScoreItem scoreItem = data.sale.des.get(i);
                    View inflate = LayoutInflater.from(context).inflate(R.layout.get_score_item_view, null);
                    TextView title = (TextView) inflate.findViewById(R.id.title);
                    TextView sub_title = (TextView) inflate.findViewById(R.id.sub_title);
                    if(!TextUtils.isEmpty(scoreItem.name)){
                        title.setText(scoreItem.name);
                    }else{
                        title.setVisibility(View.GONE);
                    }
                    sub_title.setText(scoreItem.text);
                    marketing_ll.addView(inflate);
                }

                // Each power entry is matched by its title against three fixed strings. An entry
                // that matches none changes nothing, and a later entry with the same title
                // overwrites an earlier one.
                for(int i=0;i<data.power.size();i++){
                    AizuScore.ScoreRight scoreRight = data.power.get(i);
                    if ("排序权益".equals(scoreRight.title)) {
                        // The threshold label is nums followed by a fixed suffix, so nums 60 shows
                        // 60 with that suffix. An isget of 1 picks the coloured icon, and any
                        // other value picks the gray one.
                        right_sort_tv.setText(scoreRight.nums + "分以上");
                        if(1 == scoreRight.isget)
                            right_sort_iv.setImageResource(R.mipmap.right_sort);
                        else
                            right_sort_iv.setImageResource(R.mipmap.right_sort_gray);

                    }
                    if ("品牌权益".equals(scoreRight.title)) {
                        brand_sort_tv.setText(scoreRight.nums + "分以上");
                        if(1 == scoreRight.isget)
                            brand_sort_iv.setImageResource(R.mipmap.right_brand);
                        else
                            brand_sort_iv.setImageResource(R.mipmap.right_brand_gray);
                    }
                    if ("金融权益".equals(scoreRight.title)) {
                        right_finance_tv.setText(scoreRight.nums + "分以上");
                        if(1 == scoreRight.isget)
                            right_finance_iv.setImageResource(R.mipmap.right_finance);
                        else
                            right_finance_iv.setImageResource(R.mipmap.right_finance_gray);
                    }
                }
            }
        });
    }

    /**
     * Each of the three tab handlers makes exactly one indicator and one list visible, always the
     * pair that belongs to the card clicked.
     */
    @OnClick(R.id.card_system)
    public void onSystemClick(){
        tab_system.setVisibility(View.VISIBLE);
        tab_pay_online.setVisibility(View.GONE);
        tab_marketing.setVisibility(View.GONE);

        system_ll.setVisibility(View.VISIBLE);
        pay_online_ll.setVisibility(View.GONE);
        marketing_ll.setVisibility(View.GONE);
    }

    @OnClick(R.id.card_pay_online)
    public void onPayOnline(){
        tab_system.setVisibility(View.GONE);
        tab_pay_online.setVisibility(View.VISIBLE);
        tab_marketing.setVisibility(View.GONE);

        system_ll.setVisibility(View.GONE);
        pay_online_ll.setVisibility(View.VISIBLE);
        marketing_ll.setVisibility(View.GONE);
    }

    @OnClick(R.id.card_marketing)
    public void onMarketing(){
        tab_system.setVisibility(View.GONE);
        tab_pay_online.setVisibility(View.GONE);
        tab_marketing.setVisibility(View.VISIBLE);

        system_ll.setVisibility(View.GONE);
        pay_online_ll.setVisibility(View.GONE);
        marketing_ll.setVisibility(View.VISIBLE);
    }

}
