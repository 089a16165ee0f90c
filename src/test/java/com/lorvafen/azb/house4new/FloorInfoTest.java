/*
 * Exercises an apartment's floor screen: it is opened for an apartment made through the server,
 * switched into edit mode, and used to add a room to a floor or a whole floor. Every read of the
 * floor list first idles the main looper, so the rows match what has been laid out. The screen
 * field holds the floor screen opened by the helper or the test, and firstFloorRooms reads through
 * it, so it is usable only after that screen is built.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.request;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitToast;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseAddApartment;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.response.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** An apartment's floors, edited from 楼层信息; 管理公寓 follows. */
@RunWith(RobolectricTestRunner.class)
public class FloorInfoTest {

    /** An apartment with floors 1 and 2, sent as step 2 of adding an apartment sends it. */
    private static String apartment() {
        // Posts two floors of three houses each, so the floor screen shows two rows and the first
        // floor three rooms; returns the new a_id.
        Map<String, String> p = new HashMap<>();
        p.put("a_name", "星河公寓");
        p.put("floor_low", "1");
        p.put("floor_high", "2");
        p.put("house_num", "3");
        p.put("floors", "[{\"floor_no\":1,\"house_num\":3},{\"floor_no\":2,\"house_num\":3}]");
        return HouseTestSupport.<Response<HouseAddApartment>>request(o -> HttpImp.addApartment(p, o)).getData().a_id;
    }

    /** The floor list as the screen's window has laid it out. */
    private static RecyclerView laidOut(HouseFloorInfoActy screen) {
        // Idling runs the tasks queued on the main looper, such as layout passes and posted
        // updates, before children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.recyclerview);
    }

    /**
     * Set by addRoomOnFirstFloor or by the test itself; JUnit makes a new test object for each
     * test, so it never carries over.
     */
    private HouseFloorInfoActy screen;

    /** Opens 楼层信息 for a new apartment, taps 编辑 and the first floor's add-room cell. */
    private Dialog addRoomOnFirstFloor() throws Exception {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseFloorInfoActy.class);
        intent.putExtra("apartmentId", apartment());
        screen = Robolectric.buildActivity(HouseFloorInfoActy.class, intent).setup().get();
        assertEquals("楼层信息", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        // Floor 1 is child 0 and floor 2 child 1.
        waitUntil(() -> laidOut(screen).getChildCount() == 2);
        assertEquals("2", ((TextView) laidOut(screen).getChildAt(1).findViewById(R.id.floor_num)).getText().toString());

        TextView edit = screen.findViewById(R.id.right_tv);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(3, laidOut(screen).getChildCount()); // the two floors and 添加楼层
        RecyclerView rooms = firstFloorRooms(); // 101, 102, 103 as posted, then the add-room cell
        // The last child of the first floor's room list is the add-room cell; its tap opens an
        // input dialog, returned for the caller to fill.
        rooms.getChildAt(rooms.getChildCount() - 1).findViewById(R.id.add_room).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private RecyclerView firstFloorRooms() {
        return laidOut(screen).getChildAt(0).findViewById(R.id.recyclerview);
    }

    @Test
    public void roomAddedToAFloorShowsOnIt() throws Exception {
        Dialog input = addRoomOnFirstFloor();
        ((EditText) input.findViewById(R.id.alert_input)).setText("104");
        input.findViewById(R.id.button1).performClick();
        // Once 104 is confirmed the floor holds four rooms plus the add cell, five children, with
        // 104 at index 3 just before the cell.
        waitUntil(() -> firstFloorRooms().getChildCount() == 5);
        assertEquals("104", ((TextView) firstFloorRooms().getChildAt(3).findViewById(R.id.roon_no)).getText().toString());
    }

    /** A floor added on 楼层信息 (opened from 管理公寓) goes on top, and 管理公寓 counts it on coming back. */
    @Test
    public void floorAddedCountsBackInManageApartment() throws Exception {
        loggedIn();
        // framentJumpIn builds the 管理公寓 intent for the new apartment; its floor count arrives
        // after setup, so it is polled until 2.
        ManageApartmentActy manage = Robolectric.buildActivity(ManageApartmentActy.class,
                ManageApartmentActy.framentJumpIn(RuntimeEnvironment.getApplication(), apartment())).setup().get();
        TextView count = manage.findViewById(R.id.floor_no);
        waitUntil(() -> "2".equals(count.getText().toString()));
        manage.findViewById(R.id.floor_info).performClick();
        screen = Robolectric.buildActivity(HouseFloorInfoActy.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        waitUntil(() -> laidOut(screen).getChildCount() == 2);
        screen.findViewById(R.id.right_tv).performClick();
        // In edit mode child 2 is the 添加楼层 row; after the tap there are four children, and the new
        // floor, numbered 3, is at index 2 after floors 1 and 2.
        laidOut(screen).getChildAt(2).findViewById(R.id.add_floor).performClick();
        waitUntil(() -> laidOut(screen).getChildCount() == 4);
        assertEquals("3", ((TextView) laidOut(screen).getChildAt(2).findViewById(R.id.floor_num)).getText().toString());
        screen.findViewById(R.id.back_iv).performClick();
        // 管理公寓 is not rebuilt, so the count must reach 3 on its own after the back tap.
        waitUntil(() -> "3".equals(count.getText().toString()));
    }

    @Test
    public void emptyRoomNumberIsRefused() throws Exception {
        Dialog input = addRoomOnFirstFloor();
        // The dialog is confirmed with its input left empty.
        input.findViewById(R.id.button1).performClick();
        assertEquals("房间号不能为空", waitToast());
    }
}
