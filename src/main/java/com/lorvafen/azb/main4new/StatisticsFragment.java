/*
 * Runs a home statistics screen: it shows score, bean, call and appointment counts, two six-cell
 * house status panels and lease in/out counts, all loaded by getData through HttpImp.welcome. Taps
 * on the entry views open other activities, most of them only when AppUserConfig grants the
 * matching permission; otherwise a short toast is shown. The fragment talks to other screens over
 * EventBus. It registers in initData and unregisters in onDestroy, posts HouseNoticeEvent,
 * TabIndex and ChangeDepartmentEvent, and reloads when a department or HouseBeanEvent arrives.
 * currentDepartment decides which department's data getData asks for, and statisticDisposables
 * keeps each request so onDestroy can cancel it.
 */
package com.lorvafen.azb.main4new;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseFragment;
import com.lorvafen.azb.house4new.HouseSearchActy;
import com.lorvafen.azb.house4new.event.HouseNoticeEvent;
import com.lorvafen.azb.housebean.HouseBeanDetailActy;
import com.lorvafen.azb.housebean.HouseRentScoreActy;
import com.lorvafen.azb.kn.sales.LookHouseActivity;
import com.lorvafen.azb.kn.sales.TenantsPhoneCallActivity;
import com.lorvafen.azb.lease.LeaseListActy;
import com.lorvafen.azb.main4new.beans.ChangeDepartment;
import com.lorvafen.azb.main4new.beans.HomeStatistic;
import com.lorvafen.azb.main4new.event.ChangeDepartmentEvent;
import com.lorvafen.azb.main4new.event.HouseBeanEvent;
import com.lorvafen.azb.main4new.event.TabIndex;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.azb.utils.Utils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Butter Knife binds the annotated views and click methods; this class's own onClick covers the
 * views that initData wires by hand.
 */
