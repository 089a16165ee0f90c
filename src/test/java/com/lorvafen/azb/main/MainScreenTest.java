/*
 * Drives MainActivity after MainTestSupport.signedIn. The tests cover the one-time guide, tab
 * switching and a double back to exit, the manual version check, every quick-add popup entry,
 * forced sign-out after a password change elsewhere, and the permission tip. Popups are read as
 * Robolectric's latest PopupWindow, dialogs through ShadowAlertDialog, and started screens through
 * started or next. MainTestSupport.backend is shared state that tests change mid-run, through
 * publishVersion and passwordChangedElsewhere, to steer the answer to the app's next request.
 */
package com.lorvafen.azb.main;

import static com.lorvafen.azb.main.MainTestSupport.next;
import static com.lorvafen.azb.main.MainTestSupport.passwordChangedElsewhere;
import static com.lorvafen.azb.main.MainTestSupport.signedIn;
import static com.lorvafen.azb.main.MainTestSupport.started;
import static com.lorvafen.azb.main.MainTestSupport.tap;
import static com.lorvafen.azb.main.MainTestSupport.toastAfter;
import static com.lorvafen.azb.main.MainTestSupport.type;
import static com.lorvafen.azb.main.MainTestSupport.waitUntil;
import static com.lorvafen.azb.main.MainTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynovo.house.activity.AddTenantActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.net.bean.UserInfo;
import com.lorvafen.azb.house4new.HouseAddFSSXiaoquListActy;
import com.lorvafen.azb.house4new.HouseAddJZSActy;
import com.lorvafen.azb.kn.sales.HouseSearchActivity;
import com.lorvafen.azb.main4new.ChangeDepartmentActy;
import com.lorvafen.azb.main4new.HousePublishStatusManageActy;
import com.lorvafen.azb.main4new.HouseRentStatusManageActy;
import com.lorvafen.azb.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's tabs, guide and back key; the quick-add menu; forced sign-out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The one-time guide hides on a tap; each tab shows its page; back twice closes. */
    @Test
    public void guideTabsAndBack() throws Exception {
        MainActivity main = signedIn();
        View guide = main.findViewById(R.id.guide_img);
        // The guide shows on this first launch and hides after one click.
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        ViewPager pages = main.findViewById(R.id.viewpager);
        int[] tabs = {R.id.house, R.id.lock, R.id.mine, R.id.statistics};
        for (int i = 0; i < tabs.length; i++) {
            tap(main, tabs[i]);
            // After tapping tabs[i] the pager index is (i + 1) % 4: house gives 1, lock 2, mine 3,
            // and statistics wraps to 0.
            assertEquals((i + 1) % 4, pages.getCurrentItem());
        }
        // The first back press only toasts; the second one finishes the activity.
        assertEquals("再按一次退出", toastAfter(main::onBackPressed));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The version row on 我的: current → 已是最新版本; a newer optional version → its note, 以后再说 closes it. */
    @Test
    public void versionRowChecksByHand() throws Exception {
        MainActivity main = signedIn();
        tap(main, R.id.mine);
        assertEquals("已是最新版本", toastAfter(() -> main.findViewById(R.id.tv_version).performClick()));
        // After this the same row no longer toasts but opens an update dialog carrying the
        // published note.
        MainTestSupport.backend.publishVersion(2, "修复了已知问题", false);
        // Clearing earlier dialogs lets the wait below see only the one this click opens.
        ShadowAlertDialog.reset();
        main.findViewById(R.id.tv_version).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("修复了已知问题"));
        assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button dismisses the dialog. The main looper is idled so the dismissal runs
        // before isShowing is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** Each of the eight quick-add entries opens its screen. */
    @Test
    public void quickAddEntriesOpenTheirScreens() throws Exception {
        MainActivity main = signedIn();
        String[] entries = {"整租", "合租", "公寓", "月付", "预定", "房源推广", "批量管理", "登记"};
        // screens[i] is the screen expected for entries[i]. 整租 and 合租 share one screen, as do 预定
        // and 登记.
        Class<?>[] screens = {HouseAddFSSXiaoquListActy.class, HouseAddFSSXiaoquListActy.class, HouseAddJZSActy.class,
                AddTenantActivity.class, HouseSearchActivity.class, HousePublishStatusManageActy.class,
                HouseRentStatusManageActy.class, HouseSearchActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The menu is reopened on every pass and read again as the latest popup.
            tap(main, R.id.add_house);
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            withText(menu.getContentView(), entries[i]).performClick();
            // The entry name is the assert message, so a failure names the entry.
            assertEquals(entries[i], screens[i].getName(), started(main));
        }
    }

    /**
     * Signed in elsewhere (the password changed there): the next request clears the saved login, Login opens;
     * a sign-in there with the new password (the ended token still sent along) opens the main screen again.
     */
    @Test
    public void codeNineHundredSignsOut() throws Exception {
        MainActivity main = signedIn();
        // After this, the next request from main gets the backend's sign-out answer.
        passwordChangedElsewhere("other123");

        // Opening ChangeDepartmentActy makes the request that receives the sign-out code.
        tap(main, R.id.department);
        next(main, ChangeDepartmentActy.class);
        Intent[] again = {null};
        // The one-element array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes that intent from the queue.
        waitUntil(() -> (again[0] = shadowOf(main).getNextStartedActivity()) != null);
        // The sign-out intent carries goLogin "1", and the saved loginPassword has already been
        // cleared.
        assertEquals("1", again[0].getStringExtra("goLogin"));
        assertEquals("", SPUtil.getPreference(main, "loginPassword", ""));
        // Delivering the intent back to main through onNewIntent is what opens LoginActivity.
        main.onNewIntent(again[0]);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.login_account, MainTestSupport.backend.account()[0]);
        type(login, R.id.login_psw, "other123");
        tap(login, R.id.login_btn);
        next(login, MainActivity.class);
        assertEquals("other123", SPUtil.getPreference(main, "loginPassword", "")); // saved by the sign-in that passed
    }

    /** As with 月付 on the statistics tab, without rights the quick-add entries that check one show app_permission_tip; 登记 needs none. */
    @Test
    public void entriesWithoutTheirRightShowTheTip() throws Exception {
        MainActivity main = signedIn();
        Gson gson = new Gson();
        // The user info is round-tripped through Gson to replace permission with an empty object,
        // which leaves no rights.
        JsonObject info = gson.toJsonTree(AppUserConfig.getInstance().getUserInfo()).getAsJsonObject();
        info.add("permission", new JsonObject());
        AppUserConfig.getInstance().saveUserInfo(gson.fromJson(info, UserInfo.class));
        String tip = main.getString(R.string.app_permission_tip);

        tap(main, R.id.add_house);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 整租 checks a right, so it toasts the tip instead of opening.
        assertEquals(tip, toastAfter(() -> withText(menu, "整租").performClick()));
        tap(main, R.id.add_house);
        // 登记 still opens HouseSearchActivity without any rights.
        withText(menu, "登记").performClick();
        assertEquals(HouseSearchActivity.class.getName(), started(main));
        // The 月付 entrance on the statistics tab gives the same tip.
        assertEquals(tip, toastAfter(() -> tap(main, R.id.monthly_entrance)));
    }
}
