/*
 * Drives the tenant recommendation form as a logged-in user against the test backend. It first
 * checks the form's refusals in the order the form raises them, then fills the form and follows
 * the submitted application to its detail screen, the tenant list and a fresh form. The first test
 * needs the figures the form computes (first pay date, period count, total) to reach the detail
 * screen unchanged and to lower the quota. The second test checks that the repayment plan needs a
 * lease start, and that a lease ending before it starts gives no periods.
 */
package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cynovo.house.activity.AddTenantActivity;
import com.cynovo.house.activity.TenantDetailActivity;
import com.cynovo.house.activity.TenantListActivity;
import com.lorvafen.azb.R;
import com.lorvafen.azb.photopicker.PhotoPreviewActivity;
import com.lorvafen.azb.view.BuildingTextView;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.ImageSelectView;
import com.lorvafen.azb.view.SingleTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * Recommending a monthly-pay tenant: the quota, the form's checks, the new application's detail and row
 * with the total the form counted, and the quota it then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTenantTest {

    @Before
    public void setUp() throws Exception {
        // Each test opens its screens from a logged-in session.
        login();
    }

    @Test
    public void recommendedTenantOpensItsDetailAndShowsInTheTenantList() throws Exception {
        Activity form = Robolectric.buildActivity(AddTenantActivity.class).setup().get();
        assertEquals("推荐租客", text(form, R.id.title_tv));
        // The quota label is filled after the form opens, so the test waits for it before
        // comparing the amount; 50000 is the quota before any tenant is recommended.
        waitFor(() -> text(form, R.id.left_loan).startsWith("剩余额度："));
        assertEquals("剩余额度：50000.0元", text(form, R.id.left_loan));
        // An empty label means no order is queued for quota.
        assertEquals("", text(form, R.id.left_orders));

        // With nothing filled in, the unticked agreement is refused first; each later tap clears
        // one check to reach the next refusal.
        tap(form, R.id.bt_commit);
        assertEquals("请勾选同意并签署相关协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) form.findViewById(R.id.agreement)).setChecked(true);
        tap(form, R.id.bt_commit);
        assertEquals("楼栋、单元、房号不能同时为空", ShadowToast.getTextOfLatestToast());

        BuildingTextView building = form.findViewById(R.id.building);
        building.setBuilding("1");
        building.setUnit("2");
        building.setNumber("301");
        ((SingleTextView) form.findViewById(R.id.phone)).setValue("1390000");
        // "1390000" has only seven digits, so once the address is set the phone check refuses it.
        tap(form, R.id.bt_commit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((SingleTextView) form.findViewById(R.id.phone)).setValue("13900000033");
        ((SingleTextView) form.findViewById(R.id.et_block)).setValue("张江小区");
        // The lease starts ten days from today and ends the day before the same date a year later,
        // so it runs exactly one year on any day the test runs.
        LocalDate start = LocalDate.now().plusDays(10);
        LocalDate end = start.plusYears(1).minusDays(1);
        DateSelectView lease = form.findViewById(R.id.zuyue);
        lease.setStartTime(start.toString());
        lease.setEndTime(end.toString());
        ((SingleTextView) form.findViewById(R.id.et_rental)).setValue("3000");
        // the address the contract photo's upload leaves in the field (the upload itself: PhotoUploadTest)
        ((ImageSelectView) form.findViewById(R.id.image_select)).setValue(backend.baseUrl() + "files/contract.jpg");
        // Idling lets the form recompute the first pay date, the period count and the total from
        // the lease and rent before they are read.
        idle();
        // The first pay date depends on today's date, so it is read back from the form and later
        // compared with the detail screen rather than fixed.
        String firstPay = ((DateSelectView) form.findViewById(R.id.first_paydate)).getStartDateStr();
        assertEquals("11期", ((SingleTextView) form.findViewById(R.id.tv_divide_count)).getValue());
        // 33000 is the 11 periods times the 3000 monthly rent.
        assertEquals("33000元", ((SingleTextView) form.findViewById(R.id.pay_count)).getValue());
        tap(form, R.id.bt_commit);
        // A successful submit finishes the form, and the success toast is checked only after that.
        waitFor(form::isFinishing);
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());

        Activity detail = open(form, TenantDetailActivity.class).get();
        waitForText(detail, R.id.tv_state, "租客未扫码");
        assertEquals("13900000033", text(detail, R.id.tv_rentermoblie));
        assertEquals("张江小区", text(detail, R.id.tv_block));
        assertEquals("1栋2单元301室", text(detail, R.id.tv_address));
        assertEquals(start + " 至 " + end, text(detail, R.id.tv_zuyue));
        assertEquals("首次还款日为" + firstPay, text(detail, R.id.first_return));
        assertEquals("33000", text(detail, R.id.tv_totalrental));
        // 0/11 means none of the 11 periods is paid yet.
        assertEquals("0/11", text(detail, R.id.tv_totalperiods));
        tap(detail, R.id.view_contract);
        // Because a contract address was set, the contract button opens the photo preview rather
        // than a toast.
        started(detail, PhotoPreviewActivity.class);

        Activity tenants = Robolectric.buildActivity(TenantListActivity.class).setup().get();
        ListView list = tenants.findViewById(R.id.listview);
        // The adapter holds two entries besides the tenants, so a count of 3 means the one new
        // application, at position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String row = rowText(list.getAdapter().getView(1, null, list));
        // The label and the value are separate pieces of the row text, joined by "|".
        assertTrue(row, row.contains("租客未扫码") && row.contains("13900000033") && row.contains("张三")
                && row.contains("租金总额：|33000|"));

        Activity next = Robolectric.buildActivity(AddTenantActivity.class).setup().get();
        waitFor(() -> text(next, R.id.left_loan).startsWith("剩余额度："));
        // 17000 is the 50000 quota less the 33000 just recommended.
        assertEquals("剩余额度：17000.0元", text(next, R.id.left_loan));
    }

    @Test
    public void leaseEndingBeforeItStartsIsRefused() throws Exception {
        Activity form = Robolectric.buildActivity(AddTenantActivity.class).setup().get();
        // The repayment plan asks for the lease start first
        tap(form, R.id.pay_table);
        // Tapping the plan before any lease start is set gives this toast.
        assertEquals("请选择租约起始日期", ShadowToast.getTextOfLatestToast());
        DateSelectView lease = form.findViewById(R.id.zuyue);
        lease.setStartTime("2026-03-01");
        lease.setEndTime("2025-03-01");
        idle();
        assertEquals("起租日不能晚于结束日", ShadowToast.getTextOfLatestToast());
        // The inverted lease leaves the period count empty, so no plan is computed.
        assertEquals("", ((SingleTextView) form.findViewById(R.id.tv_divide_count)).getValue());
    }
}
