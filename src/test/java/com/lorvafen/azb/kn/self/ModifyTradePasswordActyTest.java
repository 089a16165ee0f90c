/*
 * Opens ModifyTradePasswordActy and presses confirm with every field empty. The toast asks for the
 * old password, so that field is validated first.
 */
package com.lorvafen.azb.kn.self;

import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trade password form refuses an empty old password. */
@RunWith(RobolectricTestRunner.class)
public class ModifyTradePasswordActyTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void emptyOldPasswordIsRefused() {
        ModifyTradePasswordActy a = Robolectric.setupActivity(ModifyTradePasswordActy.class);
        a.findViewById(R.id.confirm).performClick();
        waitForToast("请输入原交易密码");
    }
}
