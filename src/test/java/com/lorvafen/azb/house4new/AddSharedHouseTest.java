/*
 * Exercises the shared-house flow from HouseFSSAddInfoActy with add_type 102 into
 * HouseFSSRoomInfoActy, using HouseTestSupport helpers for login, the picked community, finger
 * gestures and finishing on the house tab. The first test adds rooms through the list's add row
 * until there are 20 rooms plus that row, and checks that one more tap is refused. It then saves
 * and expects one house-list row per room and 20 under 信息未完善. The second test checks the 继续录入
 * choices through continueChoices. The third swipes room B left, taps 删除 and expects the saved
 * house to keep only room A.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.at;
import static com.lorvafen.azb.house4new.HouseTestSupport.continueChoices;
import static com.lorvafen.azb.house4new.HouseTestSupport.doneToHouseTab;
import static com.lorvafen.azb.house4new.HouseTestSupport.finger;
import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.pick;
import static com.lorvafen.azb.house4new.HouseTestSupport.pickedXiaoqu;
import static com.lorvafen.azb.house4new.HouseTestSupport.roomsScreen;
import static com.lorvafen.azb.house4new.HouseTestSupport.texts;
import static com.lorvafen.azb.house4new.HouseTestSupport.type;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitToast;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static com.lorvafen.azb.main.MainTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.main4new.HousePublishStatusManageActy;
import com.lorvafen.azb.view.WheelSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** A shared house from step 2 (合租) to its rooms: at most 20 rooms, then saved and listed room by room in the house list; 继续录入. */
@RunWith(RobolectricTestRunner.class)
public class AddSharedHouseTest {

    /** The list's last row (the add row), scrolled to and laid out as on the screen. */
    private static View lastRow(RecyclerView list) {
        // Scrolls to the last adapter position and idles the main looper so the RecyclerView lays
        // it out; the last attached child is then the add row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void roomsUpToTwentyThenSharedHouseSaved() throws Exception {
        loggedIn();
        HouseXiaoqu xiaoqu = pickedXiaoqu();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseFSSAddInfoActy.class);
        intent.putExtra("xiaoqu", xiaoqu);
        intent.putExtra("add_type", 102);
        HouseFSSAddInfoActy two = Robolectric.buildActivity(HouseFSSAddInfoActy.class, intent).setup().get();
        assertEquals("合租房源基础信息(2/3)", ((TextView) two.findViewById(R.id.center_tv)).getText().toString());
        type(two, R.id.building, "3");
        type(two, R.id.room, "502");
        pick(two, (WheelSelectView) two.findViewById(R.id.layout));
        type(two, R.id.floor, "5");
        ((EditText) two.findViewById(R.id.floor).findViewById(R.id.all_floor)).setText("18");
        type(two, R.id.mianji, "90");
        two.findViewById(R.id.next).performClick();

        HouseFSSRoomInfoActy rooms = Robolectric.buildActivity(HouseFSSRoomInfoActy.class,
                shadowOf(two).getNextStartedActivity()).setup().get();
        assertEquals("房间信息", ((TextView) rooms.findViewById(R.id.center_tv)).getText().toString());
        RecyclerView list = rooms.findViewById(R.id.recyclerview);
        // Example: a picked layout with 3 rooms gives 4 items and start 3, so the loop taps 17
        // times to reach 20 rooms and 21 items.
        int start = list.getAdapter().getItemCount() - 1; // the rooms of the layout picked, then the add row
        for (int i = start; i < 20; i++) {
            lastRow(list).findViewById(R.id.add_room).performClick();
        }
        assertEquals(21, list.getAdapter().getItemCount());
        // One more tap at 20 rooms is refused with a toast, and the item count stays 21.
        lastRow(list).findViewById(R.id.add_room).performClick();
        assertEquals("最多增加20个房间", waitToast());
        assertEquals(21, list.getAdapter().getItemCount());

        // The count in the label is 20 because the house list shows one row per room.
        String shown = doneToHouseTab(rooms, "分散式房源(20)"); // one row a room
        // Room rows are labelled with the room number and the room letter, as in 502-A and 502-B.
        assertTrue(shown, shown.contains("翠湖天地") && shown.contains("502-A|") && shown.contains("502-B|")
                && shown.contains("合租"));
        TextView nofull = Robolectric.buildActivity(HousePublishStatusManageActy.class).setup().get().findViewById(R.id.nofull_tv);
        // The count arrives asynchronously, so the test polls for the label instead of reading it
        // once.
        waitUntil(() -> "信息未完善(20)".equals(nofull.getText().toString())); // its rooms, none filled in yet
    }

    @Test
    public void continueInputOffersTheSameOrAnotherCommunityOrTheHouseTab() throws Exception {
        loggedIn();
        // Each test uses its own room number, 503 here, so its house can be told apart in the
        // house list.
        continueChoices(roomsScreen("503", "2"), "新增合租房源成功", 102);
    }

    @Test
    public void swipedRoomOffersDeleteAndIsLeftOutOfTheHouse() throws Exception {
        loggedIn();
        HouseFSSRoomInfoActy rooms = roomsScreen("504", "2");
        RecyclerView list = rooms.findViewById(R.id.recyclerview);
        // Child 0 is room A and child 1 room B, as the name check confirms.
        View b = list.getChildAt(1);
        assertEquals("B", ((TextView) b.findViewById(R.id.name)).getText().toString());
        // Points from 0.9 down to 0.1 across the row move the finger right to left.
        finger(b, at(b, 0.9f), at(b, 0.7f), at(b, 0.5f), at(b, 0.3f), at(b, 0.1f)); // swiped to the left
        View delete = withText(b, "删除");
        // getGlobalVisibleRect is true only when part of the view is on screen, so a 删除 that
        // exists but is still hidden fails.
        assertTrue("删除 shown", delete != null && delete.getGlobalVisibleRect(new Rect()));
        // Down and up at the same point make a tap, not a swipe.
        finger(delete, at(delete, 0.5f), at(delete, 0.5f)); // a tap on it

        assertEquals(2, list.getAdapter().getItemCount()); // room A and the add row
        String shown = texts(list);
        assertTrue(shown, shown.contains("A|") && !shown.contains("B|"));
        // The label count drops to 1 because only room A is saved.
        String house = doneToHouseTab(rooms, "分散式房源(1)");
        assertTrue(house, house.contains("504-A|") && !house.contains("504-B|"));
    }
}
