/*
 * Signs in to an account with no card and no trade password yet. no_bank_rl shows, and tapping
 * to_band_card opens a dialog instead of the form. The text is found in the most recent dialog's
 * decor view.
 */
package com.lorvafen.azb.kn.self;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** With no card and no trade password yet, binding asks to set the password first. */
@RunWith(RobolectricTestRunner.class)
public class BankCardManagerActyTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void noCardShowsTheEmptyPanelAndBindingAsksForATradePassword() {
        BankCardManagerActy a = Robolectric.setupActivity(BankCardManagerActy.class);
        waitFor(() -> a.findViewById(R.id.no_bank_rl).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.to_band_card).performClick();
        // getLatestDialog is the dialog the click just showed, as nothing else in the test shows
        // one.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "公寓还没有交易密码"));
    }
}
