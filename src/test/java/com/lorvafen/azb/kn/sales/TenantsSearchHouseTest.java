package com.lorvafen.azb.kn.sales;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A9, A10: tenants seeking houses, a request's detail, and a request that is not there. */
@RunWith(RobolectricTestRunner.class)
public class TenantsSearchHouseTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void requestsAreListedAndOpenTheirDetail() {
        Activity host = Robolectric.setupActivity(Activity.class);
        TenantsSearchHouseActy.Companion.jumpIn(host);
        TenantsSearchHouseActy list = Robolectric.buildActivity(TenantsSearchHouseActy.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(list.findViewById(R.id.recyclerview), "王先生"));

        TenantsSearchHouseDetailsActy.Companion.jumpIn(host, "1");
        TenantsSearchHouseDetailsActy detail = Robolectric.buildActivity(TenantsSearchHouseDetailsActy.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(detail.findViewById(R.id.renter_name), "王先生"));
        waitFor(() -> shows(detail.findViewById(R.id.subway), "2号线"));
    }

    @Test
    public void missingRequestSaysSoAndCloses() {
        Activity host = Robolectric.setupActivity(Activity.class);
        TenantsSearchHouseDetailsActy.Companion.jumpIn(host, "999");
        TenantsSearchHouseDetailsActy detail = Robolectric.buildActivity(TenantsSearchHouseDetailsActy.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitForToast("不存在该找房详情");
        waitFor(detail::isFinishing);
    }
}
