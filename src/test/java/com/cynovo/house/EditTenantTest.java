/*
 * Posts a sent-back application with a room-number reason and opens the edit screen on it. The
 * tests then check the reason text, the contract check, the repayment plan built from the first
 * pay date and rent, the total for a rent that is no number, and a corrected submission reaching
 * the backend. openForm stores the posted application's oid and the opened screen in the fields
 * every test uses; calling it again replaces both with a new application.
 */
package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static com.lorvafen.azb.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cynovo.house.activity.EditInformationActivity;
import com.cynovo.house.activity.PayPlanTableActy;
import com.lorvafen.azb.R;
import com.lorvafen.azb.view.SingleTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Editing a sent-back application and its repayment plan. */
@RunWith(RobolectricTestRunner.class)
public class EditTenantTest {

    /**
     * The edit screen opened by the latest openForm call.
     */
    private Activity form;

    /**
     * Id the backend returned for the application behind form.
     */
    private String oid;

    @Before
    public void setUp() throws Exception {
        login();
        // "[]" posts the application with no contract.
        openForm("[]");
    }

    private void openForm(String contract) throws Exception {
        openForm(contract, "2025-01-05");
    }

    private void openForm(String contract, String firstPayDate) throws Exception {
        // Status 3 with a reason and h_room as the field to edit makes it a sent-back application;
        // the plan's dates are counted from firstPayDate.
        oid = post("addRenter", "mobile", "13900000011", "rentermoblie", "13900000011", "rentername", "李四",
                "status", "3", "starttime", "1735660800", "endtime", "1767196800", "rental", "3000",
                "house_block", "张江小区", "h_building", "1", "h_unit", "2", "h_number", "3", "h_room", "301",
                "firstpaydate", firstPayDate, "haspaynum", "0", "managerid", "1", "reason_data", "[\"房号有误\"]",
                "neededitfields", "[\"h_room\"]", "agreement", contract).getAsJsonObject("data").get("oid").getAsString();
        form = Robolectric.buildActivity(EditInformationActivity.class,
                new Intent().putExtra("oid", oid).putExtra("from", "detail")).setup().get();
        // The phone is filled only once the application has loaded, so each test starts from a
        // filled form.
        waitFor(() -> "13900000011".equals(((SingleTextView) form.findViewById(R.id.phone)).getValue()));
    }

    @Test
    public void sentBackApplicationShowsTheReasonAndNeedsTheContract() throws Exception {
        assertTrue(text(form, R.id.tv_edit_infor), text(form, R.id.tv_edit_infor).contains("房号有误"));
        ((CheckBox) form.findViewById(R.id.agreement)).setChecked(true);
        tap(form, R.id.bt_commit);
        // With the agreement ticked but no contract, the submit is refused.
        assertEquals("请上传合同", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repaymentPlanListsOneRowPerMonth() throws Exception {
        tap(form, R.id.pay_table);
        Activity plan = open(form, PayPlanTableActy.class).get();
        assertEquals("还款计划表", text(plan, R.id.headname));
        LinearLayout rows = plan.findViewById(R.id.container);
        String periods = ((SingleTextView) form.findViewById(R.id.tv_divide_count)).getValue();
        assertEquals(periods, rows.getChildCount() + "期");
        // The plan has one row per period in the form's count, at least 11.
        assertTrue(periods, rows.getChildCount() >= 11);
        // Rows start at the posted first pay date and step one month at a time, each for the 3000
        // rent.
        assertEquals("首期|￥3000.0|2025-01-05|", rowText(rows.getChildAt(0)));
        assertEquals("2期|￥3000.0|2025-02-05|", rowText(rows.getChildAt(1)));
    }

    @Test
    public void repaymentPlanFromThe31stKeepsFebruary() throws Exception {
        openForm("[]", "2025-01-31");
        tap(form, R.id.pay_table);
        LinearLayout rows = open(form, PayPlanTableActy.class).get().findViewById(R.id.container);
        // From 2025-01-31 the second date is cut back to 2025-02-28, yet the third is 2025-03-31
        // and not 03-28, so each date is counted from the first date rather than from the row
        // before.
        assertEquals("2期|￥3000.0|2025-02-28|", rowText(rows.getChildAt(1)));
        assertEquals("3期|￥3000.0|2025-03-31|", rowText(rows.getChildAt(2)));
    }

    @Test
    public void monthlyRentThatIsNoNumberTotalsNothing() throws Exception {
        ((SingleTextView) form.findViewById(R.id.et_rental)).setValue(".");
        // "." parses to no number, so the total shows 0元 rather than failing.
        assertEquals("0元", ((SingleTextView) form.findViewById(R.id.pay_count)).getValue());
    }

    @Test
    public void correctedApplicationIsSentAndTheDetailReloads() throws Exception {
        // One contract file lets the submit pass the contract check.
        openForm("[\"contract-1.jpg\"]");
        ((com.lorvafen.azb.view.BuildingTextView) form.findViewById(R.id.building)).setRoom("302");
        ((CheckBox) form.findViewById(R.id.agreement)).setChecked(true);
        tap(form, R.id.bt_commit);
        waitFor(form::isFinishing);
        // The finished screen returns isModify as true in its result, which the detail screen that
        // opened it reads.
        assertTrue(org.robolectric.Shadows.shadowOf(form).getResultIntent().getBooleanExtra("isModify", false));
        // The backend now holds the corrected room.
        assertEquals("302", post("getRenterInfo", "oid", oid).getAsJsonObject("data").get("h_room").getAsString());
    }
}
