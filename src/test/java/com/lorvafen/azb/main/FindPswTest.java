/*
 * Covers the forgotten-password screen. Sending a code starts a retry countdown on the get_code
 * button, and a reset with the backend's code finishes the activity with the phone in its result
 * intent. A second test checks the local length rules on the phone and the code. Each test starts
 * TestBackend itself before building FindPswActivity.
 */
package com.lorvafen.azb.main;

import static com.lorvafen.azb.main.MainTestSupport.tap;
import static com.lorvafen.azb.main.MainTestSupport.text;
import static com.lorvafen.azb.main.MainTestSupport.toastAfter;
import static com.lorvafen.azb.main.MainTestSupport.type;
import static com.lorvafen.azb.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Resetting a forgotten password with the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class FindPswTest {

    @Test
    public void codeCountdownThenResetReturnsThePhone() throws Exception {
        BackendStandIn backend = TestBackend.start();
        // The first element of account() is the phone of the backend's account.
        String phone = backend.account()[0];
        FindPswActivity find = Robolectric.buildActivity(FindPswActivity.class).setup().get();

        type(find, R.id.login_account, phone);
        assertEquals("验证码已发送", toastAfter(() -> tap(find, R.id.get_code)));
        // While the countdown runs, the button text ends in "s后重试".
        waitUntil(() -> text(find.getWindow().getDecorView(), R.id.get_code).endsWith("s后重试"));

        // authCode gives the code the backend issued for this phone, so the reset can pass.
        type(find, R.id.code, backend.authCode(phone));
        type(find, R.id.new_psw, "newpass88");
        assertEquals("密码已重置", toastAfter(() -> tap(find, R.id.login_btn)));
        assertTrue(find.isFinishing());
        // The phone is returned under the "phone" extra of the result intent.
        assertEquals(phone, shadowOf(find).getResultIntent().getStringExtra("phone"));
    }

    @Test
    public void phoneAndCodeLengthsAreChecked() throws Exception {
        TestBackend.start();
        Activity find = Robolectric.buildActivity(FindPswActivity.class).setup().get();
        // A seven-digit phone fails the phone check. The 11-digit phone then passes, and the
        // three-digit code fails the code check.
        type(find, R.id.login_account, "1380000");
        assertEquals("请正确输入手机号", toastAfter(() -> tap(find, R.id.login_btn)));
        type(find, R.id.login_account, "13800000001");
        type(find, R.id.code, "123");
        assertEquals("请正确输入验证码", toastAfter(() -> tap(find, R.id.login_btn)));
    }
}
