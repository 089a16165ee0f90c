/*
 * Robolectric test that signs in, toggles the push and do-not-disturb switches of
 * MessageSettingActivity and checks each toast. It then builds a second instance to see both
 * states come back.
 */
package com.lorvafen.azb.kn.msg;

import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.blankj.utilcode.util.SPUtils;
import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push and do-not-disturb switches say what they did and are kept. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void switchesAreAnnouncedAndKept() {
        MessageSettingActivity a = Robolectric.setupActivity(MessageSettingActivity.class);
        Switch push = a.findViewById(R.id.switch_btn_st);
        // Push starts switched on, so one click turns it off.
        assertTrue(push.isChecked());
        push.performClick();
        waitForToast("推送已关闭");
        ((Switch) a.findViewById(R.id.switch_btn_wr)).performClick();
        waitForToast("勿扰模式已开启");

        // A new instance has its own views, so the states it shows must come from storage.
        MessageSettingActivity again = Robolectric.setupActivity(MessageSettingActivity.class);
        assertFalse(((Switch) again.findViewById(R.id.switch_btn_st)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switch_btn_wr)).isChecked());
        // The msg_setting_tz key, read with a default of true, must be false, so the switched-off
        // state was written to the default SPUtils store.
        assertFalse(SPUtils.getInstance().getBoolean("msg_setting_tz", true));
    }
}
