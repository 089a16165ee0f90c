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
import com.lorvafen.backend.BackendStandIn;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A11: the "+" entries 5 and 8 search rooms by keyword; a room opens the reservation (5) or the lease (8) for it. */
@RunWith(RobolectricTestRunner.class)
public class HouseSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn backend = TestBackend.start();
        KnTestSupport.signIn(backend);
        OkHttpClient http = new OkHttpClient();
        for (String room : new String[]{"阳光小区1栋101", "徐汇公寓3层305"}) {
            http.newCall(new Request.Builder().url(backend.apiUrl() + "addHouse").post(new FormBody.Builder()
                    .add("xiaoqu_id", "1").add("h_detail_info", room).build()).build()).execute().close();
        }
    }

    private static Intent search(int entry, String keyword) {
        Activity host = Robolectric.setupActivity(Activity.class);
        HouseSearchActivity.Companion.open(host, entry);
        HouseSearchActivity a = Robolectric.buildActivity(HouseSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.edit_query)).setText(keyword);
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        waitFor(() -> shows(rows, "阳光小区1栋101"));
        assertFalse(shows(rows, "徐汇公寓3层305"));
        rows.getChildAt(0).findViewById(R.id.tv_room_name).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void roomFoundByKeywordOpensTheReservationOrTheLease() {
        Intent reserve = search(0, "阳光");
        assertEquals(TenantsReservationAddActivity.class.getName(), reserve.getComponent().getClassName());
        assertEquals("阳光小区1栋101", reserve.getStringExtra("house_name"));
        assertFalse(reserve.getStringExtra("h_id").isEmpty());

        Intent lease = search(1, "阳光");
        assertEquals(LeaseAddActy.class.getName(), lease.getComponent().getClassName());
    }
}
