/*
 * Checks FeeAddActy, the other-fee form, which the tests start directly with a home extra. fill
 * picks the fee type through FeeTypeListActy, types the amount 150 and sets three dates in March
 * 2026 through the date picker. With home true, the test finds a tenant by searching in
 * TenantSelectActy and submits, then reads the fee back from the server's other-fee list. With
 * home false, a start after the end is refused by a toast, and once corrected the fee comes back
 * as the activity result.
 */
package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.LeaseTestSupport.addHouse;
import static com.lorvafen.azb.lease.LeaseTestSupport.addLease;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.pickDate;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.text;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitToast;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.HttpConfig;
import com.lorvafen.azb.http.beans.Fee;
import com.lorvafen.azb.http.response.RspOtherFee;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.FeeAddActy;
import com.lorvafen.azb.view.FeeTypeListActy;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.TenantSelectActy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new bill (other fee) for a tenant found by search, saved on the server; a start after the end is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeeAddTest {

    @Before
    public void setUp() throws Exception {
        signedIn();
    }

    @After
    public void tearDown() {
        LeaseTestSupport.done();
    }

    /** FeeAddActy as its extras say (no screen of the app starts it): home posts a new bill, else hands the fee back. */
    private static FeeAddActy openForm(boolean home) {
        // buildActivity(...).setup() runs the create, start and resume steps, so the form's views
        // are laid out; the only extra given is home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeeAddActy.class).putExtra("home", home);
        return Robolectric.buildActivity(FeeAddActy.class, intent).setup().get();
    }

    /** Taps a row of a picker list (its header row counts). */
    private static String tapRow(ListView list, int position) {
        // getView with a null convertView builds a fresh row for that position even when the list
        // has not laid it out, and performItemClick, with the position used as id too, fires the
        // list's item listener as a tap would.
        TextView row = (TextView) list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row.getText().toString();
    }

    /** The user picks the fee type 网费, types 150 and picks the due day and the days of March 2026. */
    private static void fill(FeeAddActy form, int startDay, int endDay) {
        tap(form.findViewById(R.id.fee_type).findViewById(R.id.content));
        FeeTypeListActy types = open(FeeTypeListActy.class);
        assertEquals("选择收费项", text(types, R.id.center_tv));
        ListView list = types.findViewById(R.id.listview);
        // A count of 4 is the header, the two fee types and the footer, so position 2 is the
        // second type, 网费.
        waitUntil(() -> list.getAdapter().getCount() == 4); // 物业费, 网费 between header and footer
        tapRow(list, 2);
        ((SingleTextView) form.findViewById(R.id.money)).content.setText("150");
        // The due day (yf_date) is always 1 March; only the start and end days come from the
        // caller.
        pickDate((DateSelectView) form.findViewById(R.id.yf_date), 2026, 3, 1);
        pickDate((DateSelectView) form.findViewById(R.id.s_date), 2026, 3, startDay);
        pickDate((DateSelectView) form.findViewById(R.id.e_date), 2026, 3, endDay);
    }

    @Test
    public void newBillForASearchedTenantIsSaved() throws Exception {
        // Only 郑十's lease sits on the house that addHouse names 幸福小区1栋101室; 王五's goes on the
        // default room h-1, so a search for 幸福 should match one lease.
        String ct = addLease("郑十", "13900000010", "2026-01-01", "2026-12-31", "2000", "0", addHouse("3000"));
        addLease("王五", "13900000011", "2026-01-01", "2026-12-31", "2000", "0");
        FeeAddActy form = openForm(true);
        assertEquals("新增账单", text(form, R.id.center_tv));
        tap(form.findViewById(R.id.tenant_select).findViewById(R.id.content));
        TenantSelectActy tenants = open(TenantSelectActy.class);
        EditText search = tenants.findViewById(R.id.search);
        search.setText("幸福");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = tenants.findViewById(R.id.listview);
        // A count of 3 is the header, the one match and the footer; position 1 is the match, whose
        // row text is the house name followed by the tenant name.
        waitUntil(() -> found.getAdapter().getCount() == 3); // only the lease of 幸福小区1栋101室
        assertEquals("幸福小区1栋101室郑十", tapRow(found, 1));
        // Once a tenant is picked, the form's field shows the name alone.
        assertEquals("郑十", ((TextView) form.findViewById(R.id.tenant_select)
                .findViewById(R.id.content)).getText().toString());
        fill(form, 1, 31);
        ((EditText) form.findViewById(R.id.remark).findViewById(R.id.content)).setText("三月网费");
        tap(form.findViewById(R.id.submit));

        waitToast("添加成功");
        // The form closing itself after the success toast is part of what is checked.
        waitUntil(form::isFinishing);
        // read back as the app's other-fee list reads it (getOtherfee by the contract)
        String body = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(HttpConfig.getOtherfee())
                .post(new okhttp3.FormBody.Builder().add("ct_id", ct).build()).build()).execute().body().string();
        RspOtherFee fees = new RspOtherFee();
        fees.parseResult(body);
        Fee fee = fees.fees.get(0);
        // Joining count, name, amount, date range and note into one string puts every field in one
        // comparison; the leading 1 shows that exactly one fee was saved for the contract.
        assertEquals("1 网费 150 2026-03-01~2026-03-31 三月网费", fees.fees.size() + " " + fee.chargename + " "
                + fee.paymoney + " " + fee.begintime + "~" + fee.endtime + " " + fee.p_note);
    }

    @Test
    public void startAfterEndIsRefusedThenTheFeeGoesBackToTheForm() {
        // home false: the form posts nothing and hands the fee back to its caller as the result.
        FeeAddActy form = openForm(false);
        // Start day 31 and end day 1 put the start after the end, which the form refuses before
        // finishing.
        fill(form, 31, 1);
        tap(form.findViewById(R.id.submit));
        waitToast("开始时间不能晚于结束时间");
        assertFalse(form.isFinishing());

        // Moving the end to the 31st gives a one-day range, 31~31, which passes because the start
        // is then not later than the end.
        pickDate((DateSelectView) form.findViewById(R.id.e_date), 2026, 3, 31);
        tap(form.findViewById(R.id.submit));
        assertEquals(FeeAddActy.RESULT_OK, shadowOf(form).getResultCode());
        Fee fee = (Fee) shadowOf(form).getResultIntent().getSerializableExtra("add_fee");
        // The fee type is checked by the chargetype value the form stores for the picked row, not
        // by its name.
        assertEquals("2 150 2026-03-31~2026-03-31", fee.chargetype + " " + fee.paymoney + " " + fee.begintime + "~" + fee.endtime);
    }
}
