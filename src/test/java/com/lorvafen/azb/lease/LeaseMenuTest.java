/*
 * Exercises the menu behind the lease screen's right icon. setUp registers one lease, rent 3300
 * for 2026, on a house of its own. menuItem reaches the popup's items by reflecting into the
 * framework's list of window roots. One test renews the lease, passes the bill plan twice, checks
 * that the renewal is listed as round two above round one, and then edits round one alone. The
 * other deletes the lease and checks that the lease list empties and the room's panel offers
 * registration again.
 */
package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.AddBillTest.openLease;
import static com.lorvafen.azb.lease.LeaseTestSupport.addLease;
import static com.lorvafen.azb.lease.LeaseTestSupport.dialog;
import static com.lorvafen.azb.lease.LeaseTestSupport.host;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.text;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.HouseTestSupport;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.SingleTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The lease's menu: renew (saved, and again after the bill plan; the lease's second round; its first round edited), delete (the room free again). */
@RunWith(RobolectricTestRunner.class)
public class LeaseMenuTest {

    /**
     * setUp runs before each test, so each test gets the contract id of a fresh lease.
     */
    private String ct;

    @Before
    public void setUp() throws Exception {
        signedIn();
        // addHouse("0") gives the lease its own house with a floor price of 0, which none of the
        // rents in these tests (3300, 3500, 3400) falls below.
        ct = addLease("郑一", "13900000008", "2026-01-01", "2026-12-31", "3300", "0", LeaseTestSupport.addHouse("0"));
    }

    @After
    public void tearDown() {
        LeaseTestSupport.done();
    }

    /** The item of the menu popup now on screen (the window added last). */
    private static View menuItem(int id) throws Exception {
        // The popup is a separate window outside the activity's view tree, so the screen's
        // findViewById cannot reach it. WindowManagerGlobal is a hidden framework class, reached
        // through getInstance and its private mViews list of window root views.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(global);
        // The last root is the most recently added window, taken to be the popup the test has just
        // opened.
        return ((View) roots.get(roots.size() - 1)).findViewById(id);
    }

    @Test
    public void renewalStartsTheDayAfterTheLeaseEnds() throws Exception {
        LeaseInfoActy info = openLease(ct);
        tap(info.findViewById(R.id.right_iv));
        tap(menuItem(R.id.modify_lease));
        LeaseXuzuActy renew = open(LeaseXuzuActy.class);
        assertEquals("租客登记(1/2)", text(renew, R.id.center_tv));
        // The renewal's start defaults to 2027-01-01, the day after the lease's end of 2026-12-31.
        assertEquals("2027-01-01", ((DateSelectView) renew.findViewById(R.id.date_start)).getStartDateStr());
        SingleTextView name = renew.findViewById(R.id.renter_name);
        // The renter name arrives with a delayed reply, so the test waits for it before filling
        // the form.
        waitUntil(() -> "郑一".equals(name.getValue()));

        // The one-year button sets the term, so the renewal's end comes out as 2027-12-31, as the
        // round check below shows.
        tap(renew.findViewById(R.id.one_year));
        LeaseTestSupport.pickFirst((com.lorvafen.azb.view.WheelSelectView) renew.findViewById(R.id.pay_type));
        ((SingleTextView) renew.findViewById(R.id.rent_money)).content.setText("3500");
        tap(renew.findViewById(R.id.pay_date).findViewById(R.id.content));
        // The pay-date field opens the dynamic wheel, and its preset entry is confirmed unchanged.
        tap(open(com.lorvafen.azb.view.wheelview.WheelSelectViewDynamicActy.class).findViewById(R.id.confirm));
        ((SingleTextView) renew.findViewById(R.id.yajin)).content.setText("3500");
        tap(renew.findViewById(R.id.next));
        open(LeaseBillPlanActy.class);
        // back from the plan, the saved renewal can be submitted again (as an edit of it)
        tap(renew.findViewById(R.id.next));
        RecyclerView plan = open(LeaseBillPlanActy.class).findViewById(R.id.recyclerview);
        // getChildAt(1) needs at least two children; the start date of that row must equal the
        // renewal's start.
        waitUntil(() -> plan.getChildCount() > 1);
        assertEquals("2027-01-01", ((TextView) plan.getChildAt(1).findViewById(R.id.bill_start_date)).getText().toString());

        // the lease lists the renewal as its second round, above the first
        ViewGroup rounds = openLease(ct).findViewById(R.id.lease_container);
        // Two rounds after two submits show that the second submit edited the renewal instead of
        // adding a third round.
        assertEquals(2, rounds.getChildCount());
        assertEquals("第2次签约 2027-01-01 2027-12-31 3500", round(rounds.getChildAt(0)));
        assertEquals("第1次签约 2026-01-01 2026-12-31 3300", round(rounds.getChildAt(1)));

        // the first round edited by its own edit icon: that round alone changes
        tap(rounds.getChildAt(1).findViewById(R.id.edit_lease));
        LeaseEditActy edit = open(LeaseEditActy.class);
        SingleTextView rent = edit.findViewById(R.id.rent_money);
        // Waiting for 3300 to load keeps a late reply from overwriting the 3400 typed next.
        waitUntil(() -> "3300".equals(rent.getValue()));
        rent.content.setText("3400");
        tap(edit.findViewById(R.id.next));
        open(LeaseBillPlanActy.class);
        // Reopening the lease reads both rounds from the server: round two keeps 3500 while round
        // one now has 3400.
        ViewGroup saved = openLease(ct).findViewById(R.id.lease_container);
        assertEquals("第2次签约 2027-01-01 2027-12-31 3500", round(saved.getChildAt(0)));
        assertEquals("第1次签约 2026-01-01 2026-12-31 3400", round(saved.getChildAt(1)));
    }

    private static String round(View round) {
        // Joins the round's sign number, start, end and rent with spaces, e.g. "第1次签约 2026-01-01
        // 2026-12-31 3300", so one assertion checks a whole round.
        return ((TextView) round.findViewById(R.id.sign_no)).getText() + " "
                + ((DateSelectView) round.findViewById(R.id.date_start)).getStartDateStr() + " "
                + ((DateSelectView) round.findViewById(R.id.date_end)).getStartDateStr() + " "
                + ((SingleTextView) round.findViewById(R.id.rent_money)).getValue();
    }

    @Test
    public void deletedLeaseLeavesTheList() throws Exception {
        // The list is opened before the delete and kept, so the check below sees that list refresh
        // itself.
        LeaseListActy.jumpIn(host());
        LeaseListActy list = open(LeaseListActy.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Two children here are the count header and the one lease's row.
        waitUntil(() -> rows.getChildCount() == 2);

        LeaseInfoActy info = openLease(ct);
        tap(info.findViewById(R.id.right_iv));
        tap(menuItem(R.id.delete_lease));
        assertEquals("删除合同后，个人信息、合同信息、账单及流水记录将被清除，请谨慎操作。",
                ((TextView) dialog().findViewById(R.id.dialog_content)).getText().toString());
        // The right button confirms the delete.
        tap(dialog().findViewById(R.id.dialog_right));
        waitUntil(info::isFinishing);
        // After the delete, only the header is left, and it reads zero leases.
        waitUntil(() -> rows.getChildCount() == 1
                && "共搜索到0份租约".equals(((TextView) rows.getChildAt(0).findViewById(R.id.totle_label)).getText().toString()));

        // the room it let is free to let again: its panel on the house tab offers 租客登记
        assertEquals("租客登记", ((TextView) HouseTestSupport.firstRoomPanel().findViewById(R.id.lease_add)).getText().toString());
    }
}
