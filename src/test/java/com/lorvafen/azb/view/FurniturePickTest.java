/*
 * Checks that a furniture field opens the furniture list, and that counts raised there with the
 * add buttons come back to the field as a count of items and as a JSON value. The test backend
 * supplies six entries, three public and three room ones, and the list must show them all before
 * any row is tapped.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Furniture counts set on the list come back to the contract's furniture field. */
@RunWith(RobolectricTestRunner.class)
public class FurniturePickTest {

    /**
     * Requires the row to be bound: findViewHolderForAdapterPosition gives null for a position
     * with no laid-out holder, so the test waits for row 3 before it calls this.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void countedItemsShowAsTheNumberOfItems() throws Exception {
        TestBackend.start(); // its seed: public 冰箱 洗衣机 空调, room 床 衣柜 书桌
        Activity host = host();
        FurnitureView field = inHost(host, new FurnitureView(host));

        host.findViewById(R.id.content).performClick();
        FurnitureActy screen = open(host, FurnitureActy.class).get();
        assertEquals("家电家具清单", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // The list fills from the backend on another thread. This waits for all six entries and
        // for row 3 to be bound before any row is read.
        waitUntil(() -> list.getAdapter().getItemCount() == 6 && list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("冰箱", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("床", ((TextView) row(list, 3).findViewById(R.id.name)).getText().toString());
        row(list, 0).findViewById(R.id.add_iv).performClick();
        row(list, 3).findViewById(R.id.add_iv).performClick();
        row(list, 3).findViewById(R.id.add_iv).performClick();
        screen.findViewById(R.id.confirm).performClick();

        // Two entries got a count above zero, 冰箱 once and 床 twice, so the field shows 2项 and not
        // the three taps made.
        assertEquals("2项", ((TextView) host.findViewById(R.id.content)).getText().toString());
        // Every entry is kept, including those at zero, with room listed before public. 床, the
        // first room row at position 3, is room id 1 with num 2, and 冰箱 is public id 1 with num 1.
        assertEquals("{\"room\":[{\"id\":\"1\",\"num\":2},{\"id\":\"2\",\"num\":0},{\"id\":\"3\",\"num\":0}],"
                + "\"public\":[{\"id\":\"1\",\"num\":1},{\"id\":\"2\",\"num\":0},{\"id\":\"3\",\"num\":0}]}", field.getValue());
    }
}
