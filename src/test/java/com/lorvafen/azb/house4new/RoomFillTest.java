/*
 * Walks through filling a room from the rooms step of adding a scattered house. roomsScreen opens
 * HouseFSSRoomInfoActy, and tapping a row's state text starts HousePerfectRoomInfoActy. The test
 * builds that screen by hand from the captured intent. A malformed rent is refused first, then a
 * valid one closes the form, and the row updates in place. doneToHouseTab finishes the flow and
 * returns the text shown on the 分散式房源(1) tab.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.doneToHouseTab;
import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.pick;
import static com.lorvafen.azb.house4new.HouseTestSupport.roomsScreen;
import static com.lorvafen.azb.house4new.HouseTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.WheelSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A room of a shared house, filled in on 完善房间信息 from the rooms step of adding it, shows as filled and is saved with the house. */
@RunWith(RobolectricTestRunner.class)
public class RoomFillTest {

    @Test
    public void filledRoomShowsAsFilledInTheRoomList() throws Exception {
        loggedIn();
        HouseFSSRoomInfoActy rooms = roomsScreen("505", "1");
        // The first laid-out row of the list is the room checked throughout, named "A".
        View row = ((RecyclerView) rooms.findViewById(R.id.recyclerview)).getChildAt(0);
        TextView state = row.findViewById(R.id.content);
        assertEquals("A", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("未完善", state.getText().toString());

        state.performClick();
        Intent intent = shadowOf(rooms).getNextStartedActivity();
        HousePerfectRoomInfoActy form = Robolectric.buildActivity(HousePerfectRoomInfoActy.class, intent).setup().get();
        assertEquals("完善房间信息", ((TextView) form.findViewById(R.id.center_tv)).getText().toString());
        type(form, R.id.mianji, "18");
        type(form, R.id.rent_money, "2600");
        type(form, R.id.yajin, "2600");
        pick(form, (WheelSelectView) form.findViewById(R.id.pay_type));
        // The rent is overwritten with "." after every other field is valid, so the refusal can
        // only come from the rent check. The toast is matched by its prefix.
        type(form, R.id.rent_money, ".");
        form.findViewById(R.id.save).performClick();
        String toast = HouseTestSupport.waitToast();
        assertTrue(toast, toast.startsWith("请填写正确的月租金"));
        assertFalse(form.isFinishing());

        type(form, R.id.rent_money, "2600");
        form.findViewById(R.id.save).performClick();

        // This is asserted right after the click, with no wait, so the form must finish within the
        // click itself.
        assertTrue(form.isFinishing());
        // state is the same TextView read before the form opened, so this shows the row was
        // updated in place.
        assertEquals("已完善", state.getText().toString());
        String house = doneToHouseTab(rooms, "分散式房源(1)");
        // The house text must carry the room as "505-A|" together with its rent of 2600.
        assertTrue(house, house.contains("505-A|") && house.contains("2600"));
    }
}
