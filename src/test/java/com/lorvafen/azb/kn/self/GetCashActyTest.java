/*
 * Checks the withdrawal screen, opened with a BankInfo parsed from JSON as the bankInfo extra, so
 * the shown balance comes from that extra's money. The first test covers the client-side checks
 * before the password pad. The second sets a trade password and binds a card through the backend,
 * then submits past the pad so the server judges the amount.
 */
package com.lorvafen.azb.kn.self;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.self.beans.BankInfo;
import com.lorvafen.backend.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Withdrawing shows the balance, marks an amount above it, refuses an empty one and asks for the trade password; the server refuses one above the balance. */
@RunWith(RobolectricTestRunner.class)
public class GetCashActyTest {

    /**
     * Kept so the second test can set the trade password and bind a card on the same backend.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        KnTestSupport.signIn(backend);
    }

    @Test
    public void amountIsCheckedAgainstTheBalanceThenThePasswordPadOpens() {
        BankInfo info = new Gson().fromJson("{\"has_card\":1,\"money\":\"500.00\",\"cards\":[{\"bank_name\":\"招商银行\",\"account_last4\":\"6789\"}]}", BankInfo.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GetCashActy.class).putExtra("bankInfo", info);
        GetCashActy a = Robolectric.buildActivity(GetCashActy.class, i).setup().get();
        // money "500.00" shows as 可用余额500.00元.
        assertTrue(shows(a.findViewById(R.id.total_money), "可用余额500.00元"));

        a.findViewById(R.id.get_cash).performClick();
        waitForToast("请输入提现金额");

        EditText amount = a.findViewById(R.id.cash_value);
        // 600 exceeds 500.00, so error_input shows right after typing, without a click.
        amount.setText("600");
        assertEquals(View.VISIBLE, a.findViewById(R.id.error_input).getVisibility());
        a.findViewById(R.id.get_all).performClick();
        // get_all copies the balance text as it stands, 500.00, which hides the error.
        assertEquals("500.00", amount.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.error_input).getVisibility());

        a.findViewById(R.id.get_cash).performClick();
        // Only the class of the started screen is checked here.
        assertEquals(TradePswVerifyActy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server refuses an amount above the balance (the trades' money), saying so; the screen stays. */
    @Test
    public void amountAboveTheBalanceIsRefused() throws Exception {
        KnTestSupport.tradePassword(backend, "246810");
        KnTestSupport.bindCard(backend, "6222020200001234567");
        BankInfo info = new Gson().fromJson("{\"has_card\":1,\"money\":\"1500.00\",\"cards\":[{\"bank_name\":\"中国工商银行\",\"account_last4\":\"4567\"}]}", BankInfo.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GetCashActy.class).putExtra("bankInfo", info);
        GetCashActy a = Robolectric.buildActivity(GetCashActy.class, i).setup().get();
        ((EditText) a.findViewById(R.id.cash_value)).setText("1500.01");
        a.findViewById(R.id.get_cash).performClick();
        KnTestSupport.typeDigits(Robolectric.buildActivity(TradePswVerifyActy.class,
                shadowOf(a).getNextStartedActivity()).setup().get(), "246810");
        // The refusal comes after the six password digits. The screen then stays open, as asserted
        // next.
        waitForToast("提现金额超过可用余额");
        assertFalse(a.isFinishing());
    }
}
