/*
 * Robolectric tests of checks the forms make before sending anything. The login password change
 * wants a code first and then letters mixed with digits, and setting a trade password wants the ID
 * card number first.
 */
package com.lorvafen.azb.kn.self;

import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;

import android.widget.EditText;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the login password and trade password forms refuse. */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordFormsTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void loginPasswordNeedsLettersAndDigits() {
        SelfModifyPwdActivity a = Robolectric.setupActivity(SelfModifyPwdActivity.class);
        // With the form empty, the missing code is the first thing refused.
        a.findViewById(R.id.btn_confirm).performClick();
        waitForToast("请输入验证码");
        ((EditText) a.findViewById(R.id.tv_number)).setText("123456");
        ((EditText) a.findViewById(R.id.tv_pwd_new_1)).setText("abcdefgh");
        // With a code entered, eight letters and no digit fail the letters-and-digits rule.
        a.findViewById(R.id.btn_confirm).performClick();
        waitForToast("请输入6-16位字符和数字组合");
    }

    @Test
    public void tradePasswordSetNeedsTheIdCardFirst() {
        SetTradePasswordActy a = Robolectric.setupActivity(SetTradePasswordActy.class);
        // With nothing filled in, the ID card number is checked first.
        a.findViewById(R.id.confirm).performClick();
        waitForToast("请输入身份证号");
    }
}
