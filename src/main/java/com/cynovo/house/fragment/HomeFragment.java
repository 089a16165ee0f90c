/*
 * Home dashboard that fetches one order-statistics summary and writes it into the money TextViews
 * and into three swipeable pages of counters. initData builds the three pagers and attaches them
 * to the ViewPager and indicator. It then hooks up pull-to-refresh and the two text links and
 * calls getRetrofitData, which also runs on every swipe refresh. HomeFragment_ViewBinding fills
 * the @BindView fields and routes the @OnClick areas to clickItem. Those fields, and
 * swipeRefreshLayout from initView, must exist before initData runs.
 */
package com.cynovo.house.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.ResultException;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.azb.view.viewpagerindicator.CirclePageIndicator;
import com.blankj.utilcode.util.ToastUtils;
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
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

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
    @BindView(R.id.house_keeper)
    TextView house_keeper;
    @BindView(R.id.money_all)
    LinearLayout money_all;//整个放款收款的盒子布局

    private ProgressDialog progressDialog;
    private String BASE_PATH = Environment.getExternalStorageDirectory()
            .getPath() + File.separator;

    /**
     * Last parsed statistics; replaced on each successful reply.
     */
    public OrderStatBean bean;

    /**
     * Pages in display order. onNext reads indexes 0 to 2, so all three must be added before the
     * first reply is handled.
     */
    public List<BasePager> mList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_home, null);
        // Looked up by hand under R.id.listview rather than bound with @BindView.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.listview);


        return view;
    }

    @Override
    public void initData() {

        mIndicator.setPadding(20);

        mList.add(new FirstPager(mActivity));
        mList.add(new SecondPager(mActivity));
        mList.add(new ThirdPager(mActivity));

        // The adapter reads mList, which is why the three pages are added before it is set.
        viewPager.setAdapter(new Myadpter());
        mIndicator.setViewPager(viewPager);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { // 重新加载数据
                swipeRefreshLayout.setRefreshing(true);
                getRetrofitData();
            }
        });

        // These two links go to this fragment's onClick rather than through @OnClick, so they are
        // registered here by hand.
        tenants.setOnClickListener(this);
        house_keeper.setOnClickListener(this);

        getRetrofitData();

    }

    @Override
    public void onResume() {
        super.onResume();

    }




    private void getRetrofitData() {
        // Start time for the two timing logs in onNext: one when the reply arrives and one after
        // the views are filled.
        final long start = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("cid", PrefUtils.getString("cid", "", mActivity));
        // dep_id is added only when a department id is stored.
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context, "department_id", ""))) {
            map.put("dep_id", SPUtil.getPreference(AZBApplication.context, "department_id", ""));
        }
        HttpImp.orderStat(map, new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String jsonObject) {
                try {
                    Log.d("time","收到数据耗时："+(System.currentTimeMillis()-start));
                    // The spinner stops before parsing, so it ends even if parsing fails below.
                    swipeRefreshLayout.setRefreshing(false);
                    JSONObject json = new JSONObject(jsonObject);
                    String msg = json.getString("msg");
                    // "data" is read as a string and parsed separately with Gson. If any of these
                    // keys is missing, JSONException is thrown, logged and an error is shown.
                    String date = json.getString("data");
                    int result = json.getInt("result");
                    // Any result other than 1 shows the server's msg and leaves all views
                    // unchanged.
                    if (result == 1) {// 为1是成功 其余是失败
                        Logger.d(" result", jsonObject);
                        Gson gson = new Gson();
                        bean = gson.fromJson(date, OrderStatBean.class);

                        // Each amount goes through MoneyUtils.formatMoneyForDecimal with 0 as its
                        // second argument. The loan total is shown twice, here and in
                        // tv_alredy_money.
                        tv_totalloan.setText(MoneyUtils.formatMoneyForDecimal(bean
                                .getTotalloan(), 0));
                        tv_totalnotloan.setText(MoneyUtils.formatMoneyForDecimal(bean.getTotalnotloan(), 0));
                        tv_totalsettled.setText(MoneyUtils.formatMoneyForDecimal(bean.getTotalsettled(), 0));
                        tv_totalnotsettled.setText(MoneyUtils.formatMoneyForDecimal(bean.getTotalnotsettled(), 0));

                        tv_alredy_money.setText(MoneyUtils.formatMoneyForDecimal(bean
                                .getTotalloan(), 0));
                        // Receivable is the sum of the two totals. For example, "1000" and "500"
                        // parse to 1000.0 and 500.0, the sum becomes the string "1500.0", and that
                        // string is formatted and placed after the label.
                        tv_should_pay.setText("应收款 (元)　" + MoneyUtils.formatMoneyForDecimal((Double
                                .valueOf(bean.getTotalloan()) + Double.valueOf(bean.getTotalnotloan()) + ""), 0));

                        // Page 0 shows pendingaudit, notpass and overdue; pages 1 and 2 each show
                        // their own three fields. All counts are written as text straight from the
                        // bean.
                        mList.get(0).first_count.setText(bean.getPendingaudit());

                        mList.get(0).second_count.setText(bean.getNotpass());
                        mList.get(0).third_count.setText(bean.getOverdue());

                        mList.get(1).first_count.setText(bean.getBreachofcontract());
                        mList.get(1).second_count.setText(bean.getProhibit());
                        mList.get(1).third_count.setText(bean.getFinishrepay());

                        mList.get(2).first_count.setText(bean.getTodayloan());
                        mList.get(2).second_count.setText(bean.getTodaypass());
                        mList.get(2).third_count.setText(bean.getTodaypay());

                    } else {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(R.string.app_net_error);

                }
                Log.d("time","处理完数据耗时："+(System.currentTimeMillis()-start));

            }

            @Override
            public void onError(Throwable e) {
                swipeRefreshLayout.setRefreshing(false);
                ProgressUtils.dismissProgress();
                // A ResultException carries its own message, which is shown; any other failure
                // shows the generic network error string.
                if (e instanceof ResultException) {
                    ToastUtils.showShort(((ResultException) e).getMsg());
                } else {
                    ToastUtils.showShort(R.string.app_net_error);
                }
            }

            @Override
            public void onComplete() {
                // Both completion and error stop the spinner and dismiss the ProgressUtils dialog.
                swipeRefreshLayout.setRefreshing(false);
                ProgressUtils.dismissProgress();
            }

        });
    }



    /**
     * The whole money box and the first item both open MoneyActivity at tab 0; the other three
     * items open tabs 1 to 3.
     */
    @OnClick({R.id.ll_first_item, R.id.ll_second_item, R.id.ll_third_item, R.id.ll_fourth_item, R.id.money_all})
    public void clickItem(View view) {
        switch (view.getId()) {

            case R.id.ll_first_item:
            case R.id.money_all:
                startActivity(new Intent(mActivity, MoneyActivity.class).putExtra("currentItem", 0));
                break;
            case R.id.ll_second_item:
                startActivity(new Intent(mActivity, MoneyActivity.class).putExtra("currentItem", 1));
                break;

            case R.id.ll_third_item:
                startActivity(new Intent(mActivity, MoneyActivity.class).putExtra("currentItem", 2));
                break;
            case R.id.ll_fourth_item:
                startActivity(new Intent(mActivity, MoneyActivity.class).putExtra("currentItem", 3));
                break;

            default:
                break;
        }
    }

    /**
     * The BasePager objects build their page views once; this adapter only attaches and detaches
     * those views and never creates new ones.
     */
    class Myadpter extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the key, so an identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View mRootView = mList.get(position).mRootView;// 获取pager标签页对象

            container.addView(mRootView);

            return mRootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed view is still held by its pager in mList, so instantiateItem can add the
            // same view again later.
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the tenant list or the manager list for the two links registered in initData.
        switch (v.getId()){
            case R.id.tenants:
                startActivity(new Intent(getActivity(), TenantListActivity.class));
                break;
            case R.id.house_keeper:
                startActivity(new Intent(getActivity(), ManagerListActivity.class));

                break;
            default:
                break;
        }
    }
}
