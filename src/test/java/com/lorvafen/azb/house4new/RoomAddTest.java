/*
 * Drives the add-room screen HousePerfectRoomInfoActy as a user would, against the backend the
 * HouseTestSupport helpers talk to. Each test first calls loggedIn. The test then creates a house
 * with wholeHouse, opens the screen for it with open, and fills the form with fill. The success
 * test reads the new room back through HttpImp.houseIndex and HttpImp.roomDetail to check what was
 * saved. The refusal test checks that the screen stays open.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.pick;
import static com.lorvafen.azb.house4new.HouseTestSupport.request;
import static com.lorvafen.azb.house4new.HouseTestSupport.type;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitToast;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static com.lorvafen.azb.house4new.HouseTestSupport.wholeHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseRoomDetail;
import com.lorvafen.azb.house4new.bean.HouseStatus;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.view.WheelSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A room added to a house from its detail menu ("添加房间"). */
@RunWith(RobolectricTestRunner.class)
public class RoomAddTest {

    /**
     * The house id goes in the "houseId" extra, and setup() runs create, start and resume, so the
     * form's views exist when this returns.
     */
    private HousePerfectRoomInfoActy open(String houseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousePerfectRoomInfoActy.class);
        intent.putExtra("houseId", houseId);
        return Robolectric.buildActivity(HousePerfectRoomInfoActy.class, intent).setup().get();
    }

    /**
     * Only the rent varies, so one helper serves both the accepted and the refused case. The room
     * is always named "B", which the success test later uses to find it among the house's rooms.
     */
    private void fill(HousePerfectRoomInfoActy screen, String rent) {
        type(screen, R.id.room_name, "B");
        type(screen, R.id.mianji, "15");
        type(screen, R.id.rent_money, rent);
        type(screen, R.id.yajin, "2300");
        pick(screen, (WheelSelectView) screen.findViewById(R.id.pay_type));
    }

    @Test
    public void roomIsAddedWithItsRentAndTheScreenCloses() throws Exception {
        loggedIn();
        String hId = wholeHouse("1202");
        HousePerfectRoomInfoActy screen = open(hId);
        assertEquals("添加房间", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        // Checked before any input: the orientation wheel already reads "南".
        assertEquals("南", ((WheelSelectView) screen.findViewById(R.id.orientation)).getValue());

        fill(screen, "2300");
        screen.findViewById(R.id.save).performClick();
        // The save answers asynchronously, so the test waits for the screen to finish before
        // reading the success toast.
        waitUntil(screen::isFinishing);
        assertEquals("添加成功", waitToast());

        // The room is found by its name "B" in the index's data_list; get() throws if no room has
        // that name, which fails the test.
        String rId = HouseTestSupport.<Response<HouseStatus>>request(o -> HttpImp.houseIndex(new HashMap<>(), o)).getData().data_list.stream()
                .filter(r -> "B".equals(r.r_name)).findFirst().get().r_id;
        Map<String, String> detail = new HashMap<>();
        detail.put("r_id", rId);
        HouseRoomDetail room = HouseTestSupport.<Response<HouseRoomDetail>>request(o -> HttpImp.roomDetail(detail, o)).getData();
        assertEquals(hId, room.h_id);
        assertEquals("2300", room.r_rent);
        assertEquals("2", room.r_sign_status); // filled in, so in the publish screen's 未展示 tab
    }

    @Test
    public void rentOverOneHundredThousandIsRefused() throws Exception {
        loggedIn();
        HousePerfectRoomInfoActy screen = open(wholeHouse("1203"));
        fill(screen, "100001");
        // Clearing earlier toasts means waitToast can only return the toast this click raises.
        ShadowToast.reset();
        screen.findViewById(R.id.save).performClick();
        assertEquals("租金不能超过10万", waitToast());
        // A refused save leaves the form open so the rent can be corrected.
        assertFalse(screen.isFinishing());
    }
}
