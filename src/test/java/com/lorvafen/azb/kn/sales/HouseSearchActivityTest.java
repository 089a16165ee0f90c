/*
 * Robolectric test of HouseSearchActivity. setUp signs in and posts one whole-rent house and one
 * shared house with room A. search opens the screen for an entry from a bare host activity, types
 * a keyword, waits for the expected row and checks that the other house is absent. It then taps
 * the first row's room name and returns the intent that tap started.
 */
package com.lorvafen.azb.kn.sales;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.lease.LeaseAddActy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "+" entries 5 and 8 search the app's houses and rooms by name; a room opens the reservation (5) or the lease (8) for it. */
@RunWith(RobolectricTestRunner.class)
public class HouseSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
        // a whole-rent and a shared house as the add steps post them
        TestBackend.post("addHouse", "xiaoqu_id", "1", "xiaoqu_name", "阳光小区", "h_building", "1", "h_number", "101");
        TestBackend.post("addShareHouse", "xiaoqu_id", "2", "xiaoqu_name", "徐汇公寓", "h_building", "3", "h_number", "305",
                "rooms", "[{\"r_name\":\"A\"}]");
    }

    /**
     * Only the first child row is tapped, so the keyword must leave the found row first.
     */
    private static Intent search(int entry, String keyword, String found, String other) {
        Activity host = Robolectric.setupActivity(Activity.class);
        HouseSearchActivity.Companion.open(host, entry);
        HouseSearchActivity a = Robolectric.buildActivity(HouseSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.edit_query)).setText(keyword);
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        waitFor(() -> shows(rows, found));
        assertFalse(shows(rows, other));
        rows.getChildAt(0).findViewById(R.id.tv_room_name).performClick();
        // Returns null if the tap started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void roomFoundByKeywordOpensTheReservationOrTheLease() {
        // Entry 0 leads to the reservation screen and passes the house name and a non-empty h_id.
        Intent reserve = search(0, "阳光", "阳光小区1栋101室", "徐汇公寓");
        assertEquals(TenantsReservationAddActivity.class.getName(), reserve.getComponent().getClassName());
        assertEquals("阳光小区1栋101室", reserve.getStringExtra("house_name"));
        assertFalse(reserve.getStringExtra("h_id").isEmpty());

        // Keyword 305 matches the shared house's number, and the row name adds the room as -A.
        Intent lease = search(1, "305", "徐汇公寓3栋305室-A", "阳光小区");
        assertEquals(LeaseAddActy.class.getName(), lease.getComponent().getClassName());
    }
}
