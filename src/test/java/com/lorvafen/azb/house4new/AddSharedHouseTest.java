package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.continueChoices;
import static com.lorvafen.azb.house4new.HouseTestSupport.houseTab;
import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.pick;
import static com.lorvafen.azb.house4new.HouseTestSupport.pickedXiaoqu;
import static com.lorvafen.azb.house4new.HouseTestSupport.texts;
import static com.lorvafen.azb.house4new.HouseTestSupport.type;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitToast;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.main4new.HousePublishStatusManageActy;
import com.lorvafen.azb.view.WheelSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** H9: a shared house from step 2 (合租) to its rooms: at most 20 rooms, then saved and listed room by room (H1); 继续录入. */
@RunWith(RobolectricTestRunner.class)
public class AddSharedHouseTest {

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list;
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
        int start = list.getAdapter().getItemCount() - 1; // the rooms of the layout picked, then the add row
        for (int i = start; i < 20; i++) {
            laidOut(list).getChildAt(list.getChildCount() - 1).findViewById(R.id.add_room).performClick();
        }
        assertEquals(21, list.getAdapter().getItemCount());
        laidOut(list).getChildAt(list.getChildCount() - 1).findViewById(R.id.add_room).performClick();
        assertEquals("最多增加20个房间", waitToast());
        assertEquals(21, list.getAdapter().getItemCount());

        ShadowToast.reset();
        rooms.findViewById(R.id.complish).performClick();
        assertEquals("新增合租房源成功", waitToast());
        Intent[] back = {null};
        waitUntil(() -> (back[0] = shadowOf(rooms).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), back[0].getComponent().getClassName());
        assertEquals(2, back[0].getIntExtra("toHouseType", 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().newIntent(back[0]).get();
        View tab = houseTab(main);
        TextView title = tab.findViewById(R.id.center_tv);
        waitUntil(() -> "分散式房源(20)".equals(title.getText().toString())); // one row a room
        String shown = texts(tab.findViewById(R.id.fss_layout));
        assertTrue(shown, shown.contains("翠湖天地") && shown.contains("502-A|") && shown.contains("502-B|")
                && shown.contains("合租"));
        TextView nofull = Robolectric.buildActivity(HousePublishStatusManageActy.class).setup().get().findViewById(R.id.nofull_tv);
        waitUntil(() -> "信息未完善(20)".equals(nofull.getText().toString())); // S10: its rooms, none filled in yet
    }

    @Test
    public void continueInputOffersTheSameOrAnotherCommunityOrTheHouseTab() throws Exception {
        loggedIn();
        HouseXiaoqu xiaoqu = pickedXiaoqu();
        HashMap<String, String> params = new HashMap<>(); // what step 2 passes on
        params.put("xiaoqu_id", "1");
        params.put("xiaoqu_name", "翠湖天地");
        params.put("h_number", "503");
        params.put("room", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseFSSRoomInfoActy.class);
        intent.putExtra("params", params);
        intent.putExtra("xiaoqu", xiaoqu);
        HouseFSSRoomInfoActy rooms = Robolectric.buildActivity(HouseFSSRoomInfoActy.class, intent).setup().get();

        continueChoices(rooms, "新增合租房源成功", 102);
    }
}
