/*
 * Robolectric test that opens a seeker's detail with id 1 and taps its PhoneTextView until it
 * shows 13933334444, then opens TenantsPhoneCallActivity and expects that number as a row. The
 * title count must equal the adapter's item count both before and after the call-state filter, and
 * the two filter tabs start as 全部来电 and 最近7天.
 */
package com.lorvafen.azb.kn.sales;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.view.PhoneTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A seeker's phone tapped on 找房详情 is listed as a call with the count in the title, under the labelled
 * call-state and time filter tabs; the call-state filter. */
@RunWith(RobolectricTestRunner.class)
public class TenantsPhoneCallActivityTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void seekerPhoneIsListedAndTheStateFilterKeepsItsCalls() {
        Activity host = Robolectric.setupActivity(Activity.class);
        TenantsSearchHouseDetailsActy.Companion.jumpIn(host, "1");
        TenantsSearchHouseDetailsActy seeker = Robolectric.buildActivity(TenantsSearchHouseDetailsActy.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        PhoneTextView phone = seeker.findViewById(R.id.phone);
        waitFor(() -> shows(seeker.findViewById(R.id.renter_name), "王先生"));
        // The click goes to the view's content child, not to the PhoneTextView itself.
        phone.content.performClick();
        waitFor(() -> shows(phone, "13933334444"));

        TenantsPhoneCallActivity.Companion.open(host);
        TenantsPhoneCallActivity a = Robolectric.buildActivity(TenantsPhoneCallActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        waitFor(() -> shows(rows, "13933334444"));
        assertTrue(shows(rows, "浦东新区"));
        // The count comes from the adapter rather than the bound children, so it includes rows
        // that are not on screen.
        assertTrue(shows(a.findViewById(R.id.tv_title), "租客来电(" + rows.getAdapter().getItemCount() + ")"));
        assertEquals("全部来电", ((TextView) a.findViewById(R.id.mb_filter_1)).getText().toString());
        assertEquals("最近7天", ((TextView) a.findViewById(R.id.mb_filter_2)).getText().toString());

        KnTestSupport.tap(a.findViewById(R.id.mb_filter_1));
        // The option list opens in fl_content; its 未接通 entry is awaited before it is tapped.
        waitFor(() -> shows(a.findViewById(R.id.fl_content), "未接通"));
        KnTestSupport.tapText(a.findViewById(R.id.fl_content), "未接通");
        // 未接通 removes the seeker's call and leaves no row showing 已接通.
        waitFor(() -> !shows(rows, "13933334444"));
        assertFalse(shows(rows, "已接通"));
        assertTrue(shows(a.findViewById(R.id.tv_title), "租客来电(" + rows.getAdapter().getItemCount() + ")"));
    }
}
