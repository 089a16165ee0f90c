/*
 * Checks the tenant house-request list and detail screens against the requests the test backend
 * holds after sign-in. The list starts with two requests, 王先生 and 李女士, counted in center_tv as
 * 租客求租(2). Screens opened with Companion.jumpIn are built from the Intent taken from the host's
 * shadow. Filters are checked through the count and the rows shown.
 */
package com.lorvafen.azb.kn.sales;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertTrue;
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

/** Tenants seeking houses and their filters, a request's detail, and a request that is not there. */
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

    /** The 户型需求 filter and 更多's phone list only the matching requests. */
    @Test
    public void filtersListOnlyTheMatchingRequests() {
        TenantsSearchHouseActy list = Robolectric.setupActivity(TenantsSearchHouseActy.class);
        android.view.View rows = list.findViewById(R.id.recyclerview);
        waitFor(() -> shows(list.findViewById(R.id.center_tv), "租客求租(2)"));
        // 合租 keeps one request, 李女士's, and the count drops to (1).
        KnTestSupport.chooseFilter(list, R.id.mb_filter_1, "合租");
        waitFor(() -> shows(list.findViewById(R.id.center_tv), "租客求租(1)") && !shows(rows, "王先生"));
        assertTrue(shows(rows, "李女士"));
        KnTestSupport.chooseFilter(list, R.id.mb_filter_1, "全部");
        waitFor(() -> shows(list.findViewById(R.id.center_tv), "租客求租(2)"));
        // Back at 全部, the phone field of 更多 set to "3333" keeps 王先生 and drops 李女士.
        KnTestSupport.tap(list.findViewById(R.id.mb_filter_2));
        ((android.widget.EditText) list.findViewById(R.id.ed_input_house_phone)).setText("3333");
        KnTestSupport.tap(list.findViewById(R.id.btn_confirm));
        waitFor(() -> shows(rows, "王先生") && !shows(rows, "李女士"));
    }

    @Test
    public void missingRequestSaysSoAndCloses() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Id "999" is not among the backend's requests.
        TenantsSearchHouseDetailsActy.Companion.jumpIn(host, "999");
        TenantsSearchHouseDetailsActy detail = Robolectric.buildActivity(TenantsSearchHouseDetailsActy.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitForToast("不存在该找房详情");
        // The screen finishes after the toast, closing by itself rather than staying empty.
        waitFor(detail::isFinishing);
    }
}
