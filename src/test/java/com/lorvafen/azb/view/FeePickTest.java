package com.lorvafen.azb.view;

import static com.lorvafen.azb.view.ViewTestSupport.host;
import static com.lorvafen.azb.view.ViewTestSupport.inHost;
import static com.lorvafen.azb.view.ViewTestSupport.open;
import static com.lorvafen.azb.view.ViewTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.backend.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Renter-borne fees ticked on the fee screen come back to the contract's fee field. */
@RunWith(RobolectricTestRunner.class)
public class FeePickTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(); // its seed has the fee types 1 水费 and 2 电费
    }

    private static FeeSelectAtcy openFees(Activity host) throws Exception {
        host.findViewById(R.id.content).performClick();
        final FeeSelectAtcy screen = open(host, FeeSelectAtcy.class).get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // The list fills only after the backend answers, and the test clicks inside row 1, so it
        // waits for two items and a bound holder at position 1.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        return screen;
    }

    @Test
    public void tickedFeesShowAsACountAndReadOnlyHidesConfirm() throws Exception {
        Activity host = host();
        FeeSelectView field = inHost(host, new FeeSelectView(host));
        // Fee 1 starts ticked, so ticking fee 2 makes two.
        field.setSelectedIds("1");

        FeeSelectAtcy screen = openFees(host);
        assertEquals("租客承担费用", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("电费", ((TextView) row.findViewById(R.id.fee_name)).getText().toString());
        row.findViewById(R.id.select_iv).performClick();
        screen.findViewById(R.id.confirm).performClick();

        // The field shows the number of ticked fees and keeps their ids comma-joined, 1 then 2.
        assertEquals("2个费用", ((TextView) host.findViewById(R.id.content)).getText().toString());
        assertEquals("1,2", field.getValue());

        // The screen is reopened after the field turns read-only, to check that confirm is gone.
        field.setCanEdit(false);
        screen = openFees(host);
        assertEquals(View.GONE, screen.findViewById(R.id.confirm).getVisibility());
    }
}
