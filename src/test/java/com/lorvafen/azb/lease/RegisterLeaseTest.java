/*
 * Walks the two-step tenant registration (租客登记, then 账单计划) under Robolectric. It checks the form's
 * validation toasts, the quick-range end dates, and the bill plan, lease list and lease info that
 * a registration produces. openForm launches LeaseAddActy through LeaseAddEditActy.jumpIn for a
 * fixed house label. type writes straight into a SingleTextView's content, and fill sets every
 * field the form checks before the template. register chains openForm, the paper choice and fill,
 * then opens the bill plan; it is static so that SearchLeaseTest can reuse it.
 */
package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.LeaseTestSupport.host;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.pickDate;
import static com.lorvafen.azb.lease.LeaseTestSupport.pickFirst;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.text;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitToast;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.lorvafen.azb.view.wheelview.WheelSelectViewDynamicActy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tenant registered, then shown in the lease list and on the lease. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLeaseTest {

    @Before
    public void setUp() throws Exception {
        signedIn();
    }

    @After
    public void tearDown() {
        LeaseTestSupport.done();
    }

    /**
     * The house argument is passed twice to jumpIn. The asserts confirm the form opened as step 1
     * of 2 with the fixed label.
     */
    private static LeaseAddActy openForm(String house) {
        LeaseAddEditActy.jumpIn(host(), "", "幸福小区1栋101室", house, house, 1);
        LeaseAddActy form = open(LeaseAddActy.class);
        assertEquals("租客登记(1/2)", text(form, R.id.center_tv));
        assertEquals("幸福小区1栋101室", text(form, R.id.house_info));
        return form;
    }

    /**
     * Sets text directly on the SingleTextView's content field, without simulated key events.
     */
    private static void type(LeaseAddActy form, int id, String value) {
        ((SingleTextView) form.findViewById(id)).content.setText(value);
    }

    @Test
    public void emptyPhoneIsAskedFor() {
        LeaseAddActy form = openForm("h-9");
        tap(form.findViewById(R.id.next));
        waitToast("请输入手机号");
    }

    /** Quick range: needs a start; the end is the day before the same day a period later (month end clamped). */
    @Test
    public void quickRangeNeedsAStartAndEndsTheDayBefore() {
        LeaseAddActy form = openForm("h-9");
        // Without a start date the quick range is refused with a toast, and one_month stays
        // unchecked.
        tap(form.findViewById(R.id.one_month));
        waitToast("请选择租期起始日");
        assertFalse(((android.widget.RadioButton) form.findViewById(R.id.one_month)).isChecked());
        pickDate((DateSelectView) form.findViewById(R.id.date_start), 2026, 1, 31);
        tap(form.findViewById(R.id.one_month));
        // Start 2026-01-31 plus one month is clamped to 2026-02-28, and the day before that is
        // 2026-02-27.
        assertEquals("2026-02-27", ((DateSelectView) form.findViewById(R.id.date_end)).getStartDateStr());
    }

    /** An e-contract (the form's default) filled in but with no template picked. */
    @Test
    public void eContractNeedsATemplate() {
        LeaseAddActy form = openForm("h-9");
        fill(form);
        tap(form.findViewById(R.id.next));
        waitToast("请选择合同模板");
    }

    /** 租客登记 for a stored house as a user fills it: paper, 周八, a year from 2026-03-01, 月付 4500; 下一步. */
    static LeaseBillPlanActy register() {
        // addHouse stores a house, so the lease is registered against a house the backend knows.
        LeaseAddActy form = openForm(LeaseTestSupport.addHouse(""));
        // Tapping contract_w_ll switches from the default e-contract to paper, which needs no
        // template.
        tap(form.findViewById(R.id.contract_w_ll));
        fill(form);
        tap(form.findViewById(R.id.next));
        return open(LeaseBillPlanActy.class);
    }

    private static void fill(LeaseAddActy form) {
        type(form, R.id.phone, "13911112222");
        type(form, R.id.renter_name, "周八");
        type(form, R.id.renter_idcard, "310101199001011234");
        pickDate((DateSelectView) form.findViewById(R.id.date_start), 2026, 3, 1);
        tap(form.findViewById(R.id.one_year));
        // One year from 2026-03-01 ends the day before 2027-03-01, which is 2027-02-28.
        assertEquals("2027-02-28", ((DateSelectView) form.findViewById(R.id.date_end)).getStartDateStr());
        // The first wheel entries are taken for both contract type and pay type.
        pickFirst((WheelSelectView) form.findViewById(R.id.contract_type));
        pickFirst((WheelSelectView) form.findViewById(R.id.pay_type));
        type(form, R.id.rent_money, "4500");
        // The deposit follows the rent: typing 4500 into rent_money fills yajin with 4500.
        assertEquals("4500", ((SingleTextView) form.findViewById(R.id.yajin)).getValue());
        // pay_date opens WheelSelectViewDynamicActy; confirming there keeps its preselected value.
        tap(form.findViewById(R.id.pay_date).findViewById(R.id.content));
        tap(open(WheelSelectViewDynamicActy.class).findViewById(R.id.confirm));
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void registeredLeaseShowsInTheListAndInTheLease() {
        LeaseBillPlanActy plan = register();
        assertEquals("账单计划(2/2)", text(plan, R.id.center_tv));
        RecyclerView bills = plan.findViewById(R.id.recyclerview);
        // More than two children means the deposit head, the period-1 rent row and the deposit row
        // have all been bound.
        waitUntil(() -> bills.getChildCount() > 2);
        // Row 0 is the deposit summary. Rows 1 and 2 make up period 1: a rent row with its date
        // range, and a deposit row whose head is hidden and whose total is 4500 + 4500 = 9000.
        assertEquals("房屋押金：4500", shown(bills.getChildAt(0), R.id.deposit));
        View rent = bills.getChildAt(1);
        View deposit = bills.getChildAt(2);
        assertEquals("第1期 2026-03-01 2026-03-31 房租 4500", shown(rent, R.id.bill_key) + " "
                + shown(rent, R.id.bill_start_date) + " " + shown(rent, R.id.bill_end_date) + " "
                + shown(rent, R.id.bill_name) + " " + shown(rent, R.id.bill_value));
        assertEquals(View.GONE, deposit.findViewById(R.id.head).getVisibility());
        assertEquals("押金 4500 9000", shown(deposit, R.id.bill_name) + " " + shown(deposit, R.id.bill_value) + " "
                + shown(deposit, R.id.total));
        // row(bills, 3) reads the fourth row, which starts period 2.
        assertEquals("第2期", shown(LeaseTestSupport.row(bills, 3), R.id.bill_key));

        LeaseListActy.jumpIn(host());
        LeaseListActy list = open(LeaseListActy.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Child 0 is the head with the count, and child 1 is the only lease.
        waitUntil(() -> rows.getChildCount() == 2);
        View row = rows.getChildAt(1);
        assertEquals("承租人：周八", ((TextView) row.findViewById(R.id.renter)).getText().toString());
        assertEquals("幸福小区1栋101室", shown(row, R.id.house_info));
        // The range is the start and end dates joined by a single hyphen.
        assertEquals("租期：2026-03-01-2027-02-28", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("共搜索到1份租约", ((TextView) rows.getChildAt(0).findViewById(R.id.totle_label)).getText().toString());

        tap(row);
        LeaseInfoActy info = open(LeaseInfoActy.class);
        waitUntil(() -> "承租人：周八".equals(text(info, R.id.renter)));
        assertEquals("租约信息", text(info, R.id.center_tv));
        // lease_container holds one view per signing round; the first round must echo the
        // registered rent and dates.
        View round = ((android.view.ViewGroup) info.findViewById(R.id.lease_container)).getChildAt(0);
        assertEquals("第1次签约", ((TextView) round.findViewById(R.id.sign_no)).getText().toString());
        assertEquals("4500", ((SingleTextView) round.findViewById(R.id.rent_money)).getValue());
        assertEquals("2026-03-01", ((DateSelectView) round.findViewById(R.id.date_start)).getStartDateStr());
        assertEquals("2027-02-28", ((DateSelectView) round.findViewById(R.id.date_end)).getStartDateStr());
    }
}
