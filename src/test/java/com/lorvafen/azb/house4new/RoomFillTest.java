package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.pick;
import static com.lorvafen.azb.house4new.HouseTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.adapter.HousePerfectRoomAdapter;
import com.lorvafen.azb.house4new.bean.HouseRoom;
import com.lorvafen.azb.view.WheelSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** H10 from H9: a room of a shared house filled in on 完善房间信息 shows as filled and is kept for submit. */
@RunWith(RobolectricTestRunner.class)
public class RoomFillTest {

    @Test
    public void filledRoomShowsAsFilledInTheRoomList() throws Exception {
        loggedIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<HouseRoom> rooms = new ArrayList<>();
        HouseRoom a = new HouseRoom();
        a.r_name = "A";
        rooms.add(a);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new HousePerfectRoomAdapter(host, rooms));
        host.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        TextView state = row.findViewById(R.id.content);
        assertEquals("A", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("未完善", state.getText().toString());

        state.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        HousePerfectRoomInfoActy form = Robolectric.buildActivity(HousePerfectRoomInfoActy.class, intent).setup().get();
        assertEquals("完善房间信息", ((TextView) form.findViewById(R.id.center_tv)).getText().toString());
        type(form, R.id.mianji, "18");
        type(form, R.id.rent_money, "2600");
        type(form, R.id.yajin, "2600");
        pick(form, (WheelSelectView) form.findViewById(R.id.pay_type));
        form.findViewById(R.id.save).performClick();

        assertTrue(form.isFinishing());
        assertEquals("已完善", state.getText().toString());
        assertEquals("2600", rooms.get(0).r_rent);
        assertTrue(rooms.get(0).isComplished);
    }
}
