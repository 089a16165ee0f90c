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

/** L3 register a tenant, then L1 the lease list and L8 the lease show it. */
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

    private LeaseAddActy openForm() {
        LeaseAddEditActy.jumpIn(host(), "", "幸福小区1-101", "h-9", "r-9", 1);
        LeaseAddActy form = open(LeaseAddActy.class);
        assertEquals("租客登记(1/2)", text(form, R.id.center_tv));
        assertEquals("幸福小区1-101", text(form, R.id.house_info));
        return form;
    }

    private static void type(LeaseAddActy form, int id, String value) {
        ((SingleTextView) form.findViewById(id)).content.setText(value);
    }

    @Test
    public void emptyPhoneIsAskedFor() {
        LeaseAddActy form = openForm();
        tap(form.findViewById(R.id.next));
        waitToast("请输入手机号");
    }

    /** Quick range: needs a start; the end is the day before the same day a period later (month end clamped). */
    @Test
    public void quickRangeNeedsAStartAndEndsTheDayBefore() {
        LeaseAddActy form = openForm();
        tap(form.findViewById(R.id.one_month));
        waitToast("请选择租期起始日");
        assertFalse(((android.widget.RadioButton) form.findViewById(R.id.one_month)).isChecked());
        pickDate((DateSelectView) form.findViewById(R.id.date_start), 2026, 1, 31);
        tap(form.findViewById(R.id.one_month));
        assertEquals("2026-02-27", ((DateSelectView) form.findViewById(R.id.date_end)).getStartDateStr());
    }

    @Test
    public void registeredLeaseShowsInTheListAndInTheLease() {
        LeaseAddActy form = openForm();
        tap(form.findViewById(R.id.contract_w_ll));
        type(form, R.id.phone, "13911112222");
        type(form, R.id.renter_name, "周八");
        type(form, R.id.renter_idcard, "310101199001011234");
        pickDate((DateSelectView) form.findViewById(R.id.date_start), 2026, 3, 1);
        tap(form.findViewById(R.id.one_year));
        assertEquals("2027-02-28", ((DateSelectView) form.findViewById(R.id.date_end)).getStartDateStr());
        pickFirst((WheelSelectView) form.findViewById(R.id.contract_type));
        pickFirst((WheelSelectView) form.findViewById(R.id.pay_type));
        type(form, R.id.rent_money, "4500");
        assertEquals("4500", ((SingleTextView) form.findViewById(R.id.yajin)).getValue());
        tap(form.findViewById(R.id.pay_date).findViewById(R.id.content));
        tap(open(WheelSelectViewDynamicActy.class).findViewById(R.id.confirm));

        tap(form.findViewById(R.id.next));
        LeaseBillPlanActy plan = open(LeaseBillPlanActy.class);
        assertEquals("账单计划(2/2)", text(plan, R.id.center_tv));

        LeaseListActy.jumpIn(host());
        LeaseListActy list = open(LeaseListActy.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rows.getChildCount() == 2);
        View row = rows.getChildAt(1);
        assertEquals("承租人：周八", ((TextView) row.findViewById(R.id.renter)).getText().toString());
        assertEquals("租期：2026-03-01-2027-02-28", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("共搜索到1份租约", ((TextView) rows.getChildAt(0).findViewById(R.id.totle_label)).getText().toString());

        tap(row);
        LeaseInfoActy info = open(LeaseInfoActy.class);
        waitUntil(() -> "承租人：周八".equals(text(info, R.id.renter)));
        assertEquals("租约信息", text(info, R.id.center_tv));
        View round = ((android.view.ViewGroup) info.findViewById(R.id.lease_container)).getChildAt(0);
        assertEquals("第1次签约", ((TextView) round.findViewById(R.id.sign_no)).getText().toString());
        assertEquals("4500", ((SingleTextView) round.findViewById(R.id.rent_money)).getValue());
        assertEquals("2026-03-01", ((DateSelectView) round.findViewById(R.id.date_start)).getStartDateStr());
        assertEquals("2027-02-28", ((DateSelectView) round.findViewById(R.id.date_end)).getStartDateStr());
    }
}