public class StatisticsFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.department)
    TextView department;
    @BindView(R.id.search_ll)
    LinearLayout search_ll;
    @BindView(R.id.head_ll)
    LinearLayout head_ll;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.score_num)
    TextView score_num;
    @BindView(R.id.bean_num)
    TextView bean_num;
    @BindView(R.id.call_num)
    TextView call_num;
    @BindView(R.id.order_num)
    TextView order_num;
    @BindView(R.id.scorebean_ll)
    LinearLayout scorebean_ll;
    @BindView(R.id.tab_fensan)
    TextView tab_fensan;
    @BindView(R.id.tab_jizhong)
    TextView tab_jizhong;
    @BindView(R.id.tab_fensan_ll)
    LinearLayout tab_fensan_ll;
    @BindView(R.id.tab_jizhong_ll)
    LinearLayout tab_jizhong_ll;
    @BindView(R.id.house_in_out)
    View house_in_out;
    @BindView(R.id.house_status_fensan)
    View house_status_fensan;
    @BindView(R.id.house_status_jizhong)
    View house_status_jizhong;
    @BindView(R.id.house_status)
    TextView house_status;
    @BindView(R.id.monthly_entrance)
    TextView monthly_entrance;
    @BindView(R.id.more)
    TextView more;


    /**
     * Starts as a placeholder with an empty id, so the first load sends no s_id filter. Every
     * Department that arrives in changeDepartmentBack replaces it.
     */
    private ChangeDepartment.Department currentDepartment;
    /**
     * Every getData call adds its subscription here, and onDestroy disposes them together. In
     * RxJava, anything added to an already disposed composite is disposed at once.
     */
    private final CompositeDisposable statisticDisposables = new CompositeDisposable();
    @OnClick(R.id.tab1)
    public void onTab1Click(){
        // Unlike the look_house and ten_phone_call entries, these two tabs open their activities
        // without a permission check.
        TenantsPhoneCallActivity.Companion.open(getContext(), "1");
    }
    @OnClick(R.id.tab2)
    public void onTab2Click(){
        LookHouseActivity.Companion.open(getContext(), "0");
    }

    @OnClick(R.id.look_house)
    public void onLookHouseClick(){
        // Needs the view_appointment permission; without it only the shared permission toast
        // appears.
        if (AppUserConfig.getInstance().getUserPermission().getView_appointment()) {
            LookHouseActivity.Companion.open(getContext());
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    @OnClick(R.id.ten_phone_call)
    public void onTenPhoneCallClick(){
        if (AppUserConfig.getInstance().getUserPermission().getView_phone()) {
            TenantsPhoneCallActivity.Companion.open(getContext());
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    @OnClick(R.id.department)
    public void onDepartmentClick(){
        // Hands the current selection to the chooser. A Department posted back on the bus is
        // handled by changeDepartmentBack.
        ChangeDepartmentActy.jumpIn(getActivity(),currentDepartment);
    }

    @OnClick(R.id.search_ll)
    public void onHouseSearchClick(){
       HouseSearchActy.jumpIn(getActivity(),0,0);
    }

    @OnClick(R.id.lease)
    public void onLeaseClick(){
        LeaseListActy.jumpIn(getActivity());
    }

    @OnClick(R.id.score)
    public void onScoreClick(){
        // The score and bean entries both depend on getAboutScore, the same flag that hides
        // scorebean_ll in initData.
        if (AppUserConfig.getInstance().getUserPermission().getAboutScore()) {
            HouseRentScoreActy.jumpIn(getActivity());
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    @OnClick(R.id.bean)
    public void onBeanClick(){
        if (AppUserConfig.getInstance().getUserPermission().getAboutScore()) {
            HouseBeanDetailActy.jumpIn(getActivity());
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }
    @Override
    protected void initData() {
        // Registers before the first getData so that bus events posted while the first load is
        // running are not missed; onDestroy undoes this.
        EventBus.getDefault().register(this);
        currentDepartment = new ChangeDepartment.Department();
        currentDepartment.id = "";
        currentDepartment.depname = "全部";

        tab_fensan.setOnClickListener(this);
        tab_jizhong.setOnClickListener(this);
        tab_fensan_ll.setOnClickListener(this);
        tab_jizhong_ll.setOnClickListener(this);

        house_status.setOnClickListener(this);
        more.setOnClickListener(this);
        monthly_entrance.setOnClickListener(this);
        // Fades the search bar background from transparent to the title bar color as the header
        // scrolls away.
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float totalHeight = head_ll.getMeasuredHeight();
                int minHeight = Utils.dip2px(getActivity(),45);
                // Scroll distance divided by the scrollable part of the header, in float. If the
                // header measures 300px and dip2px returns 90px, scrollY 105 gives 105/210 = 0.5;
                // anything past 210 is clamped to 1 below.
                float ration = scrollY/(totalHeight - minHeight);
                if(ration > 1){
                    ration = 1;
                }
                ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                // The start value 0 is ARGB zero, which is fully transparent. A ratio of 0.5
                // therefore gives the title bar color at about half alpha.
                int curColor = (int) argbEvaluator.evaluate(ration,0,getResources().getColor(R.color.color_title_bar));
                // 根据数值设置标题栏颜色
                search_ll.setBackgroundColor(curColor);
            }
        });
        // Pull to refresh reloads with the current department. The spinner is cleared in the
        // request's onComplete.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Both panels are wired once here. The status cells then post bus events rather than
        // navigating.
        initJZSStatus();
        initFSSStatus();
        if (AppUserConfig.getInstance().getUserPermission().getAboutScore()) {
            scorebean_ll.setVisibility(View.VISIBLE);
        } else {
            scorebean_ll.setVisibility(View.GONE);
        }
        // First load; by now currentDepartment is set and the listeners exist.
        getData();
    }
    @Override
    protected int initLayout() {
        return R.layout.statistic_fragment_layout;
    }

    /**
     * findViewById runs inside house_status_jizhong, so these ids pick that panel's cells even
     * though initFSSStatus looks up the same ids inside house_status_fensan.
     */
    private void initJZSStatus() {
        house_status_jizhong.findViewById(R.id.empty_ll).setOnClickListener(jzsStatusClickListener);
        house_status_jizhong.findViewById(R.id.rented_ll).setOnClickListener(jzsStatusClickListener);
        house_status_jizhong.findViewById(R.id.appoint_ll).setOnClickListener(jzsStatusClickListener);
        house_status_jizhong.findViewById(R.id.unshow_ll).setOnClickListener(jzsStatusClickListener);
        house_status_jizhong.findViewById(R.id.display_ll).setOnClickListener(jzsStatusClickListener);
        house_status_jizhong.findViewById(R.id.incomplete_ll).setOnClickListener(jzsStatusClickListener);
    }
    /**
     * Each cell posts a HouseNoticeEvent with first argument "2". The empty, rented and appoint
     * cells fill the third argument and leave the second empty; unshow, display and incomplete do
     * the reverse. Ids that match no case post nothing.
     */
    private View.OnClickListener jzsStatusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.empty_ll:
                    EventBus.getDefault().post(new HouseNoticeEvent("2","","1"));
                    break;
                case R.id.rented_ll:
                    EventBus.getDefault().post(new HouseNoticeEvent("2","","4"));
                    break;
                case R.id.appoint_ll:
                    EventBus.getDefault().post(new HouseNoticeEvent("2","","3"));
                    break;
                case R.id.unshow_ll:
                    EventBus.getDefault().post(new HouseNoticeEvent("2","2",""));
                    break;
                case R.id.display_ll:
                    EventBus.getDefault().post(new HouseNoticeEvent("2","1",""));
                    break;
                case R.id.incomplete_ll:
                    EventBus.getDefault().post(new HouseNoticeEvent("2","3",""));
                    break;
            }
        }
    };
    private void initFSSStatus() {
        house_status_fensan.findViewById(R.id.empty_ll).setOnClickListener(fssStatusClickListener);
        house_status_fensan.findViewById(R.id.rented_ll).setOnClickListener(fssStatusClickListener);
        house_status_fensan.findViewById(R.id.appoint_ll).setOnClickListener(fssStatusClickListener);
        house_status_fensan.findViewById(R.id.unshow_ll).setOnClickListener(fssStatusClickListener);
        house_status_fensan.findViewById(R.id.display_ll).setOnClickListener(fssStatusClickListener);
        house_status_fensan.findViewById(R.id.incomplete_ll).setOnClickListener(fssStatusClickListener);
    }
    /**
     * Matches jzsStatusClickListener case for case, except that the first argument is "1".
     */
    private View.OnClickListener fssStatusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.empty_ll:
                    EventBus.getDefault().post(new HouseNoticeEvent("1","","1"));
                    break;
                case R.id.rented_ll:
                    EventBus.getDefault().post(new HouseNoticeEvent("1","","4"));
                    break;
                case R.id.appoint_ll:
                    EventBus.getDefault().post(new HouseNoticeEvent("1","","3"));
                    break;
                case R.id.unshow_ll:
                    EventBus.getDefault().post(new HouseNoticeEvent("1","2",""));
                    break;
                case R.id.display_ll:
                    EventBus.getDefault().post(new HouseNoticeEvent("1","1",""));
                    break;
                case R.id.incomplete_ll:
                    EventBus.getDefault().post(new HouseNoticeEvent("1","3",""));
                    break;
            }
        }
    };
    /**
     * 获取统计数据
     */
    private void getData() {
        // s_id is added only when the department id is non-empty. The placeholder from initData
        // therefore requests the data without a department filter.
        HashMap<String,String> map = new HashMap<>();
        if(currentDepartment != null && !TextUtils.isEmpty(currentDepartment.id)) {
            map.put("s_id", currentDepartment.id);
        }
        HttpImp.welcome(map, new BaseObserver<Response<HomeStatistic>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Keeps the subscription so onDestroy can cancel a request still in flight.
                statisticDisposables.add(disposable);
            }

            @Override
            public void onNext(Response<HomeStatistic> response) {
                // Only the response and its data object are checked here; when either is missing,
                // every field keeps its previous text.
                if(response != null && response.getData() != null){
                    HomeStatistic statistic = response.getData();
                    // String concatenation makes setText take its CharSequence overload whatever
                    // type the field has.
                    score_num.setText(statistic.score_num + "");
                    bean_num.setText(statistic.bean_num + "");
                    // Saves the latest score and bean values via SPUtil, overwriting them on each
                    // successful load.
                    SPUtil.setPreference(getActivity(), "score_value", statistic.score_num);
                    SPUtil.setPreference(getActivity(), "bean_value", statistic.bean_num);
                    call_num.setText(statistic.sales.phone);
                    order_num.setText(statistic.sales.appiontment);
                    // 设置分散式 状态栏
                    TextView fensan_empty =  house_status_fensan.findViewById(R.id.emptying);
                    // house1 fills the fensan panel, the one whose listener posts "1"; house2
                    // fills the jizhong panel further down.
                    TextView fensan_rented =  house_status_fensan.findViewById(R.id.rented);
                    TextView fensan_appointed =  house_status_fensan.findViewById(R.id.appointed);
                    TextView fensan_nodisplay =  house_status_fensan.findViewById(R.id.no_display);
                    TextView fensan_publish =  house_status_fensan.findViewById(R.id.publish);
                    TextView fensan_incomplete =  house_status_fensan.findViewById(R.id.incomplete);
                    fensan_empty.setText(statistic.house1.vacant);
                    fensan_rented.setText(statistic.house1.rented);
                    fensan_appointed.setText(statistic.house1.reserved);
                    fensan_nodisplay.setText(statistic.house1.nopublish);
                    fensan_publish.setText(statistic.house1.publish);
                    fensan_incomplete.setText(statistic.house1.incomplete);

                    // 设置集中式 状态栏
                    TextView jizhong_empty =  house_status_jizhong.findViewById(R.id.emptying);
                    // Same six lookups as above, scoped to the jizhong panel so the shared ids
                    // resolve to its own TextViews.
                    TextView jizhong_rented =  house_status_jizhong.findViewById(R.id.rented);
                    TextView jizhong_appointed =  house_status_jizhong.findViewById(R.id.appointed);
                    TextView jizhong_nodisplay =  house_status_jizhong.findViewById(R.id.no_display);
                    TextView jizhong_publish =  house_status_jizhong.findViewById(R.id.publish);
                    TextView jizhong_incomplete =  house_status_jizhong.findViewById(R.id.incomplete);
                    jizhong_empty.setText(statistic.house2.vacant);
                    jizhong_rented.setText(statistic.house2.rented);
                    jizhong_appointed.setText(statistic.house2.reserved);
                    jizhong_nodisplay.setText(statistic.house2.nopublish);
                    jizhong_publish.setText(statistic.house2.publish);
                    jizhong_incomplete.setText(statistic.house2.incomplete);

                    // 进
                    TextView today_in =  house_in_out.findViewById(R.id.today_num_in);
                    // lease_in fills the today, week and month "in" counts, and lease_out fills
                    // the matching "out" counts below.
                    TextView week_in =  house_in_out.findViewById(R.id.week_num_in);
                    TextView month_in =  house_in_out.findViewById(R.id.month_num_in);
                    today_in.setText(statistic.lease_in.today);
                    week_in.setText(statistic.lease_in.week);
                    month_in.setText(statistic.lease_in.month);
                    // 出
                    TextView today_out =  house_in_out.findViewById(R.id.today_num_out);
                    TextView week_out =  house_in_out.findViewById(R.id.week_num_out);
                    TextView month_out =  house_in_out.findViewById(R.id.month_num_out);
                    today_out.setText(statistic.lease_out.today);
                    week_out.setText(statistic.lease_out.week);
                    month_out.setText(statistic.lease_out.month);

                }
            }

            @Override
            public void onComplete() {
                // Stops the refresh spinner once the request completes.
                swipe_refresh_layout.setRefreshing(false);
            }
        });
    }
    /**
     * Static so that it can be called with any Context. Accept_bill or refund_bill opens
     * MonthlyManagerActivity first. Failing both, view_renter opens MonthlyKeeperActivity. A user
     * with only view_renter lands on the keeper screen, and one with none of the three gets the
     * permission toast.
     */
    public static void monthPayEnter(Context context) {
        if (AppUserConfig.getInstance().getUserPermission().getAccept_bill() ||
                AppUserConfig.getInstance().getUserPermission().getRefund_bill()) {
            MonthlyManagerActivity.jumpIn(context);
        } else {
            if (AppUserConfig.getInstance().getUserPermission().getView_renter()) {
                MonthlyKeeperActivity.jumpIn(context);
            } else {
                ToastUtils.showShort(R.string.app_permission_tip);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handles only the views that initData wired with setOnClickListener(this); the Butter
        // Knife @OnClick methods above cover the rest.
        switch (view.getId()){
            case R.id.tab_fensan:
            // The tab text and its container behave the same. The selected panel is shown and the
            // other gone, and the icons, text colors and backgrounds swap to match.
            case R.id.tab_fensan_ll:
                house_status_fensan.setVisibility(View.VISIBLE);
                house_status_jizhong.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.mipmap.house_status_selected);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // the minimum size first; without this the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tab_fensan.setCompoundDrawables(drawable, null, null, null);
                Drawable jizhongUnselected = getResources().getDrawable(R.mipmap.house_status_unselected);
                jizhongUnselected.setBounds(0, 0, jizhongUnselected.getMinimumWidth(), jizhongUnselected.getMinimumHeight());
                tab_jizhong.setCompoundDrawables(jizhongUnselected, null, null, null);

                tab_fensan.setTextColor(Color.parseColor("#00A1E9"));
                tab_jizhong.setTextColor(Color.parseColor("#333333"));

                tab_fensan_ll.setBackgroundColor(Color.parseColor("#00A1E9"));
                tab_jizhong_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            // Mirror of the fensan case with the roles of the two tabs and panels exchanged.
            case R.id.tab_jizhong:
            case R.id.tab_jizhong_ll:
                house_status_fensan.setVisibility(View.GONE);
                house_status_jizhong.setVisibility(View.VISIBLE);

                Drawable jizhongSelected = getResources().getDrawable(R.mipmap.house_status_selected);
                jizhongSelected.setBounds(0, 0, jizhongSelected.getMinimumWidth(), jizhongSelected.getMinimumHeight());
                tab_jizhong.setCompoundDrawables(jizhongSelected, null, null, null);
                Drawable fensanUnselected = getResources().getDrawable(R.mipmap.house_status_unselected);
                fensanUnselected.setBounds(0, 0, fensanUnselected.getMinimumWidth(), fensanUnselected.getMinimumHeight());
                tab_fensan.setCompoundDrawables(fensanUnselected, null, null, null);

                tab_fensan.setTextColor(Color.parseColor("#333333"));
                tab_jizhong.setTextColor(Color.parseColor("#00A1E9"));

                tab_jizhong_ll.setBackgroundColor(Color.parseColor("#00A1E9"));
                tab_fensan_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case R.id.house_status:   //房屋状态 去租屋
                // Posts a TabIndex with no map, unlike houseSearchBack, which attaches its search
                // map to the same index.
                EventBus.getDefault().post(new TabIndex(1));
                break;
            case R.id.monthly_entrance:  //月付租金入口
                monthPayEnter(getContext());
                break;
            case R.id.more: //更多入口
                // Opens MoreEntranceActy directly, with no permission check.
                startActivity(new Intent(getActivity(),MoreEntranceActy.class));
                break;
        }
    }

    /**
     * EventBus matches events by runtime class, and generics are erased, so any HashMap posted on
     * the default bus arrives here. It is rewrapped as a TabIndex(1) that carries the map and
     * reposted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void houseSearchBack(HashMap<String,String> map){
        Log.d("houseSearchBack","1111");
        TabIndex tabIndex = new TabIndex(1);
        tabIndex.setMap(map);
        EventBus.getDefault().post(tabIndex);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeDepartmentBack(ChangeDepartment.Department department){
        currentDepartment = department;
        this.department.setText(currentDepartment.depname);
        getData();
        EventBus.getDefault().post(new ChangeDepartmentEvent(department.id));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseBean(HouseBeanEvent event){
        if(event.isModify){
            getData();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        statisticDisposables.dispose();
    }


}
