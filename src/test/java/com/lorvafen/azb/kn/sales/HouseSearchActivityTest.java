package com.lorvafen.azb.kn.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.sales.fragment.HouseSearchRoomFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A11: the "+" entries 5 and 8 open the room search for a reservation or a lease. */
@RunWith(RobolectricTestRunner.class)
public class HouseSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void entryOpensTheRoomSearchForItsKind() {
        Application app = RuntimeEnvironment.getApplication();
        HouseSearchActivity.Companion.open(app, 1);
        Intent start = shadowOf(app).getNextStartedActivity();
        HouseSearchActivity a = Robolectric.buildActivity(HouseSearchActivity.class, start).setup().get();
        assertEquals("登记租约", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        HouseSearchRoomFragment f = (HouseSearchRoomFragment) a.getSupportFragmentManager().findFragmentByTag("search");
        assertEquals(1, f.getArguments().getInt("toPage"));
        assertTrue(a.findViewById(R.id.edit_query).isShown());
    }
}
