/*
 * Signs in and checks that the personal info screen's five ItemInfoBar values match the signed-in
 * account. It then clicks the phone bar's field and expects SelfModifyPhoneActivity to be the next
 * screen started.
 */
package com.lorvafen.azb.kn.self;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.bar.ItemInfoBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Personal info shows the signed-in keeper; the phone row opens the phone change. */
@RunWith(RobolectricTestRunner.class)
public class SelfInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    /**
     * Returns getValue of the ItemInfoBar with the given id.
     */
    private static String value(SelfInfoActivity a, int id) {
        return ((ItemInfoBar) a.findViewById(id)).getValue();
    }

    @Test
    public void showsTheKeeperAndOpensThePhoneChange() {
        SelfInfoActivity a = Robolectric.setupActivity(SelfInfoActivity.class);
        assertEquals("张三", value(a, R.id.info_bar_1));
        assertEquals("示例公寓", value(a, R.id.info_bar_2));
        assertEquals("管理员", value(a, R.id.info_bar_3));
        assertEquals("张江店", value(a, R.id.info_bar_4));
        // The phone shows masked, with its middle four digits as ****.
        assertEquals("138****0001", value(a, R.id.info_bar_5));
        ((ItemInfoBar) a.findViewById(R.id.info_bar_5)).et_value.performClick();
        assertEquals(SelfModifyPhoneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
