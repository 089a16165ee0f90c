/*
 * Robolectric test of TenantsPhoneCallBackActivity, built with a SalePhoneInfo that Gson parses
 * from JSON and passes as the data extra. Confirm is pressed three times: first the phone check
 * refuses, then the time check refuses, then the record is saved and the screen finishes.
 */
package com.lorvafen.azb.kn.sales;

import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.bar.ItemInfoBar;
import com.lorvafen.azb.net.bean.SalePhoneInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recording a call-back of a call (the seed's answered one); what the form refuses; saved with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class TenantsPhoneCallBackActivityTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void invalidPhoneOrMissingTimeIsRefused() {
        // The short callback_phone fails the phone check on the first confirm.
        SalePhoneInfo call = new Gson().fromJson("{\"id\":\"1\",\"callback_name\":\"王五\",\"callback_phone\":\"1391111\"}", SalePhoneInfo.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TenantsPhoneCallBackActivity.class).putExtra("data", call);
        TenantsPhoneCallBackActivity a = Robolectric.buildActivity(TenantsPhoneCallBackActivity.class, i).setup().get();
        a.findViewById(R.id.btn_confirm).performClick();
        waitForToast("请输入正确的手机号");

        ((ItemInfoBar) a.findViewById(R.id.info_bar_1)).et_value.setText("13911112222");
        ((ItemInfoBar) a.findViewById(R.id.info_bar_3)).et_value.setText("");
        a.findViewById(R.id.btn_confirm).performClick();
        waitForToast("请选择回拨时间");
        // A refusal keeps the screen open.
        assertFalse(a.isFinishing());

        ((ItemInfoBar) a.findViewById(R.id.info_bar_3)).et_value.setText("2026-12-17");
        a.findViewById(R.id.btn_confirm).performClick();
        waitForToast("回拨已记录");
        assertTrue(a.isFinishing());
    }
}
