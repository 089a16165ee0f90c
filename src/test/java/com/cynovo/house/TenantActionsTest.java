/*
 * Drives the actions on the tenant detail screen against tenants posted to the backend. The detail
 * helper posts a tenant, keeps its oid, opens the detail and waits for it to load. dialogSaying
 * waits for the confirmation dialog by its text. After each action the tests check the screen, its
 * toast and, where it matters, the backend record. Settling out is checked for the amounts it
 * lists, with worked figures in the comments there.
 */
package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static com.lorvafen.azb.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cynovo.house.activity.ChangeManagerActivity;
import com.cynovo.house.activity.TenantDetailActivity;
import com.lorvafen.azb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tenant detail lets the user do: change keeper, settle out, delete. */
@RunWith(RobolectricTestRunner.class)
public class TenantActionsTest {

    /**
     * Set by each call of detail() so that tests can later ask the backend about the same tenant.
     */
    private String oid;

    @Before
    public void setUp() throws Exception {
        login();
    }

    /**
     * Every tenant gets the same mobile, name and keeper name, followed by the fields the test
     * passes; the six fixed strings fill the start of the array.
     */
    private Activity detail(String... fields) throws Exception {
        String[] all = new String[fields.length + 6];
        System.arraycopy(new String[]{"mobile", "13900000011", "rentername", "李四", "salesname", "赵六"}, 0, all, 0, 6);
        System.arraycopy(fields, 0, all, 6, fields.length);
        oid = post("addRenter", all).getAsJsonObject("data").get("oid").getAsString();
        Activity detail = Robolectric.buildActivity(TenantDetailActivity.class,
                new Intent().putExtra("oid", oid)).setup().get();
        // The name is awaited because the detail fills its fields only after the request answers.
        waitForText(detail, R.id.tv_rentername, "李四");
        return detail;
    }

    /**
     * The latest dialog may not exist yet or may be an older one, so both are checked on every
     * pass. String.valueOf also turns a null message into text instead of failing.
     */
    private static AlertDialog dialogSaying(String text) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
                && String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage()).contains(text));
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void keeperChosenAndConfirmedReplacesTheOneShown() throws Exception {
        Activity detail = detail("status", "2", "managerid", "9");
        assertEquals("赵六", text(detail, R.id.tv_salesname));
        tap(detail, R.id.rl_change_manage);
        // The request is peeked, not taken, so that open() can still take it; its intent is kept
        // to route the keeper screen's result back.
        Intent pick = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity keepers = open(detail, ChangeManagerActivity.class).get();
        ListView list = keepers.findViewById(R.id.lv_listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Position 1 is the first keeper after the header row.
        tapRow(list, 1);
        press(dialogSaying("确认更换租客管家？"), DialogInterface.BUTTON_POSITIVE);

        // Robolectric does not pass the result between activities, so the keeper screen's result
        // is handed to the detail here.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(keepers).getResultIntent());
        waitForText(detail, R.id.tv_salesname, "张三");
        waitForToast("管家已更换");
        // The backend record, not only the screen, now names keeper uid 1.
        assertEquals("1", post("getRenterInfo", "oid", oid).getAsJsonObject("data").get("newUid").getAsString());
    }

    @Test
    public void settlingOutShowsWhatIsRefundedAndEndsTheOrder() throws Exception {
        // approved, 11 periods of 3000 as the form counts a year's lease, one of them repaid
        Activity detail = detail("status", "2", "orderstatus", "2", "rental", "3000", "startdate", "2026-01-01",
                "enddate", "2026-12-31", "haspaynum", "0", "paidrental", "3000");
        // 11 periods times 3000 gives 33000.
        assertEquals("33000", text(detail, R.id.tv_totalrental));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_qingtui).getVisibility());
        tap(detail, R.id.bt_qingtui);
        // The total is 31200 = 30000 + 900 + 300. The principal of 30000 is 33000 minus the 3000
        // already paid; the penalty of 900 and the interest of 300 are 30% and 10% of one month's
        // 3000.
        AlertDialog dialog = dialogSaying("合计应退31200.00元");
        String shownText = String.valueOf(shadowOf(dialog).getMessage());
        assertTrue(shownText, shownText.contains("清退：李四") && shownText.contains("返还本金:30000.00元")
                && shownText.contains("违约金:900.00元") && shownText.contains("当月利息:300.00元"));
        // On this dialog the negative button is the one that carries out the settle-out.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(detail.isFinishing());
        waitForToast("清退成功");

        // A fresh detail screen reads the order back from the backend after the change.
        Activity ended = Robolectric.buildActivity(TenantDetailActivity.class,
                new Intent().putExtra("oid", oid)).setup().get();
        waitForText(ended, R.id.tv_state, "清退");
        // Once the order is settled, the settle-out button is hidden.
        assertEquals(View.GONE, ended.findViewById(R.id.bt_qingtui).getVisibility());
    }

    @Test
    public void settlingOutListsAPenaltyAndInterestUnderOneYuan() throws Exception {
        Activity detail = detail("status", "2", "orderstatus", "2", "rental", "2", "startdate", "2026-01-01",
                "enddate", "2026-12-31", "haspaynum", "0", "paidrental", "2");
        tap(detail, R.id.bt_qingtui);
        String shownText = String.valueOf(shadowOf(dialogSaying("合计应退")).getMessage());
        // With a rental of 2 the same 30% and 10% give 0.60 and 0.20, shown to two decimals with
        // the leading zero.
        assertTrue(shownText, shownText.contains("违约金:0.60元") && shownText.contains("当月利息:0.20元"));
    }

    @Test
    public void unknownTenantShowsTheServersMessage() throws Exception {
        Robolectric.buildActivity(TenantDetailActivity.class, new Intent().putExtra("oid", "999999")).setup();
        // The toast carries the text of the backend's answer.
        waitForToast("记录不存在");
    }

    @Test
    public void ownNewTenantIsDeletedAfterConfirming() throws Exception {
        // The delete icon appears for this status and keeper id.
        Activity detail = detail("status", "11", "managerid", "1");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_delete).getVisibility());
        tap(detail, R.id.iv_delete);
        // Here too, the negative button confirms.
        press(dialogSaying("确定删除租客？"), DialogInterface.BUTTON_NEGATIVE);
        // The delete is asynchronous, so finishing is awaited instead of checked once.
        waitFor(detail::isFinishing);
        waitForToast("删除成功");
        // A result of 0 means the backend no longer finds the record.
        assertEquals(0, post("getRenterInfo", "oid", oid).get("result").getAsInt());
    }
}
