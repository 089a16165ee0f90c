/*
 * Checks how the 月付 dashboard turns the tenants posted to the backend into counts and money
 * figures on its cell pages, and that each cell opens a screen listing those records. dashboard()
 * builds the dashboard and waits for its loaded data, then returns the cell pages, whose count
 * views and click targets the tests read and click directly. Each screen a click starts is then
 * picked up with open(). Each test posts its own records first, so the dashboard is built only
 * once the backend holds them. The last test points the app at an address with no server behind it
 * and checks the error toast.
 */
package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static com.lorvafen.azb.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cynovo.house.activity.CompanyRenterActivity;
import com.cynovo.house.activity.PayDetailActivity;
import com.cynovo.house.activity.TenantDetailActivity;
import com.cynovo.house.activity.TodayActivity;
import com.cynovo.house.activity.TodayPayActivity;
import com.cynovo.house.pager.BasePager;
import com.lorvafen.azb.R;
import com.lorvafen.azb.main4new.MonthlyManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The 月付 dashboard counting the stored tenants in its money boxes and cells, and the cells' screens: tenants in
 * one status, today's orders, today's payments and one payment's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardCellsTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    /** The 月付 dashboard once its figures are in; gives its cell pages. */
    private static List<BasePager> dashboard() throws Exception {
        MonthlyManagerActivity board = Robolectric.buildActivity(MonthlyManagerActivity.class).setup().get();
        // bean stays null until the figures arrive, so the pages are returned only after that.
        waitFor(() -> board.bean != null);
        return board.mList;
    }

    private static ListView rows(Activity screen, int count) throws Exception {
        ListView list = screen.findViewById(R.id.listview);
        // The adapter holds two entries beyond the rows, so count + 2 means exactly count rows
        // have loaded, the first at position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 2);
        return list;
    }

    @Test
    public void statusCellListsTheTenantsInThatStatus() throws Exception {
        // 李四 in status 1, with capital status 2 and money 30000, feeds the first cell and both
        // money boxes.
        post("addRenter", "mobile", "13900000011", "rentername", "李四", "orderstatus", "1", "status", "1",
                "truename", "张三", "totalrental", "36000", "h_info", "张江小区1栋101", "capitalstatus", "2", "money", "30000");
        // 王五 in status 6 feeds the third cell.
        post("addRenter", "mobile", "13700000022", "rentername", "王五", "orderstatus", "6", "status", "6",
                "truename", "张三", "totalrental", "24000", "h_info", "徐汇小区2栋202");
        List<BasePager> cells = dashboard();
        Activity board = (Activity) cells.get(0).first_count.getContext();
        // Page 0 counts by status: one in the first cell (status 1), none in the second, one in
        // the third (status 6).
        assertEquals("1", cells.get(0).first_count.getText().toString());
        assertEquals("0", cells.get(0).second_count.getText().toString());
        assertEquals("1", cells.get(0).third_count.getText().toString());
        // Both money boxes show the 30000 posted with 李四.
        assertEquals("30000", text(board, R.id.tv_totalnotloan));
        assertEquals("应收款 (元)　30000", text(board, R.id.tv_should_pay));
        cells.get(0).ll_third.performClick();
        // The third cell opens the 逾期 screen with the one status-6 tenant; the next click starts
        // the 待审核 screen checked below.
        assertEquals("逾期( 1 )", text(open(board, CompanyRenterActivity.class).get(), R.id.tv_title));
        cells.get(0).ll_first.performClick();

        Activity pending = open(board, CompanyRenterActivity.class).get();
        assertEquals("待审核( 1 )", text(pending, R.id.tv_title));
        ListView list = rows(pending, 1);
        // the quota less both tenants' rent: 王五 is queued for what is left
        assertEquals("剩余额度：-10000.0元", text(pending, R.id.left_loan));
        assertEquals("排队等额度订单数：1笔", text(pending, R.id.left_orders));
        assertTrue(rowText(tapRow(list, 1)).contains("李四"));
        started(pending, TenantDetailActivity.class);
    }

    @Test
    public void todaysApprovalsListOnlyThatKindAndOpenTheTenant() throws Exception {
        // Both tenants are approved but have different types; each type is counted in its own
        // cell, and the second cell lists the type 2 tenant, 李四.
        post("addRenter", "mobile", "13900000011", "rentername", "李四", "orderstatus", "2", "type", "2",
                "salesname", "张三", "totalloan", "30000", "totalrental", "36000");
        post("addRenter", "mobile", "13700000022", "rentername", "王五", "orderstatus", "2", "type", "1",
                "salesname", "张三", "totalloan", "20000", "totalrental", "24000");
        // Page 2 is the page whose cells open today's screens.
        BasePager cells = dashboard().get(2);
        assertEquals("1", cells.first_count.getText().toString());
        assertEquals("1", cells.second_count.getText().toString());
        cells.ll_second.performClick();

        Activity today = open((Activity) cells.ll_second.getContext(), TodayActivity.class).get();
        assertEquals("今日通过( 1 )", text(today, R.id.tv_title));
        String row = rowText(tapRow(rows(today, 1), 1));
        assertTrue(row, row.contains("李四") && row.contains("13900000011"));
        started(today, TenantDetailActivity.class);
    }

    @Test
    public void todaysPaymentOpensItsDetailWithThePenalty() throws Exception {
        // The payment is recorded with a 12.50 penalty and returns its repayid; the tenant record
        // posted next carries that id so the payment row can open this payment.
        String repayid = post("confirmPay", "ct_id", "1", "paytype", "微信", "paidrental", "3000",
                "paidpunish", "12.50", "rentername", "李四", "mobile", "13900000011", "block", "张江小区",
                "address", "1栋101", "salesname", "张三", "paytime", "1735689600", "expectpaydate", "1735689600",
                "currentperiod", "1", "rental", "3000").getAsJsonObject("data").get("repayid").getAsString();
        // A type 3 record with payment fields is what the third cell of page 2 counts.
        post("addRenter", "mobile", "13900000011", "rentername", "李四", "orderstatus", "5", "type", "3",
                "repaymoney", "3000", "repaytime", "1735689600", "repaytype", "微信", "repayid", repayid,
                "salesname", "张三");
        BasePager cells = dashboard().get(2);
        assertEquals("1", cells.third_count.getText().toString());
        cells.ll_third.performClick();

        Activity payments = open((Activity) cells.ll_third.getContext(), TodayPayActivity.class).get();
        String row = rowText(tapRow(rows(payments, 1), 1));
        // The row shows the 3000 paid with a ￥ sign in front.
        assertTrue(row, row.contains("李四") && row.contains("￥3000"));

        Activity payment = open(payments, PayDetailActivity.class).get();
        waitForText(payment, R.id.tv_rentername, "李四");
        assertEquals("微信", text(payment, R.id.tv_paytype));
        assertEquals("3000", text(payment, R.id.tv_paidrental));
        // The posted penalty makes the penalty section visible, showing 12.50 as posted.
        assertEquals(View.VISIBLE, payment.findViewById(R.id.fakuan_ll).getVisibility());
        assertEquals("12.50", text(payment, R.id.tv_paidtotal));
        assertEquals("张江小区", text(payment, R.id.tv_block));
    }

    @Test
    public void paymentDetailThatCannotReachTheServerSaysSo() throws Exception {
        // Nothing is expected to listen on port 1 of the loopback address, so the detail's request
        // fails.
        com.cynovo.house.utils.UrlUtils.baseUrl = "http://127.0.0.1:1/appapi/";
        Activity payment = Robolectric.buildActivity(PayDetailActivity.class,
                new android.content.Intent().putExtra("repayid", "1")).setup().get();
        // The failure shows only as this toast, so the test waits for it.
        waitFor(() -> "错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
