/*
 * Hosts the app's four main pages in a pager that cannot be swiped and is driven by a bottom radio
 * group, plus a popup of add actions gated by the user's permission flags. onCreate resets the
 * stored department id, builds the views and then the fragments, registers on EventBus, prompts
 * for notification access, hands the launch intent to MyReceiver.jump and shows a one-time guide
 * image. Later navigation comes two ways: onNewIntent reads the extras "toHomeIndex",
 * "toHouseType" and "goLogin", and EventBus subscribers switch tabs, forward department and status
 * changes to the house fragment, or force a return to login. The house fragment is kept in a field
 * so these handlers can call it directly.
 */
package com.lorvafen.azb.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.HouseAddFSSXiaoquListActy;
import com.lorvafen.azb.house4new.HouseAddJZSActy;
import com.lorvafen.azb.house4new.HouseFragmentNew;
import com.lorvafen.azb.house4new.event.HouseNoticeEvent;
import com.lorvafen.azb.kn.MessageFragment;
import com.lorvafen.azb.kn.SelfFragment;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.kn.sales.HouseSearchActivity;
import com.lorvafen.azb.lease.LeaseInfoActy;
import com.lorvafen.azb.lease.events.MainActionEvent;
import com.lorvafen.azb.main4new.HousePublishStatusManageActy;
import com.lorvafen.azb.main4new.HouseRentStatusManageActy;
import com.lorvafen.azb.main4new.StatisticsFragment;
import com.lorvafen.azb.main4new.event.ChangeDepartmentEvent;
import com.lorvafen.azb.main4new.event.TabIndex;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.azb.view.MoreWindow;
import com.lorvafen.azb.view.NoScrollViewPager;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.activity.AddTenantActivity;
import com.cynovo.house.activity.MyReceiver;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */

