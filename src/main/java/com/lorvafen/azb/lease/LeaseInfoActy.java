/*
 * Shows one lease contract, picked by the "contractId" intent extra, across five pages of a pager
 * that the tab rows switch between. onCreate reads the extras, builds the pages, the more-actions
 * popup and the delete dialog, then calls getData. getData fetches the contract, passes it to the
 * page fragments, and sets tab, popup-item and badge visibility from the contract status, the sign
 * status and the user's permissions. Popup actions either open the edit screen or, after the
 * dialog confirms, delete the contract and leave. EventBus events from other screens set isModify
 * and fetch again, and back() posts that flag in a LeaseInfoModifyEvent before closing.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.BaseFragment;
import com.lorvafen.azb.lease.adapter.LeaseInfoAdapter;
import com.lorvafen.azb.lease.beans.LeaseInfo;
import com.lorvafen.azb.lease.events.LeaseAddBillEvent;
import com.lorvafen.azb.lease.events.LeaseBillDetailEvent;
import com.lorvafen.azb.lease.events.LeaseBillReceptEvent;
import com.lorvafen.azb.lease.events.LeaseCheckoutEvent;
import com.lorvafen.azb.lease.events.LeaseInfoModifyEvent;
import com.lorvafen.azb.lease.events.LeaseVerifyEvent;
import com.lorvafen.azb.lease.fragment.LeaseBillFragment;
import com.lorvafen.azb.lease.fragment.LeaseCheckOutFragment;
import com.lorvafen.azb.lease.fragment.LeaseContractFragment;
import com.lorvafen.azb.lease.fragment.LeaseFragmentCreator;
import com.lorvafen.azb.lease.fragment.LeaseInfoFragment;
import com.lorvafen.azb.lease.fragment.LeaseRenterFragment;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.view.NoScrollViewPager;
import com.lorvafen.azb.view.Solve7PopupWindow;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 租约信息
 */
public class LeaseInfoActy extends BaseActivity implements LeaseFragmentCreator {

    /**
     * Five tab rows, each with its label: the click handlers below map tf to page 0, zy to 1, zd
     * to 2, zk to 3 and ht to 4, and changeTab highlights the row for the chosen index.
     */
    @BindView(R.id.ht)
    LinearLayout ht;
    @BindView(R.id.ht_tv)
    TextView ht_tv;

    @BindView(R.id.tf)
    LinearLayout tf;
    @BindView(R.id.tf_tv)
    TextView tf_tv;

    @BindView(R.id.zk)
    LinearLayout zk;
    @BindView(R.id.zk_tv)
    TextView zk_tv;

    @BindView(R.id.zy)
    LinearLayout zy;
    @BindView(R.id.zy_tv)
    TextView zy_tv;

    @BindView(R.id.zd)
    LinearLayout zd;
    @BindView(R.id.zd_tv)
    TextView zd_tv;

    /**
     * Kept as fields so getData can call refreshData on the same instances the adapter shows;
     * their order in the fragments list (checkout, info, bill, renter, contract) fixes the page
     * indices 0 to 4.
     */
    private LeaseCheckOutFragment leaseCheckoutFragment;

    private LeaseInfoFragment leaseInfoFragment;

    private LeaseBillFragment leaseBillFragment;

    private LeaseRenterFragment leaseRenterFragment;

    private LeaseContractFragment leaseContractFragment;


    /**
     * Found in the popup layout by initPop, not bound with BindView; getData's callback changes
     * their visibility, so initPop must run before getData.
     */
    private TextView delete_lease;
    private TextView modify_lease;

    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    @BindView(R.id.tab_ll)
    LinearLayout tab_ll;

    @BindView(R.id.e_contract_iv)
    ImageView e_contract_iv;

    @BindView(R.id.sign_status_iv)
    ImageView sign_status_iv;

    @BindView(R.id.phone)
    ImageView phone;

