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

/** What the tenant detail lets the user do: change keeper (C5), settle out (C6), delete (C7). */
@RunWith(RobolectricTestRunner.class)
public class TenantActionsTest {

    private String oid;

    @Before
    public void setUp() throws Exception {
        login();
    }

    private Activity detail(String... fields) throws Exception {
        String[] all = new String[fields.length + 6];
        System.arraycopy(new String[]{"mobile", "13900000011", "rentername", "李四", "salesname", "赵六"}, 0, all, 0, 6);
        System.arraycopy(fields, 0, all, 6, fields.length);
        oid = post("addRenter", all).getAsJsonObject("data").get("oid").getAsString();
        Activity detail = Robolectric.buildActivity(TenantDetailActivity.class,
                new Intent().putExtra("oid", oid)).setup().get();
        waitForText(detail, R.id.tv_rentername, "李四");
        return detail;
    }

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
        Intent pick = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity keepers = open(detail, ChangeManagerActivity.class).get();
        ListView list = keepers.findViewById(R.id.lv_listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        tapRow(list, 1);
        press(dialogSaying("确认更换租客管家？"), DialogInterface.BUTTON_POSITIVE);

        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(keepers).getResultIntent());
        waitForText(detail, R.id.tv_salesname, "张三");
        assertEquals("1", post("getRenterInfo", "oid", oid).getAsJsonObject("data").get("newUid").getAsString());
    }

    @Test
    public void settlingOutShowsWhatIsRefundedAndEndsTheOrder() throws Exception {
        Activity detail = detail("status", "2", "username", "李四", "capital", "1000", "break", "50",
                "other", "10", "refund", "1060");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_qingtui).getVisibility());
        tap(detail, R.id.bt_qingtui);
        AlertDialog dialog = dialogSaying("合计应退1060.00元");
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("清退：李四"));
        int shown = org.robolectric.shadows.ShadowToast.shownToastCount();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(detail.isFinishing());
        waitForToastAfter(shown);
    }

    @Test
    public void ownNewTenantIsDeletedAfterConfirming() throws Exception {
        Activity detail = detail("status", "11", "managerid", "1");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_delete).getVisibility());
        tap(detail, R.id.iv_delete);
        press(dialogSaying("确定删除租客？"), DialogInterface.BUTTON_NEGATIVE);
        waitFor(detail::isFinishing);
        assertEquals(0, post("getRenterInfo", "oid", oid).get("result").getAsInt());
    }
}
