package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.LeaseTestSupport.addLease;
import static com.lorvafen.azb.lease.LeaseTestSupport.host;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.text;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L2 search leases: a tenant or house hit lists its leases, and a lease opens. */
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
        assertEquals("租客", ((TextView) hits.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("李四", ((TextView) hits.getChildAt(0).findViewById(R.id.content)).getText().toString());

        tap(hits.getChildAt(0).findViewById(R.id.content));
        LeaseSearchDisplayActy found = open(LeaseSearchDisplayActy.class);
        assertEquals("租约搜索", text(found, R.id.center_tv));
        RecyclerView leases = found.findViewById(R.id.recyclerview);
        waitUntil(() -> leases.getChildCount() == 1);
        assertEquals("承租人：李四", ((TextView) leases.getChildAt(0).findViewById(R.id.renter)).getText().toString());
        tap(leases.getChildAt(0));
        LeaseInfoActy info = open(LeaseInfoActy.class);
        waitUntil(() -> "承租人：李四".equals(text(info, R.id.renter)));

        tap(search.findViewById(R.id.complish));
        waitUntil(search::isFinishing);
    }

    @Test
    public void houseHitListsTheLeaseRegisteredThroughTheForm() {
        RegisterLeaseTest.register();
        LeaseSearchActy.jumpIn(host());
        LeaseSearchActy search = open(LeaseSearchActy.class);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("幸福");
        RecyclerView hits = search.findViewById(R.id.recyclerview);
        waitUntil(() -> hits.getChildCount() == 1);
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
}
