package com.lorvafen.azb.main;

import static com.lorvafen.azb.main.MainTestSupport.follow;
import static com.lorvafen.azb.main.MainTestSupport.launch;
import static com.lorvafen.azb.main.MainTestSupport.laterLaunch;
import static com.lorvafen.azb.main.MainTestSupport.next;
import static com.lorvafen.azb.main.MainTestSupport.passwordChangedElsewhere;
import static com.lorvafen.azb.main.MainTestSupport.tap;
import static com.lorvafen.azb.main.MainTestSupport.text;
import static com.lorvafen.azb.main.MainTestSupport.toastAfter;
import static com.lorvafen.azb.main.MainTestSupport.type;
import static com.lorvafen.azb.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.house4new.HouseTestSupport;
import com.lorvafen.azb.http.HttpConfig;
import com.lorvafen.azb.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** From the launcher to the login or the main screen; the server address. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The first launch shows the three guide pages; the third opens Login. Denied access → 授权失败. */
    @Test
    public void firstLaunchGuideLeadsToLogin() throws Exception {
        TestBackend.start();
        SPUtils.getInstance("sp_install_config").clear(); // blankj keeps its preferences from test to test
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        ViewPager guide = splash.findViewById(R.id.viewpager);
        assertEquals(3, guide.getAdapter().getCount());
        assertEquals("授权失败", toastAfter(() -> splash.onRequestPermissionsResult(123,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED})));

        guide.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).getLeft() == guide.getScrollX()) {
                guide.getChildAt(i).findViewById(R.id.img).performClick();
            }
        }
        assertTrue(follow(splash) instanceof LoginActivity);
    }

    /** Before phone-state access is granted the launcher opens all the same (the device id stays unread). */
    @Test
    public void launchBeforePhoneStateAccessOpensTheGuide() throws Exception {
        TestBackend.start();
        SPUtils.getInstance("sp_install_config").clear();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        assertTrue(launch() instanceof SplashActivity);
    }

    /** A saved account signs in by itself and the main screen opens. */
    @Test
    public void savedAccountOpensTheMainScreen() throws Exception {
        laterLaunch(TestBackend.start().account()[1]);
        assertTrue(launch() instanceof MainActivity);
    }

    /** A saved password the server rejects (changed on another device, the saved sign-in ended) shows its message, then Login. */
    @Test
    public void rejectedSavedPasswordLeadsToLogin() throws Exception {
        laterLaunch(TestBackend.start().account()[1]);
        HouseTestSupport.loggedIn(); // an earlier sign-in left its token saved
        passwordChangedElsewhere("other123");
        String[] shown = {null};
        assertEquals("账号或密码错误", toastAfter(() -> shown[0] = launch().getClass().getSimpleName()));
        assertEquals("LoginActivity", shown[0]);
    }

    /** A newer forced version on launch shows its note with only 立即更新; a download that fails → 下载失败. */
    @Test
    public void forcedUpdateOnLaunch() throws Exception {
        laterLaunch(null).publishVersion(2, "修复了已知问题", true);
        assertTrue(launch() instanceof SplashActivity);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("修复了已知问题"));
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("立即更新", update.getText().toString());
        assertEquals("下载失败", toastAfter(update::performClick));
    }

    /** The login form's checks, then the seed account opens the main screen with its figures. */
    @Test
    public void loginChecksThenOpensMainWithTheSeedFigures() throws Exception {
        String[] account = laterLaunch(null).account();
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);

        type(login, R.id.login_account, "1380000");
        assertEquals("请输入正确的手机号", toastAfter(() -> tap(login, R.id.login_btn)));
        type(login, R.id.login_account, account[0]);
        assertEquals("密码不能为空", toastAfter(() -> tap(login, R.id.login_btn)));
        type(login, R.id.login_psw, account[1]);
        tap(login, R.id.login_btn);

        MainActivity main = next(login, MainActivity.class);
        View home = main.getWindow().getDecorView();
        waitUntil(() -> "2".equals(text(home, R.id.call_num)));
        assertEquals("2", text(home, R.id.order_num));
    }
    /** Ten taps on the app name show the current address; a preset saved becomes the app's address. */
    @Test
    public void environmentSelectorSavesTheAddress() throws Exception {
        String current = laterLaunch(null).apiUrl();
        Activity login = launch();
        for (int i = 0; i < 10; i++) {
            tap(login, R.id.app_name);
        }
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(current, ((TextView) pop.getContentView().findViewById(R.id.address_input)).getText().toString());
        pop.getContentView().findViewById(R.id.test).performClick();
        pop.getContentView().findViewById(R.id.save).performClick();
        assertFalse(pop.isShowing());
        assertEquals("https://staging.api.example/gyapi/", HttpConfig.baseUrl);
        assertEquals(HttpConfig.baseUrl, SPUtil.getPreference(login, "baseUrl", ""));
    }
}
