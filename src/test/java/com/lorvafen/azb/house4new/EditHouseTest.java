/*
 * Edits a whole-rent house's rent on its edit screen, first leaving the rent blank and then
 * entering a new value, and reads the house back from the server to see the change kept.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.request;
import static com.lorvafen.azb.house4new.HouseTestSupport.type;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitToast;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static com.lorvafen.azb.house4new.HouseTestSupport.wholeHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseRoomDetail;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.response.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A whole-rent house edited from its detail screen (房源信息). */
@RunWith(RobolectricTestRunner.class)
public class EditHouseTest {

    /**
     * Fetches one room's detail from the server by its r_id; it fills the edit screen's
     * houseDetail extra and later reads back the saved rent.
     */
    private static HouseRoomDetail detail(String rId) {
        Map<String, String> p = new HashMap<>();
        p.put("r_id", rId);
        return HouseTestSupport.<Response<HouseRoomDetail>>request(o -> HttpImp.roomDetail(p, o)).getData();
    }

    @Test
    public void emptyRentIsNamedThenTheNewRentIsSaved() throws Exception {
        loggedIn();
        String hId = wholeHouse("701");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseEditZZActy.class);
        HouseRoomDetail house = detail(hId);
        intent.putExtra("houseDetail", house);
        HouseEditZZActy screen = Robolectric.buildActivity(HouseEditZZActy.class, intent).setup().get();
        assertEquals("701", ((TextView) screen.findViewById(R.id.center)).getText().toString());

        // A blank rent is refused with a toast, and the screen must stay open.
        type(screen, R.id.rent_money, "");
        screen.findViewById(R.id.save).performClick();
        assertEquals("请填写月租金", waitToast());
        assertFalse(screen.isFinishing());

        type(screen, R.id.rent_money, "5200");
        ShadowToast.reset();
        screen.findViewById(R.id.save).performClick();
        assertEquals("修改成功", waitToast());
        // A successful save finishes the screen with RESULT_OK; the detail is then fetched again,
        // so the 5200 checked comes from the server and not from the object passed in.
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("5200", detail(hId).r_rent);
    }
}
