/*
 * Shows a "more" screen of shortcut entries, each opening another screen or list after checking
 * the current user's permissions from AppUserConfig. A denied entry shows a shared permission
 * toast instead. The order and monthly entries follow the same chain: accept_bill or refund_bill
 * opens the tenant list, otherwise view_renter opens the monthly keeper list, otherwise the toast.
 * initView hides entries by role and permission when the screen is created, while each click
 * handler checks permissions again at the moment of the tap.
 */
package com.lorvafen.azb.main4new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.event.HouseNoticeEvent;
import com.lorvafen.azb.kn.sales.LookHouseActivity;
import com.lorvafen.azb.kn.sales.TenantsPhoneCallActivity;
import com.lorvafen.azb.kn.sales.TenantsReservationActivity;
import com.lorvafen.azb.kn.sales.TenantsSearchHouseActy;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.utils.SPUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.activity.TenantListActivity;
import com.cynovo.house.utils.TitleBarUtils;

import org.greenrobot.eventbus.EventBus;

public class MoreEntranceActy extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.center_tv)
    TextView center_tv;

    /**
     * Bound both for visibility control in initView and as the searchHouse click target.
     */
    @BindView(R.id.tv_search_house)
    TextView tv_search_house;

    @BindView(R.id.my_order)
    TextView my_order;

    /**
     * 带看
     */
    @OnClick(R.id.tv_lookhouse)
    public void onLookHouseClick(){
        // Permissions are read on each tap, so a change to the user's permissions applies without
        // reopening this screen.
        if(AppUserConfig.getInstance().getUserPermission().getView_appointment()) {
            startActivity(new Intent(this, LookHouseActivity.class));
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    /**
     * 电话
     */
    @OnClick(R.id.tv_ten_phonecall)
    public void onTenPhoneCallClick(){
        if(AppUserConfig.getInstance().getUserPermission().getView_phone()) {
            TenantsPhoneCallActivity.Companion.open(this);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    /**
     * 预定
     */
    @OnClick(R.id.tv_ten_reservation)
    public void onTenReservationCallClick(){
        if(AppUserConfig.getInstance().getUserPermission().getView_reserve()) {
            TenantsReservationActivity.Companion.open(this);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    /**
     * 房源状态跟进
     */
    @OnClick(R.id.ll_house_status)
    public void onHouseStatusClick(){
        MainActivity.jumpInSingleTask(context, 1, -1);
    }

    /**
     * 挂售状态管理
     */
    @OnClick(R.id.ll_publish_manage)
    public void onPublishManageClick(){
        HousePublishStatusManageActy.jumpIn(context);
    }

    /**
     * 出租状态管理
     */
    @OnClick(R.id.ll_rent_manage)
    public void onRentManageClick(){
        HouseRentStatusManageActy.jumpIn(context);
    }


    /**
     * 我的订单--租房
     */
    @OnClick(R.id.ll_my_order)
    public void onMyOrderClick(){
        // accept_bill or refund_bill takes priority over view_renter; a user with both kinds
        // reaches only the tenant list.
        if(AppUserConfig.getInstance().getUserPermission().getAccept_bill() || AppUserConfig.getInstance().getUserPermission().getRefund_bill()) {//退房列表\接入订单列表
            TenantListActivity.jumpIn(context, "", true);
        } else if(AppUserConfig.getInstance().getUserPermission().getView_renter()){ //和月管家相同权限
            MonthlyKeeperActivity.jumpIn(context, "", true);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    /**
     * 月管家
     */
    @OnClick(R.id.ll_manage)
    public void onMonthlyOrderClick(){
        // Same permission chain as the order entry but using the no-argument jumpIn overloads;
        // monthPayEnter repeats it for callers outside this screen.
        if(AppUserConfig.getInstance().getUserPermission().getAccept_bill() || AppUserConfig.getInstance().getUserPermission().getRefund_bill()) {//退房列表\接入订单列表
            TenantListActivity.jumpIn(context);
        } else if(AppUserConfig.getInstance().getUserPermission().getView_renter()){ //和月管家相同权限
            MonthlyKeeperActivity.jumpIn(context);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    /**
     * 租客付款
     */
    @OnClick(R.id.ll_renter_pay)
    public void onRenterPayClick(){
        if(AppUserConfig.getInstance().getUserPermission().getView_repayment_renter()) {
            RenterPayListActy.jumpIn(context);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    /**
     * 租客订单-待审核
     */
    @OnClick(R.id.ll_order_dsh)
    public void onOrderDSHClick(){
        // The two targets receive different status strings for this entry, "1" for the tenant list
        // and "2" for the monthly keeper list.
        if(AppUserConfig.getInstance().getUserPermission().getAccept_bill() || AppUserConfig.getInstance().getUserPermission().getRefund_bill()) { //退房列表\接入订单列表
            TenantListActivity.jumpIn(context, "1", false);
        } else if(AppUserConfig.getInstance().getUserPermission().getView_renter()){ //和月管家相同权限
            MonthlyKeeperActivity.jumpIn(context, "2", false);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    /**
     * 租客订单-待整改
     */
    @OnClick(R.id.ll_need_modify)
    public void onNeedModifyClick(){
        // Unlike the pending entry, both targets receive the same status string "3" here.
        if(AppUserConfig.getInstance().getUserPermission().getAccept_bill() || AppUserConfig.getInstance().getUserPermission().getRefund_bill()) { //退房列表\接入订单列表
            TenantListActivity.jumpIn(context, "3", false);
        } else if(AppUserConfig.getInstance().getUserPermission().getView_renter()){ //和月管家相同权限
            MonthlyKeeperActivity.jumpIn(context, "3", false);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    /**
     * 空置房源处理
     */
    @OnClick(R.id.ll_empty_house)
    public void onEmptyHouseClick(){
        // houseIndex defaults to 101 when unset, so a missing preference takes the first branch
        // and posts first argument "1"; any other stored value posts "2". Both events carry "1" as
        // the third argument.
        if (101 == SPUtil.getPreference(AZBApplication.context, "houseIndex", 101)) {
            EventBus.getDefault().post(new HouseNoticeEvent("1", "", "1"));
        } else {
            EventBus.getDefault().post(new HouseNoticeEvent("2", "", "1"));
        }
        back();
    }

    /**
     * 外部调用月管家
     * @param context 启动页面所用的上下文
     */
    public static void monthPayEnter(Context context){
        if(AppUserConfig.getInstance().getUserPermission().getAccept_bill() || AppUserConfig.getInstance().getUserPermission().getRefund_bill()) {//退房列表\接入订单列表
            TenantListActivity.jumpIn(context);
        } else if(AppUserConfig.getInstance().getUserPermission().getView_renter()){ //和月管家相同权限
            MonthlyKeeperActivity.jumpIn(context);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    /**
     * No permission check here; initView hides the entry unless getFindHouse is true.
     */
    @OnClick(R.id.tv_search_house)
    public void searchHouse(){
       TenantsSearchHouseActy.Companion.jumpIn(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.more_entrance_acty_layout);

        initView();
    }

    private void initView(){
        back_iv.setOnClickListener(this);
        center_tv.setText("更多");

        // Only a role_scope of exactly "1" hides the order entry; any other value, including null,
        // leaves it visible.
        if ("1".equals(AppUserConfig.getInstance().getUserInfo().getRole_scope())) {
            my_order.setVisibility(View.GONE);
        }

        if (AppUserConfig.getInstance().getUserPermission().getFindHouse()) {
            //租客找房
            tv_search_house.setVisibility(View.VISIBLE);
        } else {
            tv_search_house.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view){
        // Only back_iv is registered with this listener; every other entry is wired through
        // @OnClick.
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