    /**
     * Sent as "ct_id" both when fetching the contract and when deleting it.
     */
    private String contractId;

    /**
     * Only "bill" is acted on, in initTab, which opens the bill page (index 2).
     */
    private String toPage;

    /**
     * Becomes true after a delete or any event that triggers a refetch; back() reports it so the
     * caller can tell whether to reload.
     */
    private boolean isModify=false;


    @OnClick(R.id.left_iv)
    public void onBack() {
        back();
    }

    /**
     * 存放Fragment的集合
     */
    private List<BaseFragment> fragments;
    /**
     * 存放Fragment创建工厂的集合
     */
    private List<LeaseFragmentCreator> creators;


    /**
     * Checks the view permission, then delegates with an empty toPage, so the screen opens on its
     * default page 1; the three-argument overload checks the permission again.
     */
    public static void jumpIn(Context context, String ct_id) {
        if (AppUserConfig.getInstance().getUserPermission().getViewLease()) {
            jumpIn(context, ct_id,"");
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    /**
     * Without the view-lease permission only a toast is shown and no activity starts.
     */
    public static void jumpIn(Context context, String ct_id,String toPage) {
        if (AppUserConfig.getInstance().getUserPermission().getViewLease()) {
            Intent intent = new Intent(context, LeaseInfoActy.class);
            intent.putExtra("contractId", ct_id);
            intent.putExtra("toPage", toPage);
            context.startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    /**
     * 以 FLAG_ACTIVITY_CLEAR_TOP 打开租约信息页面
     * @param context
     * @param ct_id
     * @param toPage
     */
    public static void jumpInSingleTask(Context context, String ct_id,String toPage){
        // Same permission check and extras as jumpIn; the only difference is the added
        // FLAG_ACTIVITY_CLEAR_TOP.
        if (AppUserConfig.getInstance().getUserPermission().getViewLease()) {
        Intent intent=new Intent(context, LeaseInfoActy.class);
        intent.putExtra("contractId", ct_id);
        intent.putExtra("toPage", toPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        }else{
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }


    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.renter)
    TextView renter;
    @BindView(R.id.house_info)
    TextView house_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_info_acty);
        //设置标题与状态栏一体色
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        // Registered here so the @Subscribe handlers below receive events while the screen exists;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        contractId = getIntent().getStringExtra("contractId");
        toPage=getIntent().getStringExtra("toPage");
        // Order matters: initView creates the fragments and pager before initTab may call
        // changeTab, and initPop creates modify_lease and delete_lease, which the getData callback
        // uses.
        initView();
        initPop();
        initTab();
        // The dialog set up here is shown only from the popup's delete item; its left button just
        // closes it, and its right button starts the delete request and then closes it.
        initAlertDialog();
        setDialogTextAndListener("提示", "删除合同后，个人信息、合同信息、账单及流水记录将被清除，请谨慎操作。", "取消", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            /////左边的点击事件////////
                            case R.id.dialog_left:
                                //点击左边取消关闭窗口，不删除
                                dismissDialog();
                                break;
                            /////右边的点击事件////////
                            case R.id.dialog_right:
                                // deleteLease only starts the request; the dialog closes right
                                // away, and the screen leaves later, when the response arrives.
                                deleteLease();
                                dismissDialog();
                                break;
                            default:
                                break;
                        }
                    }
                });

        // Called last so every view and fragment that the response handler touches already exists.
        getData();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down so events aren't delivered to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any toPage other than "bill", including the empty string sent by the two-argument jumpIn,
     * leaves the pager on page 1 as set in initView.
     */
    private void initTab(){
        if("bill".equals(toPage)){
            changeTab(2);
        }
    }

    private void initView() {


        center_tv.setText("租约信息");
        right_iv.setImageResource(R.mipmap.dot_more);
        // Only page selection matters: selecting a page runs changeTab so the tab highlight
        // matches the shown page.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With five pages, a limit of 4 keeps every page's fragment alive whichever page is shown,
        // so switching tabs doesn't tear down and rebuild pages.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setCanScroll(false);

        //实例化集合
        creators = new ArrayList<>();
        // 添加创建工厂
        creators.add(this);
        creators.add(this);
        creators.add(this);
        creators.add(this);
        creators.add(this);

        // The order added here is the page order used by changeTab and the tab click handlers.
        fragments = new ArrayList<>();
        // 实例化ViewPager需要使用的Fragment
        leaseCheckoutFragment = new LeaseCheckOutFragment();
        leaseInfoFragment = new LeaseInfoFragment();
        leaseBillFragment = new LeaseBillFragment();
        leaseRenterFragment = new LeaseRenterFragment();
        leaseContractFragment = new LeaseContractFragment();
        // 向存放Fragment的集合中添加Fragment
        fragments.add(leaseCheckoutFragment);
        fragments.add(leaseInfoFragment);
        fragments.add(leaseBillFragment);
        fragments.add(leaseRenterFragment);
        fragments.add(leaseContractFragment);
        LeaseInfoAdapter adapter = new LeaseInfoAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // Starts on the info page (index 1); for statuses 5 and 6, getData later moves to page 0.
        viewpager.setCurrentItem(1);
    }


    private void getData() {
        HashMap<String, String> parames = new HashMap<>();
        parames.put("ct_id", contractId);
        // Only onSubscribe and onNext are overridden here; the response is applied to the views in
        // onNext.
        HttpImp.getLeaseContract(parames, new BaseObserver<Response<LeaseInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Tracks the subscription in the base activity's compositeDisposable.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<LeaseInfo> response) {
                // Stored in a field because the popup's edit action and the phone button read it
                // later.
                leaseDetail = response.getData();
                if (leaseDetail != null) {
                    // Builds the house label, for example housedetail "Block A" and roomname "101"
                    // give "Block A-101"; an empty roomname gives just "Block A", with no dash.
                    String address = TextUtils.isEmpty(leaseDetail.housedetail) ? "" : leaseDetail.housedetail;
                    String roomname = TextUtils.isEmpty(leaseDetail.roomname) ? "" : "-" + leaseDetail.roomname;
                    String house = address + roomname;
                    house_info.setText(house);
                    renter.setText("承租人：" + leaseDetail.rentername);
                    // A sign_type of "1" shows the e-contract icon; any other value hides it.
                    if ("1".equals(leaseDetail.sign_type)){
                        e_contract_iv.setVisibility(View.VISIBLE);
                    }else{
                        e_contract_iv.setVisibility(View.GONE);
                    }


                }
                // With no data, the fragments, popup items and badges keep their previous state
                // and the pager and tab row are not revealed.
                if (leaseDetail == null) {
                    return;
                }
                // The checkout fragment is refreshed only for statuses 5 and 6, further down.
                leaseInfoFragment.refreshData(leaseDetail);
                leaseContractFragment.refreshData(leaseDetail);
                leaseRenterFragment.refreshData(leaseDetail);
                leaseBillFragment.refreshData(leaseDetail);
                // Shown here first and then overridden by the status branches below.
                right_iv.setVisibility(View.VISIBLE);
                // Tab visibility by ct_status: "1", "8" and "9" hide the bill tab; "5" and "6"
                // hide the bill and lease tabs, show the checkout tab, refresh the checkout page
                // and switch to page 0; every other status shows the bill tab.
                if ("1".equals(leaseDetail.ct_status) || "9".equals(leaseDetail.ct_status)||"8".equals(leaseDetail.ct_status)) {
                    zd.setVisibility(View.GONE);
                } else if ("5".equals(leaseDetail.ct_status)
                        || "6".equals(leaseDetail.ct_status)) {
                    //已退租：显示退租页
                        zd.setVisibility(View.GONE);
                        tf.setVisibility(View.VISIBLE);
                        zy.setVisibility(View.GONE);
                        leaseCheckoutFragment.refreshData(leaseDetail);
                        viewpager.setCurrentItem(0);
                } else {
                    zd.setVisibility(View.VISIBLE);
                }

                // Statuses "1" and "9" never offer editing; the menu button appears only when the
                // user may delete, and then only the delete item is offered.
                if ("1".equals(leaseDetail.ct_status) || "9".equals(leaseDetail.ct_status)) {
                    modify_lease.setVisibility(View.GONE);
                    right_iv.setVisibility(View.GONE);
                        if (AppUserConfig.getInstance().getUserPermission().getDelLease()){
                        delete_lease.setVisibility(View.VISIBLE);
                        right_iv.setVisibility(View.VISIBLE);
                    }else{
                        delete_lease.setVisibility(View.GONE);
                    }

                }else if ("8".equals(leaseDetail.ct_status)){
                    right_iv.setVisibility(View.GONE);
                        if (AppUserConfig.getInstance().getUserPermission().getDelLease()){
                            delete_lease.setVisibility(View.VISIBLE);
                            right_iv.setVisibility(View.VISIBLE);
                        }else{
                            delete_lease.setVisibility(View.GONE);
                        }

                    if (AppUserConfig.getInstance().getUserPermission().getEditLease()){
                            modify_lease.setVisibility(View.VISIBLE);
                            right_iv.setVisibility(View.VISIBLE);
                        }
                } else if ("5".equals(leaseDetail.ct_status)
                        || "6".equals(leaseDetail.ct_status)) {
                    delete_lease.setVisibility(View.GONE);
                    modify_lease.setVisibility(View.GONE);
                    right_iv.setVisibility(View.GONE);
                } else {
                    right_iv.setVisibility(View.GONE);
                        if (AppUserConfig.getInstance().getUserPermission().getDelLease()){
                            delete_lease.setVisibility(View.VISIBLE);
                    }else{
                        delete_lease.setVisibility(View.GONE);
                    }

                    if (AppUserConfig.getInstance().getUserPermission().getEditLease()){
                        modify_lease.setVisibility(View.VISIBLE);
                        right_iv.setVisibility(View.VISIBLE);
                    }else{
                        modify_lease.setVisibility(View.GONE);
                    }
                }


                    // sign_status "1" to "4" each pick their own badge image; any other value,
                    // including null, hides the badge.
                    sign_status_iv.setVisibility(View.VISIBLE);
                    // 对应的合同状态
                    if ("1".equals(leaseDetail.sign_status)) {
                        sign_status_iv.setImageResource(R.mipmap.sign_status1);
                    } else if ("2".equals(leaseDetail.sign_status)) {
                        sign_status_iv.setImageResource(R.mipmap.sign_status2);
                    } else if ("3".equals(leaseDetail.sign_status)) {
                        sign_status_iv.setImageResource(R.mipmap.sign_status3);
                    } else if ("4".equals(leaseDetail.sign_status)) {
                        sign_status_iv.setImageResource(R.mipmap.sign_status4);
                    } else {
                        sign_status_iv.setVisibility(View.GONE);
                    }




                // The pager and tab row are revealed only once a non-null contract has been
                // applied.
                viewpager.setVisibility(View.VISIBLE);
                tab_ll.setVisibility(View.VISIBLE);
            }

        });
    }

    @OnClick(R.id.right_iv)
    public void onRightIv() {
        showPop();
    }

    /**
     * 修改和删除弹窗
     */
    private Solve7PopupWindow popupWindow;


    /**
     * A non-null transparent background with outside touch and focus enabled lets a tap outside or
     * the back key close the popup.
     */
    private void initPop() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lease_info_layout_more_pop, null);
        popupWindow = new Solve7PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);// 设置背景
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Both items share popClickListener; it is a field initializer, so it is already set when
        // onCreate calls initPop.
        modify_lease = (TextView) contentView.findViewById(R.id.modify_lease);
        modify_lease.setOnClickListener(popClickListener);
        delete_lease = (TextView) contentView.findViewById(R.id.delete_lease);
        delete_lease.setOnClickListener(popClickListener);
    }


    /**
     * Guarded so a second tap on the menu button while it is open doesn't show it again; it drops
     * down under right_iv.
     */
    private void showPop() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(right_iv);
        }
    }

    private void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private View.OnClickListener popClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.modify_lease:
                    // Editing needs loaded data with at least one lease entry; the first entry's
                    // periodend, in "yyyy-MM-dd" form, sets the earliest allowed new start day.
                    if (leaseDetail != null && leaseDetail.lease.size() > 0) {
                        String enddate = leaseDetail.lease.get(0).periodend;
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        try {
                            Date maxDate = dateFormat.parse(enddate);
                            Calendar c = Calendar.getInstance();
                            c.setTime(maxDate);
                            // Calendar.add carries across months and years, so an end on the last
                            // day of a month gives the first day of the next month.
                            c.add(Calendar.DAY_OF_MONTH, 1);
                            String minStartDay = dateFormat.format(c.getTime());
                            String address = TextUtils.isEmpty(leaseDetail.housedetail) ? "" : leaseDetail.housedetail;
                            String roomname = TextUtils.isEmpty(leaseDetail.roomname) ? "" : "-" + leaseDetail.roomname;
                            String house = address + roomname;
                            //跳转到租约编辑页，起租日最早为当前租期结束后一天
                            LeaseAddEditActy.jumpIn(context, leaseDetail.ct_id, "", house, leaseDetail.houseid, leaseDetail.roomid, 4, minStartDay);

                        } catch (ParseException e) {
                            // If periodend can't be parsed, nothing opens; the popup is still
                            // dismissed below.
                            e.printStackTrace();
                        }
                    }
                    dismissPop();
                    break;
                // Delete goes through the confirmation dialog; the request itself is sent only
                // from the dialog's right button.
                case R.id.delete_lease:
                    showDialog();
                    dismissPop();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * On a response the server message is shown, isModify is set so the caller is told to reload,
     * and back() closes the screen.
     */
    private void deleteLease() {
        HashMap<String, String> parames = new HashMap<>();
        parames.put("ct_id", contractId);
        HttpImp.delLease(parames, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData baseResponse) {
                ToastUtils.showShort(baseResponse.getMsg());
                isModify=true;
                back();
            }
        });
    }

    /**
     * Null until the first response with data; the popup edit action and onPhone check for null
     * before using it.
     */
    private LeaseInfo leaseDetail;

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call is placed without
     * the user; a missing contract or empty phone shows a toast instead.
     */
    @OnClick(R.id.phone)
    public void onPhone() {
        if (leaseDetail != null && !TextUtils.isEmpty(leaseDetail.renterphone)) {
            String phone = leaseDetail.renterphone;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } else {
            ToastUtils.showShort("租客电话为空");
        }
    }

    /**
     * 当前位于第几个Fragment
     */
    private int currentIndex = 0;

    @OnClick(R.id.tf)
    public void onLeaseCheckoutClick() {
        changeTab(0);
    }

    @OnClick(R.id.zy)
    public void onLeaseClick() {
        changeTab(1);
    }

    @OnClick(R.id.zd)
    public void onBillClick() {
        changeTab(2);
    }

    @OnClick(R.id.zk)
    public void onRenterClick() {
        changeTab(3);
    }

    @OnClick(R.id.ht)
    public void onContractClick() {
        changeTab(4);
    }


    /**
     * Resets all five tabs to a white background and grey text, then colours the chosen tab's
     * background and text the same blue; an index outside 0 to 4 leaves no tab highlighted but is
     * still passed to the pager.
     */
    private void changeTab(int index) {
        tf.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tf_tv.setTextColor(Color.parseColor("#61616c"));
        zy.setBackgroundColor(Color.parseColor("#FFFFFF"));
        zy_tv.setTextColor(Color.parseColor("#61616c"));
        zd.setBackgroundColor(Color.parseColor("#FFFFFF"));
        zd_tv.setTextColor(Color.parseColor("#61616c"));
        zk.setBackgroundColor(Color.parseColor("#FFFFFF"));
        zk_tv.setTextColor(Color.parseColor("#61616c"));
        ht.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ht_tv.setTextColor(Color.parseColor("#61616c"));
        switch (index) {
            case 0:
                tf.setBackgroundColor(Color.parseColor("#00A1E9"));
                tf_tv.setTextColor(Color.parseColor("#00A1E9"));
                break;
            case 1:
                zy.setBackgroundColor(Color.parseColor("#00A1E9"));
                zy_tv.setTextColor(Color.parseColor("#00A1E9"));
                break;
            case 2:
                zd.setBackgroundColor(Color.parseColor("#00A1E9"));
                zd_tv.setTextColor(Color.parseColor("#00A1E9"));
                break;
            case 3:
                zk.setBackgroundColor(Color.parseColor("#00A1E9"));
                zk_tv.setTextColor(Color.parseColor("#00A1E9"));
                break;
            case 4:
                ht.setBackgroundColor(Color.parseColor("#00A1E9"));
                ht_tv.setTextColor(Color.parseColor("#00A1E9"));
                break;
        }
        currentIndex = index;
        // Keeps the pager in step with tab clicks; the pager's page listener calls changeTab in
        // turn when the page changes.
        viewpager.setCurrentItem(currentIndex);
    }

    /**
     * Posts the event even when isModify is false, so a listener always receives one when the
     * screen is left through back().
     */
    @Override
    public void back() {
        LeaseInfoModifyEvent leaseInfoModifyEvent=new LeaseInfoModifyEvent(isModify);
        EventBus.getDefault().post(leaseInfoModifyEvent);
        super.back();
    }

    /**
     * Positions 0 to 2 give the info, bill and renter pages, and any other position gives the
     * contract page; each call returns a new fragment, separate from the instances in the
     * fragments list.
     */
    @Override
    public Fragment createFragment(int position) {

        if (position == 0) {
            return new LeaseInfoFragment();
        } else if (position == 1){
            return new LeaseBillFragment();
        } else if (position == 2){
            return new LeaseRenterFragment();
        }else{
            return new LeaseContractFragment();
        }
    }



    /**
     * Only a non-null event with success set marks the lease modified and fetches it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckoutEvent(LeaseCheckoutEvent leaseCheckoutEvent){
        if (leaseCheckoutEvent!=null){
            if (leaseCheckoutEvent.success){
                isModify=true;
                getData();
            }
        }
    }

    /**
     * Marks the lease modified and fetches it again every time, without checking the event's
     * contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyEvent(LeaseVerifyEvent leaseVerifyEvent){
        isModify=true;
        getData();

    }

    /**
     * Like the verify event, any add-bill event marks the lease modified and fetches it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBillEvent(LeaseAddBillEvent leaseAddBillEvent){
        isModify=true;
        getData();
    }


    /**
     * Ignored when null or unsuccessful; otherwise it marks the lease modified and fetches it
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatchReceptEvent(LeaseBillReceptEvent leaseBatchReceptEvent){
        if (leaseBatchReceptEvent!=null){
            if (leaseBatchReceptEvent.success){
                isModify=true;
                getData();
            }
        }
    }

    /**
     * Same rule as the receipt event: only a successful, non-null event marks the lease modified
     * and fetches it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillDetailBackEvent(LeaseBillDetailEvent leaseBillDetailEvent){
        if (leaseBillDetailEvent!=null){
            if (leaseBillDetailEvent.success){
                isModify=true;
                getData();
            }
        }
    }
}