public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds this activity; it is used for preferences, toasts and intents.
     */
    private Context context;

    /**
     * The same instance placed at pager index 1, kept so onNewIntent and the event handlers can
     * call into it.
     */
    HouseFragmentNew houseFragmentNew;


    private RadioGroup tab_group;
    private ImageView add_house;

    private NoScrollViewPager viewpager;
    /**
     * Order must match both changeItem's indexes and the child order of tab_group: 0 statistics, 1
     * house, 2 message, 3 self; changeTab also bounds its index by this list's size.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MainViewPagerAdapter adpater;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long startTime;

    /**
     * Created on the first add click and reused afterwards, so its item listener is installed only
     * once.
     */
    private MoreWindow moreWindow;
    MessageFragment mMsgFragment;
    CountDownTimer countDownTimer;

    /**
     * TO_ADD_ZZ and TO_ADD_HZ are passed to HouseAddFSSXiaoquListActy.jumpIn, and TO_ADD_JZS is
     * the request code for the startActivityForResult call in showAddPop.
     */
    public static final int TO_ADD_ZZ = 101;

    public static final int TO_ADD_HZ = 102;

    public static final int TO_ADD_JZS = 103;

    /**
     * The extras are consumed by onNewIntent: index 1 selects the house tab and type 1 or 2 also
     * refreshes it, index 2 selects the message tab, and other values change nothing.
     */
    public static void jumpInSingleTask(Context con, int index, int type) {
        Intent intent = new Intent(con, MainActivity.class);

        intent.putExtra("toHomeIndex", index);

        intent.putExtra("toHouseType", type);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        con.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView installs the layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        context = this;

        TitleBarUtils.setColor(this, R.color.color_title_bar);

        setContentView(R.layout.activity_main);

        // Reset to empty on every launch, so a department chosen in an earlier session is not
        // reused until changeDep stores a new one.
        SPUtil.setPreference(context, "department_id", "");

        // initView has to run first because initFragment sets the adapter on the viewpager that
        // initView looks up.
        initView();
        initFragment();

        // Registered only after tab_group and houseFragmentNew exist, because the subscribers use
        // both, and the sticky onUserEvent can be delivered as soon as registration happens.
        EventBus.getDefault().register(this);

        requestNotification();

        MainActivity con = this;

        // Posting to a Handler created on the main thread delays MyReceiver.jump until onCreate
        // has returned, and it is passed the intent that launched this activity.
        new Handler().post(() -> {
            MyReceiver.jump(con, con.getIntent());
        });
        initGuide();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the timer each time the activity comes back to the foreground, but only when
        // one has been set.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private void initGuide() {
        // The flag defaults to true, so the guide shows on the first launch only; it is written
        // false before the user taps the image, so leaving without dismissing it still hides it
        // next time.
        boolean isShowGuide = SPUtils.getInstance("sp_install_config").getBoolean("main_guide", true);
        ImageView guide_img = (ImageView) findViewById(R.id.guide_img);
        if (isShowGuide) {
            SPUtils.getInstance("sp_install_config").put("main_guide", false);
            guide_img.setVisibility(View.VISIBLE);
            guide_img.setImageResource(R.mipmap.main_guide);
            guide_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guide_img.setVisibility(View.GONE);
                }
            });
        } else {
            guide_img.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is configured on every call but shown only when notifications are disabled; the
     * right button opens the general Settings screen instead of the app's own notification page.
     */
    private void requestNotification() {
        initAlertDialog();
        setDialogTextAndListener("提示", "请打开应用通知权限", "取消", "去设置", (View view) -> {
            switch (view.getId()) {
                case R.id.dialog_left:
                    dismissDialog();
                    break;
                case R.id.dialog_right:
                    dismissDialog();
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    break;
            }
        });

        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isOpened) {
            showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that events are no longer delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Clearing first means a second call rebuilds the list instead of appending a duplicate
        // set of four pages.
        fragments.clear();
        houseFragmentNew = new HouseFragmentNew();
        mMsgFragment = new MessageFragment();
        fragments.add(new StatisticsFragment());
        fragments.add(houseFragmentNew);
        fragments.add(mMsgFragment);
        fragments.add(new SelfFragment());

        FragmentManager fm = getSupportFragmentManager();
        adpater = new MainViewPagerAdapter(fm, context, fragments);
        viewpager.setAdapter(adpater);
    }

    /**
     * 初始化view
     */
    private void initView() {
        viewpager = findViewById(R.id.viewpager);
        // Swiping is turned off, so a page changes only through the tab group or code that checks
        // a radio button.
        viewpager.setCanScroll(false);
        // With four pages the farthest neighbour is three away, so a limit of 4 keeps every page
        // alive and the house fragment can be called while another tab is showing.
        viewpager.setOffscreenPageLimit(4);
        tab_group = findViewById(R.id.tab_group);
        tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeItem(checkedId);
            }
        });
        add_house = findViewById(R.id.add_house);
        add_house.setOnClickListener(this);
    }

    /**
     * 切换页面
     *
     * @param checkedId
     */
    private void changeItem(int checkedId) {
        // Maps radio button ids to pager indexes; any other id leaves the current page unchanged.
        switch (checkedId) {
            case R.id.statistics:
                viewpager.setCurrentItem(0);
                break;
            case R.id.house:
                viewpager.setCurrentItem(1);
                break;
            case R.id.lock:
                viewpager.setCurrentItem(2);
                break;
            case R.id.mine:
                viewpager.setCurrentItem(3);
                break;
        }
    }

    //点击两次退出
    @Override
    public void onBackPressed() {
        //再按一次退出
        if (System.currentTimeMillis() - startTime > 2000) {
            // Example: a press at 10000 ms shows the toast and records 10000; a press at 11500 ms
            // is within 2000 ms and finishes the activity, while one at 12500 ms would show the
            // toast again.
            Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT).show();
            startTime = System.currentTimeMillis();
        } else {
            this.finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_house:
                showAddPop(view);
                break;
        }
    }

    /**
     * Items 1 to 7 each check one permission flag from AppUserConfig and show app_permission_tip
     * when it is off; 1 and 2 open the same estate list with different request codes, 3 opens the
     * add screen for a result with isAdd set, 6 and 7 share the batch flag, and 8 opens search
     * mode 1 with no check.
     */
    private void showAddPop(View view) {
        if (moreWindow == null) {
            moreWindow = new MoreWindow(MainActivity.this);
            moreWindow.init();
            moreWindow.setOnAddItemClickListener(new MoreWindow.OnAddItemClickListener() {
                @Override
                public void onAddItemClick(int which) {
                    if (1 == which) {
                        if (AppUserConfig.getInstance().getUserPermission().getAdd_house()) {
                            HouseAddFSSXiaoquListActy.jumpIn(context, TO_ADD_ZZ);
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(R.string.app_permission_tip);
                        }
                    } else if (2 == which) {
                        if (AppUserConfig.getInstance().getUserPermission().getAdd_house()) {
                            HouseAddFSSXiaoquListActy.jumpIn(context, TO_ADD_HZ);
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(R.string.app_permission_tip);
                        }
                    } else if (3 == which) {
                        if (AppUserConfig.getInstance().getUserPermission().getAdd_apart()) {
                            Intent intent = new Intent(context, HouseAddJZSActy.class);
                            intent.putExtra("isAdd", true);
                            startActivityForResult(intent, TO_ADD_JZS);
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(R.string.app_permission_tip);
                        }
                    } else if (4 == which) {
                        if (AppUserConfig.getInstance().getUserPermission().getAdd_renter()) {
                            startActivity(new Intent(context, AddTenantActivity.class));
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(R.string.app_permission_tip);
                        }
                    } else if (5 == which) {
                        if (AppUserConfig.getInstance().getUserPermission().getAdd_reserve()) {
                            HouseSearchActivity.Companion.open(MainActivity.this, 0);
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(R.string.app_permission_tip);
                        }
                    } else if (6 == which) {
                        if (AppUserConfig.getInstance().getUserPermission().getBatch()) {
                            startActivity(new Intent(context, HousePublishStatusManageActy.class));
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(R.string.app_permission_tip);
                        }
                    } else if (7 == which) {
                        if (AppUserConfig.getInstance().getUserPermission().getBatch()) {
                            startActivity(new Intent(context, HouseRentStatusManageActy.class));
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(R.string.app_permission_tip);
                        }
                    } else if (8 == which) {
                        HouseSearchActivity.Companion.open(MainActivity.this, 1);
                    }

                }
            });
        }

        moreWindow.showMoreWindow(view);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing or empty "goLogin" means tab navigation, "1" means go to login, and any other
        // non-empty value does nothing.
        String initPassword = intent.getStringExtra("goLogin");
        if (TextUtils.isEmpty(initPassword)) {
            int index = intent.getIntExtra("toHomeIndex", -1);
            if (index == 1) {
                // Checking the radio button afterwards fires onCheckedChanged, and so changeItem,
                // which sets the same page again and keeps the tab bar in step with the pager.
                viewpager.setCurrentItem(1);
                ((RadioButton) tab_group.findViewById(R.id.house)).setChecked(true);
                int type = intent.getIntExtra("toHouseType", -1);
                if (1 == type || 2 == type) {
                    // Type 1 passes 100 and type 2 passes 101 to the fragment; any other type
                    // leaves its data as it is.
                    houseFragmentNew.refreshNewData(1 == type ? 100 : 101);
                }
            } else if (index == 2) {
                viewpager.setCurrentItem(2);
                ((RadioButton) tab_group.findViewById(R.id.lock)).setChecked(true);
            }
        } else if (initPassword.equals("1")) {

            Intent intent1 = new Intent(this, LoginActivity.class);

            // The login screen starts on top with these flags, and finish removes this activity so
            // back does not return to the logged-out main screen.
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            finish();
        }
    }

    /**
     * Because the subscription is sticky, a UseEvent posted before registration still arrives when
     * onCreate registers; in BACKGROUND mode an event posted from the main thread is handled on a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onUserEvent(UseEvent useEvent) {
        // TYPE_USER_LOGOUT (2) means the account was logged in elsewhere, and TYPE_ACCOUNT_DISABLED
        // (3) means it was disabled. Both wipe the stored credentials and relaunch this activity
        // with goLogin "1", which onNewIntent turns into the login screen.
        if (useEvent.getType() == UseEvent.TYPE_USER_LOGOUT) {
            //账号被顶，同一账号或同一设备登陆
            SPUtil.setPreference(this, "loginPassword", "");
            PrefUtils.clear(this);
            SPUtil.clear(this);
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("goLogin", "1");
            startActivity(intent);
        } else if (useEvent.getType() == UseEvent.TYPE_ACCOUNT_DISABLED) {
            //账号被禁用
            com.blankj.utilcode.util.ToastUtils.showLong(useEvent.getMsg());
            SPUtil.setPreference(this, "loginPassword", "");
            PrefUtils.clear(this);
            SPUtil.clear(this);
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("goLogin", "1");
            startActivity(intent);
        }
    }

    /**
     * Only indexes from 0 to fragments.size() - 1 are accepted; checking the radio child at that
     * index goes through changeItem, so child order must match pager order, and tab 1 with a map
     * also passes the search filters to the house fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(TabIndex tabIndex) {
        if (tabIndex != null &&
                tabIndex.getTabIndex() >= 0 &&
                tabIndex.getTabIndex() < fragments.size()) {
            ((RadioButton) tab_group.getChildAt(tabIndex.getTabIndex())).setChecked(true);
            if (tabIndex.getTabIndex() == 1 && tabIndex.getMap() != null) {
                houseFragmentNew.handleSearch(tabIndex.getMap());
            }
        }
    }

    //切换事业部
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeDep(ChangeDepartmentEvent event) {
        // A null event is ignored, which leaves both the fragment and the stored department
        // unchanged.
        if (event == null) return;
        houseFragmentNew.changeDepartment(event.getDepId());

        // Stored after the fragment has switched, and cleared again on the next onCreate.
        SPUtil.setPreference(context, "department_id", event.getDepId());
    }

    //重置房源查询选中的状态
    //房源变成待发布，已忽略
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseChange(HouseNoticeEvent event) {
        ((RadioButton) tab_group.getChildAt(1)).setChecked(true);
        // The house tab is selected first so the fragment is the visible page when it applies the
        // new status.
        houseFragmentNew.changeStatus(event);
    }

    /**
     * POSTING runs on the thread that posted the event, and priority 1 puts this before
     * default-priority subscribers; only action 1 with a bundle is handled: the current house tab
     * is refreshed, this activity is brought to the top with CLEAR_TOP, and the lease screen opens
     * for the bundle's "contractId".
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    public void toPageBaseMain(MainActionEvent action) {
        if (1 == action.action && action.bundle != null) {
            if (houseFragmentNew != null) {
                houseFragmentNew.refreshCurrentTabData();
            }

            Intent itt = new Intent(this, MainActivity.class);
            itt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(itt);

            String id = action.bundle.getString("contractId");

            LeaseInfoActy.jumpInSingleTask(context, id, null);

        }


    }


}
