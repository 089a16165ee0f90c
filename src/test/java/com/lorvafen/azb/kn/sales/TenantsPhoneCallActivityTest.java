package com.lorvafen.azb.kn.sales;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A1: tenant calls list with its count in the title, under the call-state and time filter tabs. */
@RunWith(RobolectricTestRunner.class)
public class TenantsPhoneCallActivityTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void callsAreListedWithTheirCount() {
        Activity host = Robolectric.setupActivity(Activity.class);
        TenantsPhoneCallActivity.Companion.open(host);
        TenantsPhoneCallActivity a = Robolectric.buildActivity(TenantsPhoneCallActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(a.findViewById(R.id.recycler_view), "绿地小区1栋101"));
        waitFor(() -> shows(a.findViewById(R.id.tv_title), "租客来电(2)"));
        assertEquals("全部来电", ((TextView) a.findViewById(R.id.mb_filter_1)).getText().toString());
        assertEquals("最近7天", ((TextView) a.findViewById(R.id.mb_filter_2)).getText().toString());
    }
}
