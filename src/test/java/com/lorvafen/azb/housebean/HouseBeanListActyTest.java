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

/** B2: bean records with the earned and spent totals. */
@RunWith(RobolectricTestRunner.class)
public class HouseBeanListActyTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void recordsShowWithTheirTotals() {
        HouseBeanListActy a = Robolectric.setupActivity(HouseBeanListActy.class);
        waitFor(() -> shows(a.findViewById(R.id.recyclerview), "发布房源"));
        assertTrue(shows(a.findViewById(R.id.recyclerview), "交易后余额1200"));
        assertTrue(shows(a.findViewById(R.id.earn_num), "+30"));
        assertTrue(shows(a.findViewById(R.id.pay_num), "-0"));
    }
}
