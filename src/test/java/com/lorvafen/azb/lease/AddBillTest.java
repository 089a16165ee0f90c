/*
 * Robolectric test that adds a bill to a newly registered lease from its info tab. It walks the
 * form's checks in order (item, amount, due date), then the success screen, and then reads the
 * bill back in the lease's bills tab. The LeaseTestSupport helpers sign in, register the lease
 * through the backend, open screens started from a shared host and run teardown after each test.
 * tab and openLease are package-level so that CheckoutTest can reuse them.
 */
package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.LeaseTestSupport.addLease;
import static com.lorvafen.azb.lease.LeaseTestSupport.host;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.pickDate;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.text;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitToast;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.lease.fragment.LeaseBillFragment;
import com.lorvafen.azb.lease.fragment.LeaseInfoFragment;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.wheelview.WheelHierarchyActy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;

/** A bill added from the lease, the bill-added screen (its payment code and link), then the bill shown in the lease's bills. */
@RunWith(RobolectricTestRunner.class)
public class AddBillTest {

    @Before
    public void setUp() throws Exception {
        signedIn();
    }

    @After
    public void tearDown() {
        // Runs the support teardown after every test, failed ones included.
        LeaseTestSupport.done();
    }

    /**
     * Returns the view of the first attached fragment of the given class, or fails the test with
     * the class name. The view can be null if the fragment has not created one yet.
     */
    static View tab(LeaseInfoActy info, Class<? extends Fragment> page) {
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    static LeaseInfoActy openLease(String ct) {
        // The tab strip becomes visible only once the lease has loaded, so callers get a filled
        // screen.
        LeaseInfoActy.jumpIn(host(), ct);
        LeaseInfoActy info = open(LeaseInfoActy.class);
        waitUntil(() -> info.findViewById(R.id.tab_ll).getVisibility() == View.VISIBLE);
        return info;
    }

    @Test
    public void addedBillShowsInTheLeasesBills() {
        String ct = addLease("吴九", "13900000005", "2026-01-01", "2026-12-31", "2000", "0");
        LeaseInfoActy info = openLease(ct);
        tap(tab(info, LeaseInfoFragment.class).findViewById(R.id.add_bill));

        LeaseAddBillActy form = open(LeaseAddBillActy.class);
        assertEquals("添加账单", text(form, R.id.center_tv));
        // Each confirm tap names the first missing field, so the fields are supplied in the form's
        // order: item, amount, date.
        tap(form.findViewById(R.id.confirm));
        waitToast("请选择账单项目");
        tap(form.findViewById(R.id.bill_item).findViewById(R.id.content));
        // The wheel is confirmed without changing it, and that choice shows as 房租 on the success
        // screen.
        tap(open(WheelHierarchyActy.class).findViewById(R.id.confirm));
        tap(form.findViewById(R.id.confirm));
        waitToast("请填写应收金额(元)");
        ((SingleTextView) form.findViewById(R.id.money)).content.setText("200");
        tap(form.findViewById(R.id.confirm));
        waitToast("请选择应收款日");
        // The due date only has to pass the check; the row checked at the end shows the lease's
        // period, not this date.
        pickDate((DateSelectView) form.findViewById(R.id.date), 2026, 2, 5);
        tap(form.findViewById(R.id.confirm));

        waitToast("添加成功");
        LeaseAddBillSuccessActy done = open(LeaseAddBillSuccessActy.class);
        assertEquals("账单添加成功", text(done, R.id.center_tv));
        // Tapped at once, before the bill has arrived, the share is refused with a toast.
        tap(done.findViewById(R.id.msg)); // before the bill has loaded
        waitToast("分享的信息不全");
        waitUntil(() -> "￥200".equals(text(done, R.id.renter_info)));
        assertEquals("房租", text(done, R.id.house_info));
        LeaseTestSupport.paymentCodeAndLinkShown(done);
        assertEquals("完成", text(done, R.id.right_tv));
        // After 完成 finishes this screen, a LeaseInfoActy is expected to have been started again;
        // it is opened below.
        tap(done.findViewById(R.id.right_tv));
        waitUntil(done::isFinishing);

        LeaseInfoActy again = open(LeaseInfoActy.class);
        waitUntil(() -> again.findViewById(R.id.tab_ll).getVisibility() == View.VISIBLE);
        ViewGroup periods = tab(again, LeaseBillFragment.class).findViewById(R.id.contract_bill_container);
        // A single period container is expected for this lease.
        waitUntil(() -> periods.getChildCount() == 1);
        RecyclerView bills = periods.getChildAt(0).findViewById(R.id.recyclerview);
        waitUntil(() -> bills.getChildCount() > 1); // the plan's bills, then the one added
        // The added bill is taken as the adapter's last item and read through
        // LeaseTestSupport.row.
        View added = LeaseTestSupport.row(bills, bills.getAdapter().getItemCount() - 1);
        // Name, amount and period are joined with spaces and compared as one string, so a mismatch
        // shows all three.
        assertEquals("房租 ￥200 2026-01-01-2026-12-31", ((TextView) added.findViewById(R.id.charge_name)).getText() + " "
                + ((TextView) added.findViewById(R.id.money)).getText() + " "
                + ((TextView) added.findViewById(R.id.period)).getText()); // the lease's period
    }
}
