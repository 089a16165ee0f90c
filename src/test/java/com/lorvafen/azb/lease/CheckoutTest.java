/*
 * Robolectric tests of checking a tenant out, on a lease with rent of 800 where the 800 deposit
 * and 500 of rent have been received. Picking 20 January as the checkout date leaves January's
 * rent owing: 800 - 500 = 300. The first test checks out and reads the checkout tab back from the
 * lease. The second waives the arrears and cuts the refund on their list screens, then checks the
 * net that the checkout screen recomputes.
 */
package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.LeaseTestSupport.addLease;
import static com.lorvafen.azb.lease.LeaseTestSupport.host;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.pickDate;
import static com.lorvafen.azb.lease.LeaseTestSupport.pickFirst;
import static com.lorvafen.azb.lease.LeaseTestSupport.receive;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.text;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitToast;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lorvafen.azb.R;
import com.lorvafen.azb.lease.beans.LeaseDetail;
import com.lorvafen.azb.lease.fragment.LeaseCheckOutFragment;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Checking a tenant out and adjusting the refund and arrears lines. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Id of the lease added in setUp; every screen opened here uses it.
     */
    private String ct;

    @Before
    public void setUp() throws Exception {
        signedIn();
        ct = addLease("孙七", "13900000004", "2026-01-01", "2026-12-31", "800", "0");
        receive(ct, "押金", "800", "房租", "500"); // the deposit and part of the first month's rent received
    }

    @After
    public void tearDown() {
        LeaseTestSupport.done();
    }

    /**
     * Passes a LeaseDetail that carries only the lease id, waits for the renter, picks the date
     * and waits for the arrears, so both tests start from the same state.
     */
    private LeaseCheckoutActy openCheckout() {
        LeaseDetail lease = new LeaseDetail();
        lease.ct_id = ct;
        LeaseCheckoutActy.jumpIn(host(), lease);
        LeaseCheckoutActy screen = open(LeaseCheckoutActy.class);
        waitUntil(() -> "承租人：孙七".equals(text(screen, R.id.renter)));
        pickDate((DateSelectView) screen.findViewById(R.id.checkout_date), 2026, 1, 20); // rent due by then: January's
        // 300 is January's 800 minus the 500 received.
        waitUntil(() -> "300.0元".equals(text(screen, R.id.debt_total)));
        return screen;
    }

    @Test
    public void tenantIsCheckedOutWithTheNetRefund() {
        LeaseCheckoutActy screen = openCheckout();
        // The refund total is the 800 deposit, and the net owed to the tenant is 800 - 300 arrears
        // = 500.
        assertEquals("800.0元", text(screen, R.id.return_total));
        assertEquals("应退还租客", text(screen, R.id.money_title));
        assertEquals("￥500.0", text(screen, R.id.return_money));

        // Each checkout tap stops at the first missing choice: the reason first, then the payment
        // date.
        tap(screen.findViewById(R.id.checkout));
        waitToast("请选择退房原因");

        pickFirst((WheelSelectView) screen.findViewById(R.id.checkout_reason));
        tap(screen.findViewById(R.id.checkout));
        waitToast("请选择实际支付时间");
        pickDate((DateSelectView) screen.findViewById(R.id.pay_date), 2026, 6, 30);
        pickFirst((WheelSelectView) screen.findViewById(R.id.pay_type));
        tap(screen.findViewById(R.id.checkout));
        waitToast("退房成功");
        waitUntil(screen::isFinishing);

        LeaseInfoActy lease = AddBillTest.openLease(ct);
        // tf shows once the lease has been checked out.
        assertEquals(android.view.View.VISIBLE, lease.findViewById(R.id.tf).getVisibility());
        android.view.View tab = AddBillTest.tab(lease, LeaseCheckOutFragment.class).findViewById(R.id.coentent_ll);
        assertEquals("2026-01-20", ((DateSelectView) tab.findViewById(R.id.date_end)).getStartDateStr());
        String[] shown = {"2026-01-01~2026-01-20", "500元", "0元", "800元", "500元"}; // stay, rent and other got, deposit back, net
        int[] ids = {R.id.rent_total_day, R.id.recept_money, R.id.recept_fee, R.id.return_money, R.id.return_total};
        // The values and ids are paired by index.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((SingleTextView) tab.findViewById(ids[i])).getValue());
        }
        // The reason picked first from the wheel reads back as 到期退租.
        assertEquals("到期退租", ((android.widget.TextView) tab.findViewById(R.id.return_reason).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void waivedArrearsAndACutRefundRecomputeTheNet() {
        LeaseCheckoutActy screen = openCheckout();

        // Tapping the arrears total opens the unpaid list, which holds January's single bill.
        tap(screen.findViewById(R.id.debt_total));
        LeaseUnpaidListActy unpaid = open(LeaseUnpaidListActy.class);
        android.support.v7.widget.RecyclerView rows = unpaid.findViewById(R.id.recyclerview);
        waitUntil(() -> rows.getChildCount() == 1);
        // Tapping the only row and saving leaves no arrears counted, so the net rises to the full
        // 800 deposit.
        tap(rows.getChildAt(0));
        tap(unpaid.findViewById(R.id.save));
        assertEquals("0.0元", text(screen, R.id.debt_total));
        assertEquals("￥800.0", text(screen, R.id.return_money));

        tap(screen.findViewById(R.id.return_total));
        LeaseReturnListActy ret = open(LeaseReturnListActy.class);
        android.support.v7.widget.RecyclerView lines = ret.findViewById(R.id.recyclerview);
        waitUntil(() -> lines.getChildCount() == 1);
        ((EditText) lines.getChildAt(0).findViewById(R.id.cut)).setText("100");
        // A cut of 100 on the single return line brings the refund to 800 - 100 = 700, and with no
        // arrears the net is also 700.
        tap(ret.findViewById(R.id.save));
        assertEquals("700.0元", text(screen, R.id.return_total));
        assertEquals("应退还租客", text(screen, R.id.money_title));
        assertEquals("￥700.0", text(screen, R.id.return_money));

        DateSelectView date = screen.findViewById(R.id.checkout_date);
        // A date before the lease's start is refused, and the date is then set to the lease's
        // start rather than back to the 20 January picked earlier.
        pickDate(date, 2025, 12, 31);
        waitToast("退房日期不能小于租约开始日");
        assertEquals("2026-01-01", date.getStartDateStr());
    }
}
