/*
 * Checks changing the account's phone. A code is sent to the new number and read back from the
 * backend by that number. Confirm then finishes the screen and stores the number both in
 * AppUserConfig's user info and in the loginName preference. The second test expects an empty
 * phone and a malformed one to be refused on the screen, with no code sent.
 */
package com.lorvafen.azb.kn.self;

import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.backend.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing the phone number with a code sent to the new number. */
@RunWith(RobolectricTestRunner.class)
public class SelfModifyPhoneActivityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        KnTestSupport.signIn(backend);
    }

    @Test
    public void newPhoneWithItsCodeBecomesTheLoginAccount() {
        SelfModifyPhoneActivity a = Robolectric.setupActivity(SelfModifyPhoneActivity.class);
        ((EditText) a.findViewById(R.id.tv_phone)).setText("13900000002");
        a.findViewById(R.id.tv_get_number).performClick();
        // The code exists only once the request for it reaches the backend, so it is waited for
        // before being typed into tv_number.
        waitFor(() -> backend.authCode("13900000002") != null);
        ((EditText) a.findViewById(R.id.tv_number)).setText(backend.authCode("13900000002"));
        a.findViewById(R.id.btn_confirm).performClick();
        waitFor(a::isFinishing);
        assertEquals("13900000002", AppUserConfig.getInstance().getUserInfo().getMobile());
        // The loginName preference is read with an empty default, so an unchanged preference fails
        // the assertion.
        assertEquals("13900000002", SPUtil.getPreference(a, "loginName", ""));
    }

    @Test
    public void emptyOrInvalidPhoneIsRefusedBeforeAnyRequest() {
        SelfModifyPhoneActivity a = Robolectric.setupActivity(SelfModifyPhoneActivity.class);
        // Confirm with no phone typed is refused first.
        a.findViewById(R.id.btn_confirm).performClick();
        waitForToast("请输入新手机号");
        ((EditText) a.findViewById(R.id.tv_phone)).setText("1390000");
        a.findViewById(R.id.tv_get_number).performClick();
        waitForToast("请输入正确的手机号");
        // The backend holds no code for that number, so no send request reached it.
        assertEquals(null, backend.authCode("1390000"));
    }
}
