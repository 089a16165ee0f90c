/*
 * Shows an income dashboard: it fills summary amount views and three swipeable pages of counters
 * from one order-statistics request, and routes taps to other screens. onCreate sets the layout
 * and then calls initData. initData builds the three pages in mList, attaches them to the
 * ViewPager and indicator, wires pull-to-refresh and click listeners, and fires the first request.
 * getRetrofitData sends the request and, on a result of 1, parses the data into bean and writes
 * every view, including the counters on each page in mList. Because of that, mList must hold all
 * three pages before any response is handled.
 */
package com.lorvafen.azb.main4new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.kn.msg.WebActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.azb.view.viewpagerindicator.CirclePageIndicator;
import com.google.gson.Gson;
import com.cynovo.house.activity.ManagerListActivity;
import com.cynovo.house.activity.MoneyActivity;
import com.cynovo.house.activity.TenantListActivity;
import com.cynovo.house.bean.OrderStatBean;
import com.cynovo.house.pager.BasePager;
import com.cynovo.house.pager.FirstPager;
import com.cynovo.house.pager.SecondPager;
import com.cynovo.house.pager.ThirdPager;
import com.cynovo.house.utils.MoneyUtils;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.ProgressUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入管理--首页
 */
public class MonthlyManagerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_first_title)
    TextView tv_first_title;
    @BindView(R.id.tv_alredy_money)
    public TextView tv_alredy_money;
    @BindView(R.id.tv_should_pay)
    public TextView tv_should_pay;
    @BindView(R.id.tv_totalloan)
    public TextView tv_totalloan;
    @BindView(R.id.tv_totalnotloan)
    public TextView tv_totalnotloan;
    @BindView(R.id.tv_totalsettled)
    public TextView tv_totalsettled;
    @BindView(R.id.tv_totalnotsettled)
    public TextView tv_totalnotsettled;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.indicator)
    public CirclePageIndicator mIndicator;
    @BindView(R.id.tenants)
    TextView tenants;
    //租户管理
    @BindView(R.id.house_keeper)
    TextView house_keeper;
    //月管家

    @BindView(R.id.money_all)
    LinearLayout money_all;   //账单汇总

    /**
     * Fixed order of pages: onNext writes to indexes 0, 1 and 2 and Myadpter reads its count and
     * views from here, so the list must be filled before the adapter is set and before a response
     * can arrive.
     */
    public List<BasePager> mList = new ArrayList<>();

    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.title_tips)
    ImageView title_tips;

    @BindView(R.id.tips)
    TextView tips;    //到期提醒

    @BindView(R.id.listview)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Last successfully parsed statistics; null until the first response with result 1, then
     * replaced on each later success.
     */
    public OrderStatBean bean;

    public static void jumpIn(Context context) {
        context.startActivity(new Intent(context, MonthlyManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.acty_manager_monthly_home);
        initData();
    }

    public void initData() {
        mIndicator.setPadding(20);

        mList.add(new FirstPager(this));
        mList.add(new SecondPager(this));
        mList.add(new ThirdPager(this));

        // Set after mList is filled, because getCount reads mList.size() as soon as the pager lays
        // out.
        viewPager.setAdapter(new Myadpter());
        mIndicator.setViewPager(viewPager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared again in onNext, onError and onComplete, so each refresh
                // ends whichever way the request finishes.
                swipeRefreshLayout.setRefreshing(true);
                getRetrofitData();
            }
        });
        tenants.setOnClickListener(this);
        house_keeper.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        title_tips.setOnClickListener(this);

        getRetrofitData();
    }

    /**
     * Sends cid from preferences, defaulting to an empty string, and adds dep_id only when
     * department_id is non-empty, so an unset department sends no dep_id key at all.
     */
    private void getRetrofitData() {
        final long start = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("cid", PrefUtils.getString("cid", "", context));
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context, "department_id", ""))) {
            map.put("dep_id", SPUtil.getPreference(AZBApplication.context, "department_id", ""));
        }
        HttpImp.orderStat(map, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                try {
                    // Logs the milliseconds since the request was built; start is captured final
                    // so the callback can read it.
                    Log.d("time", "收到数据耗时：" + (System.currentTimeMillis() - start));
                    // Stopped before parsing so the spinner ends even when the JSON below fails
                    // and the catch runs.
                    swipeRefreshLayout.setRefreshing(false);
                    JSONObject jsonObject = new JSONObject(response);

                    // getString and getInt throw JSONException if msg, data or result is absent.
                    // The catch then leaves every view as it was and shows an error.
                    String msg = jsonObject.getString("msg");
                    String data = jsonObject.getString("data");
                    int result = jsonObject.getInt("result");

                    // Only result 1 updates the screen; any other value leaves the views as they
                    // were and shows the server's msg.
                    if (result == 1) {
                        Logger.d(" result", response);
                        Gson gson = new Gson();
                        // data was read as a string and is parsed a second time here into the
                        // typed bean.
                        bean = gson.fromJson(data, OrderStatBean.class);

                        // The receivable line below adds totalloan and totalnotloan as doubles
                        // before formatting, for example "1200.5" and "300" give 1500.5; the
                        // received-amount view repeats totalloan.
                        tv_totalloan.setText(MoneyUtils.formatMoneyForDecimal(bean.getTotalloan(), 2));
                        tv_totalnotloan.setText(MoneyUtils.formatMoneyForDecimal(bean.getTotalnotloan(), 2));
                        tv_totalsettled.setText(MoneyUtils.formatMoneyForDecimal(bean.getTotalsettled(), 2));
                        tv_totalnotsettled.setText(MoneyUtils.formatMoneyForDecimal(bean.getTotalnotsettled(), 2));

                        //已收款
                        tv_alredy_money.setText(MoneyUtils.formatMoneyForDecimal(bean.getTotalloan(), 2));
                        //应收款
                        tv_should_pay.setText("应收款 (元)　" + MoneyUtils.formatMoneyForDecimal(String.valueOf(Double.valueOf(bean.getTotalloan()) + Double.valueOf(bean.getTotalnotloan())), 2));

                        // Each page exposes first_count, second_count and third_count, and every
                        // page gets three values, page 0 through page 2 in order.
                        mList.get(0).first_count.setText(bean.getPendingaudit());
                        mList.get(0).second_count.setText(bean.getNotpass());
                        mList.get(0).third_count.setText(bean.getOverdue());

                        mList.get(1).first_count.setText(bean.getBreachofcontract());
                        mList.get(1).second_count.setText(bean.getProhibit());
                        mList.get(1).third_count.setText(bean.getFinishrepay());

                        mList.get(2).first_count.setText(bean.getTodayloan());
                        mList.get(2).second_count.setText(bean.getTodaypass());
                        mList.get(2).third_count.setText(bean.getTodaypay());

                        // Hidden when the text is empty, so a notice from an earlier refresh is
                        // not left visible after a later one clears it.
                        if (!TextUtils.isEmpty(bean.contract_time_str)) {
                            tips.setText(bean.contract_time_str);
                            tips.setVisibility(View.VISIBLE);
                        } else {
                            tips.setVisibility(View.GONE);
                        }

                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // Any missing msg, data or result lands here with a generic network-error
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(context, R.string.app_net_error, Toast.LENGTH_SHORT).show();
                }
                Log.d("time", "处理完数据耗时：" + (System.currentTimeMillis() - start));

            }

            @Override
            public void onError(Throwable e) {
                // Failure only stops the spinner and progress dialog; no message is shown and the
                // previous values stay on screen.
                swipeRefreshLayout.setRefreshing(false);
                ProgressUtils.dismissProgress();
            }

            @Override
            public void onComplete() {
                swipeRefreshLayout.setRefreshing(false);
                ProgressUtils.dismissProgress();
            }
        });
    }


    /**
     * money_all and the first item both open MoneyActivity on tab 0; the other items map in order
     * to tabs 1, 2 and 3 through the currentItem extra.
     */
    @OnClick({R.id.money_all, R.id.ll_first_item, R.id.ll_second_item, R.id.ll_third_item, R.id.ll_fourth_item})
    public void clickItem(View view) {
        switch (view.getId()) {
            case R.id.money_all:
            case R.id.ll_first_item:
                startActivity(new Intent(context, MoneyActivity.class).putExtra("currentItem", 0));
                break;
            case R.id.ll_second_item:
                startActivity(new Intent(context, MoneyActivity.class).putExtra("currentItem", 1));
                break;
            case R.id.ll_third_item:
                startActivity(new Intent(context, MoneyActivity.class).putExtra("currentItem", 2));
                break;
            case R.id.ll_fourth_item:
                startActivity(new Intent(context, MoneyActivity.class).putExtra("currentItem", 3));
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the four views registered in initData; the other click targets go through
     * clickItem.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tenants:
                startActivity(new Intent(context, TenantListActivity.class));
                break;
            case R.id.house_keeper:
                startActivity(new Intent(context, ManagerListActivity.class));//月管家列表
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.title_tips:
                // Opens the help page URL held by LoginGlobal in an in-app web screen.
                WebActivity.Companion.open(context, LoginGlobal.getInstance().getQuestionsUrl(), "常见问题");
                break;


            default:
                break;
        }
    }

    /**
     * Serves the prebuilt page views from mList instead of inflating new ones, so each page object
     * and its counters persist across swipes.
     */
    class Myadpter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //获取当前页面的根布局对象
            View mRootView = mList.get(position).mRootView;
            //将当前文本内容布局对象设置给ViewPager
            container.addView(mRootView);
            return mRootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the page stays in mList, so the same view can be added again
            // when the user swipes back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return view == object;
        }
    }

}
