/*
 * Exercises lease search and the lease list filter under Robolectric against a signed-in backend.
 * The search tests seed a lease, type a query into LeaseSearchActy, and follow the single hit
 * through LeaseSearchDisplayActy to LeaseInfoActy. One test seeds through
 * RegisterLeaseTest.register, so its hit is a house rather than a tenant. The filter test seeds
 * three leases with dates relative to today, so the due counts hold on any run date, then narrows
 * the list by end date through the popup. head joins the list head's five counters into one string
 * for comparison.
 */
package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.LeaseTestSupport.addLease;
import static com.lorvafen.azb.lease.LeaseTestSupport.host;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.pickDate;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.text;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** The lease list's head and its date filter; searching leases: a tenant or house hit lists its leases, and a lease opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchLeaseTest {

    @Before
    public void setUp() throws Exception {
        signedIn();
    }

    @After
    public void tearDown() {
        LeaseTestSupport.done();
    }

    @Test
    public void tenantHitListsTheLeaseThatOpens() {
        addLease("李四", "13900000007", "2026-01-01", "2026-12-31", "2800", "0");
        LeaseSearchActy.jumpIn(host());
        LeaseSearchActy search = open(LeaseSearchActy.class);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("李");
        RecyclerView hits = search.findViewById(R.id.recyclerview);
        waitUntil(() -> hits.getChildCount() == 1);
        // Each hit row carries its kind in title_tv and the matched text in content.
        assertEquals("租客", ((TextView) hits.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("李四", ((TextView) hits.getChildAt(0).findViewById(R.id.content)).getText().toString());

        // Only the content view is tapped, and that opens the leases for the hit.
        tap(hits.getChildAt(0).findViewById(R.id.content));
        LeaseSearchDisplayActy found = open(LeaseSearchDisplayActy.class);
        assertEquals("租约搜索", text(found, R.id.center_tv));
        RecyclerView leases = found.findViewById(R.id.recyclerview);
        waitUntil(() -> leases.getChildCount() == 1);
        assertEquals("承租人：李四", ((TextView) leases.getChildAt(0).findViewById(R.id.renter)).getText().toString());
        tap(leases.getChildAt(0));
        LeaseInfoActy info = open(LeaseInfoActy.class);
        waitUntil(() -> "承租人：李四".equals(text(info, R.id.renter)));

        // The search screen stays under the screens opened from it; its complish button finishes
        // it.
        tap(search.findViewById(R.id.complish));
        waitUntil(search::isFinishing);
    }

    @Test
    public void houseHitListsTheLeaseRegisteredThroughTheForm() {
        // register leaves the house 幸福小区1栋101室 leased to 周八.
        RegisterLeaseTest.register();
        LeaseSearchActy.jumpIn(host());
        LeaseSearchActy search = open(LeaseSearchActy.class);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("幸福");
        RecyclerView hits = search.findViewById(R.id.recyclerview);
        waitUntil(() -> hits.getChildCount() == 1);
        // A house match is labelled 房源 rather than 租客.
        assertEquals("房源", ((TextView) hits.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("幸福小区1栋101室", ((TextView) hits.getChildAt(0).findViewById(R.id.content)).getText().toString());

        tap(hits.getChildAt(0).findViewById(R.id.content));
        RecyclerView leases = open(LeaseSearchDisplayActy.class).findViewById(R.id.recyclerview);
        waitUntil(() -> leases.getChildCount() == 1);
        assertEquals("承租人：周八", ((TextView) leases.getChildAt(0).findViewById(R.id.renter)).getText().toString());
        tap(leases.getChildAt(0));
        LeaseInfoActy info = open(LeaseInfoActy.class);
        waitUntil(() -> "幸福小区1栋101室".equals(text(info, R.id.house_info)));
    }

    private static String head(RecyclerView rows) {
        // Child 0 of the list is the head row, so it must be laid out before this reads it.
        View head = rows.getChildAt(0);
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.totle_label, R.id.all, R.id.e_contract_num, R.id.dq_num, R.id.paper_num}) {
            // The texts are joined by single spaces, with no space before the first.
            shown.append(shown.length() == 0 ? "" : " ").append(((TextView) head.findViewById(id)).getText());
        }
        return shown.toString();
    }

    /** The head counts what is listed (e-contracts to sign, leases due within 30 days, paper); 租约结束日 keeps those ending then. */
    @Test
    public void endDateFilterKeepsTheLeasesEndingThenAndTheHeadCountsThem() {
        LocalDate today = LocalDate.now();
        // 孙一 ends in 10 days, 周二 starts tomorrow and runs a year, and 吴三 ends in 200 days. Only 周二
        // passes "1", which gives the single e-contract in the head.
        addLease("孙一", "13900000011", today.minusMonths(11).toString(), today.plusDays(10).toString(), "2000", "0");
        addLease("周二", "13900000012", today.plusDays(1).toString(), today.plusYears(1).toString(), "2100", "1");
        addLease("吴三", "13900000013", today.toString(), today.plusDays(200).toString(), "2200", "0");
        LeaseListActy.jumpIn(host());
        LeaseListActy list = open(LeaseListActy.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Requiring both the adapter count and a laid-out child keeps head from reading an unbound
        // row.
        waitUntil(() -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() > 0); // the head and 3 leases
        // The counts are 3 in all, 1 e-contract (周二), 1 ending within 30 days (孙一, at 10 days),
        // and 2 paper.
        assertEquals("共搜索到3份租约 3份 1份 1份 2份", head(rows));

        tap(list.findViewById(R.id.filter_three_ll));
        // The filter opens as a PopupWindow, found as the latest one shown through the Robolectric
        // application shadow.
        View filter = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View ends = filter.findViewById(R.id.end_range);
        // An end window from today+5 to today+15 keeps only 孙一, who ends at today+10.
        pickDate(ends.findViewById(R.id.start_date), today.plusDays(5));
        pickDate(ends.findViewById(R.id.end_date), today.plusDays(15));
        tap(filter.findViewById(R.id.confirm));
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("承租人：孙一", ((TextView) rows.getChildAt(1).findViewById(R.id.renter)).getText().toString());
        // The head recounts the filtered list: 1 lease, no e-contract, 1 due, 1 paper.
        assertEquals("共搜索到1份租约 1份 0份 1份 1份", head(rows));
    }
}
