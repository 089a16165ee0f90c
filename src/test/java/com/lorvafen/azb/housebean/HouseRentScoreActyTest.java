/*
 * Opens HouseRentScoreActy, signed in to a freshly started backend, and checks its text with
 * KnTestSupport.shows. That helper matches any visible text under a view that contains the given
 * part.
 */
package com.lorvafen.azb.housebean;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rent score page shows the week, the three panels' scores and the rights "N分以上". */
@RunWith(RobolectricTestRunner.class)
public class HouseRentScoreActyTest {

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test keeps the scores the same on every run.
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void scorePanelsAndRightsShow() {
        HouseRentScoreActy a = Robolectric.setupActivity(HouseRentScoreActy.class);
        // The week range shows up only once the score answer has arrived, so waiting on it gates
        // every check below.
        waitFor(() -> shows(a.findViewById(R.id.week_range), "12.10-12.16"));
        assertTrue(shows(a.findViewById(R.id.systme_count), "40"));
        assertTrue(shows(a.findViewById(R.id.pay_online_count), "20"));
        assertTrue(shows(a.findViewById(R.id.marketing_count), "12"));
        assertTrue(shows(a.findViewById(R.id.system_ll), "房源信息完整度"));
        assertTrue(shows(a.findViewById(R.id.right_sort_tv), "60分以上"));
        assertTrue(shows(a.findViewById(R.id.brand_sort_tv), "80分以上"));
        assertTrue(shows(a.findViewById(R.id.right_finance_tv), "90分以上"));
    }
}
