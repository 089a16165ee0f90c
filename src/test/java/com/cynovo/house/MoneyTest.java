/*
 * Checks the loan and receipt screens against two orders that setUp posts to the backend. One
 * order appears on the pending-receipt tab and the other on the settled tab. The tab helper finds
 * a tab's list by its pager fragment tag and waits until the rows arrive. Each test taps a row,
 * starts the detail screen that the tap asked for, and reads its fields. One test opens the detail
 * screen directly for an order that does not exist.
 */
package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static com.lorvafen.azb.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.cynovo.house.activity.AlreadyLeandDetailActivity;
import com.cynovo.house.activity.AlreadySettleDeatilActivity;
import com.cynovo.house.activity.MoneyActivity;
import com.cynovo.house.activity.TenantDetailActivity;
import com.lorvafen.azb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Loans and receipts by tab and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Before
    public void setUp() throws Exception {
        login();
        // This order is the one found on tab 1 by the pending-receipt test; it has loan fields but
        // no refund fields.
        post("addRenter", "mobile", "13900000011", "rentername", "李四", "orderstatus", "2", "capitalstatus", "2",
                "money", "30000", "time", "1735689600", "totalloan", "30000", "totalrental", "36000",
                "totalperiods", "12", "salesname", "张三", "addtime", "1735689600", "loantime", "1735689600");
        // This order is the one found on tab 2 by the settled test. Its refund_capital of 500 and
        // refund_interest of 20 are what the detail shows as return_money and lixi.
        post("addRenter", "mobile", "13700000022", "rentername", "王五", "orderstatus", "10", "capitalstatus", "3",
                "money", "24000", "time", "1735689600", "totalrefund", "24000", "totalrental", "24000",
                "totalloan", "20000", "paidtotal", "24000", "totalperiods", "8", "salesname", "张三",
                "addtime", "1735689600", "endtime", "1767225600",
                "refundtime", "1767225600", "refund_capital", "500", "refund_penalty", "0", "refund_interest", "20");
    }

    /** The list of the tab at index (已收款 0, 待收款 1, 已结清 2, 待结清 3) once it shows rows. */
    private static ListView tab(Activity money, int index, int rows) throws Exception {
        ListView list = ((FragmentActivity) money).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.id_vp + ":" + index).getView().findViewById(R.id.listview);
        // The adapter is set only after the request answers, so null is checked first. The two
        // extra rows sit around the data rows, so with one order the count is 3 and that order is
        // at position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
        return list;
    }

    @Test
    public void pendingReceiptOpensItsDetailWithTheTimeNotYetSet() throws Exception {
        // The currentItem extra opens the pager on tab 1.
        Activity money = Robolectric.buildActivity(MoneyActivity.class,
                new Intent().putExtra("currentItem", 1)).setup().get();
        String row = rowText(tapRow(tab(money, 1, 1), 1));
        assertTrue(row, row.contains("李四") && row.contains("￥30000"));

        Activity detail = open(money, AlreadyLeandDetailActivity.class).get();
        // The detail loads asynchronously, so its amount is awaited before the other fields are
        // read.
        waitForText(detail, R.id.tv_count, "30000");
        assertEquals("待收款详情", text(detail, R.id.tv_title));
        // Dashes stand for a time the order does not have.
        assertEquals("————", text(detail, R.id.tv_date));
        assertEquals("12", text(detail, R.id.tv_divide_number));
        assertEquals("李四", text(detail, R.id.tv_name));
        ((AlreadyLeandDetailActivity) detail).detail(null);
        // The detail handler is called with a null view. The check passes only if it asked to
        // start the tenant detail, using the order it loaded.
        started(detail, TenantDetailActivity.class);
    }

    @Test
    public void unknownOrderShowsNoDetailToOpen() throws Exception {
        Activity detail = Robolectric.buildActivity(AlreadyLeandDetailActivity.class, new Intent()
                .putExtra("oid", "999999").putExtra("strTitle", "已收款详情")).setup().get();
        // The lookup of order 999999 is allowed to answer before the handler runs.
        idle();
        ((AlreadyLeandDetailActivity) detail).detail(null);
        // With no order loaded, the handler asks for no screen at all.
        assertNull(org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void settledOrderShowsRefundAndInterestAndDashesForAnUnsetTime() throws Exception {
        Activity money = Robolectric.buildActivity(MoneyActivity.class,
                new Intent().putExtra("currentItem", 0)).setup().get();
        // Page 2 is reached by tapping yjq rather than through the extra, so its fragment is
        // created and loads.
        tap(money, R.id.yjq);
        tapRow(tab(money, 2, 1), 1);

        Activity detail = open(money, AlreadySettleDeatilActivity.class).get();
        waitForText(detail, R.id.tv_name, "王五");
        assertEquals("已结清详情", text(detail, R.id.tv_title));
        // 24000 is posted as money, totalrefund, totalrental and paidtotal alike, so this check
        // does not tell which field feeds tv_count.
        assertEquals("24000", text(detail, R.id.tv_count));
        assertEquals("20000", text(detail, R.id.tv_totalloan));
        assertEquals("500", text(detail, R.id.return_money));
        assertEquals("20", text(detail, R.id.lixi));
        // Dashes are shown although endtime and refundtime are posted.
        assertEquals("————", text(detail, R.id.tv_date));
    }
}
