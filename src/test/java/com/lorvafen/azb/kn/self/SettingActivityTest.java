/*
 * Robolectric test of the settings screen. Tapping the cache value clears the cache and shows 0M.
 * Confirming sign-out in the dialog posts a logout UseEvent on the default EventBus, and the test
 * catches that event by subscribing itself.
 */
package com.lorvafen.azb.kn.self;

import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.bar.ItemInfoBar;
import com.lorvafen.azb.kn.event.UseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Clearing the cache and signing out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The last UseEvent received through the subscriber below; it stays null until one arrives.
     */
    private UseEvent posted;

    /**
     * EventBus calls this only while the test instance is registered.
     */
    @Subscribe
    public void onUseEvent(UseEvent e) {
        posted = e;
    }

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void clearCacheThenSignOutAfterConfirming() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        ItemInfoBar cache = a.findViewById(R.id.info_bar_2);
        // The tap goes to the bar's value field, not to the bar itself.
        cache.et_value.performClick();
        waitForToast("已清除缓存");
        assertEquals("0M", cache.getValue());

        // Registered only around sign-out and unregistered in finally, so a failed assertion
        // leaves no subscriber on the shared default bus.
        EventBus.getDefault().register(this);
        try {
            a.findViewById(R.id.tv_exit).performClick();
            assertTrue(KnTestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您确定退出登录？"));
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
            // Read right after the click with no wait, so this relies on the event being delivered
            // on the clicking thread.
            assertEquals(UseEvent.TYPE_USER_LOGOUT, posted.getType());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
