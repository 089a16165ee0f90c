/*
 * Drives the whole-rent add flow under Robolectric against the server: step one picks a community,
 * step two takes the house's basic values, and step three takes its rent. The house then shows in
 * MainActivity's house tab and on the rent-status screen. Each screen is built from the intent the
 * previous one started, read off its shadow, so the steps must run in this order. The second test
 * starts straight at step three with a house and community made through server calls.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.continueChoices;
import static com.lorvafen.azb.house4new.HouseTestSupport.houseTab;
import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.pick;
import static com.lorvafen.azb.house4new.HouseTestSupport.pickedXiaoqu;
import static com.lorvafen.azb.house4new.HouseTestSupport.request;
import static com.lorvafen.azb.house4new.HouseTestSupport.texts;
import static com.lorvafen.azb.house4new.HouseTestSupport.type;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitToast;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseAddHouse;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.main4new.HouseRentStatusManageActy;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.view.WheelSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A whole-rent house added through its three steps shows in the house list; the last step's 继续录入. */
@RunWith(RobolectricTestRunner.class)
public class AddWholeHouseTest {

    /**
     * Opens step one with add_type 101, the same value later handed to continueChoices; setup()
     * runs the activity through create, start and resume, so its views can be read at once.
     */
    private static HouseAddFSSXiaoquListActy stepOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseAddFSSXiaoquListActy.class);
        intent.putExtra("add_type", 101);
        return Robolectric.buildActivity(HouseAddFSSXiaoquListActy.class, intent).setup().get();
    }

    @Test
    public void wholeHouseAddedInThreeStepsIsListed() throws Exception {
        loggedIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // No community exists yet, so step one shows its empty text, which appears only after
        // loading and is therefore polled.
        HouseAddFSSXiaoquListActy one = stepOne();
        assertEquals("选择已录入小区(1/3)", ((TextView) one.findViewById(R.id.center_tv)).getText().toString());
        waitUntil(() -> one.findViewById(R.id.no_data_tv) != null);
        assertEquals("您还未录入过小区\n请先输入小区名称并选择",
                ((TextView) one.findViewById(R.id.no_data_tv)).getText().toString());

        Map<String, String> x = new HashMap<>();
        x.put("xname", "翠湖天地");
        x.put("xaddress", "马当路388号");
        x.put("area_id", "310115"); // 浦东新区
        // The community is added through the server call rather than the screen, and step one is
        // then opened afresh so its list holds it.
        HouseTestSupport.<Response<HouseXiaoqu>>request(o -> HttpImp.addXiaoqu(x, o));
        HouseAddFSSXiaoquListActy again = stepOne();
        waitUntil(() -> texts(again.findViewById(R.id.recyclerview)).contains("翠湖天地"));
        again.findViewById(R.id.select_iv).performClick();
        again.findViewById(R.id.next).performClick();
        // Step one starts step two as soon as next is tapped, so its intent is taken without
        // waiting.
        Intent toTwo = shadowOf(again).getNextStartedActivity();
        HouseFSSAddInfoActy two = Robolectric.buildActivity(HouseFSSAddInfoActy.class, toTwo).setup().get();
        assertEquals("整租房源基础信息(2/3)", ((TextView) two.findViewById(R.id.center_tv)).getText().toString());

        type(two, R.id.building, "3");
        type(two, R.id.unit, "2");
        type(two, R.id.room, "301");
        pick(two, (WheelSelectView) two.findViewById(R.id.layout));
        // The total floors sit in an all_floor field inside the floor view and are set directly;
        // with floor 20 over a total of 18, the first tap on next is refused with the floor
        // message.
        type(two, R.id.floor, "20");
        ((EditText) two.findViewById(R.id.floor).findViewById(R.id.all_floor)).setText("18");
        type(two, R.id.mianji, "80");
        two.findViewById(R.id.next).performClick();
        assertEquals("当前楼层不得大于总楼层", waitToast());
        // Floor 5 now passes, but an area of 1200 is over the 1000 limit, so the second tap is
        // refused on area instead.
        type(two, R.id.floor, "5");
        type(two, R.id.mianji, "1200");
        // Clears the toasts Robolectric has recorded, so the next check cannot read the floor
        // message again.
        ShadowToast.reset();
        two.findViewById(R.id.next).performClick();
        assertEquals("面积不得大于1000", waitToast());
        type(two, R.id.mianji, "80");
        two.findViewById(R.id.next).performClick();
        // getNextStartedActivity removes the intent it returns, so the one found inside the polled
        // condition is kept in this one-slot array, which the lambda can write to.
        Intent[] toThree = {null};
        waitUntil(() -> (toThree[0] = shadowOf(two).getNextStartedActivity()) != null);

        HouseAddZZInfoActy three = Robolectric.buildActivity(HouseAddZZInfoActy.class, toThree[0]).setup().get();
        // Step three is titled with the room number typed in step two.
        assertEquals("301", ((TextView) three.findViewById(R.id.center_tv)).getText().toString());
        three.findViewById(R.id.complish).performClick();
        assertEquals("请填写月租金(元)", waitToast());
        type(three, R.id.zujin, "4500");
        type(three, R.id.yajin, "4500");
        pick(three, (WheelSelectView) three.findViewById(R.id.pay_type));
        ShadowToast.reset();
        three.findViewById(R.id.complish).performClick();
        assertEquals("录入成功", waitToast());
        Intent back = shadowOf(three).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // The intent goes to the MainActivity built at the start through newIntent, so its house
        // tab must refresh itself; the wait ends once the count reads 1 and a row shows unit 2,
        // room 301.
        main.newIntent(back);
        android.view.View tab = houseTab(main.get());
        TextView title = tab.findViewById(R.id.center_tv);
        waitUntil(() -> "分散式房源(1)".equals(title.getText().toString())
                && texts(tab.findViewById(R.id.fss_layout)).contains("2单元301"));
        // The row joins values typed across all three steps: the community, building 3, rent 4500
        // and the lease kind.
        String list = texts(tab.findViewById(R.id.fss_layout));
        assertTrue(list, list.contains("翠湖天地") && list.contains("3栋") && list.contains("￥4500")
                && list.contains("整租"));
        android.app.Activity batch = Robolectric.buildActivity(HouseRentStatusManageActy.class).setup().get();
        waitUntil(() -> texts(batch.findViewById(R.id.content)).contains("浦东新区-翠湖天地")); // the community's area
    }

    @Test
    public void continueInputOffersTheSameOrAnotherCommunityOrTheHouseTab() throws Exception {
        loggedIn();
        HouseXiaoqu xiaoqu = pickedXiaoqu();
        Map<String, String> add = new HashMap<>(); // as step 2 sends it
        add.put("xiaoqu_id", "1");
        add.put("xiaoqu_name", "翠湖天地");
        add.put("h_number", "302");
        // Step three gets the server's addHouse result as its house extra and the picked community
        // as its xiaoqu extra, standing where step two's output would be.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseAddZZInfoActy.class);
        intent.putExtra("house", HouseTestSupport.<Response<HouseAddHouse>>request(o -> HttpImp.addHouse(add, o)).getData());
        intent.putExtra("xiaoqu", xiaoqu);
        HouseAddZZInfoActy three = Robolectric.buildActivity(HouseAddZZInfoActy.class, intent).setup().get();
        type(three, R.id.zujin, "4500");
        type(three, R.id.yajin, "4500");
        pick(three, (WheelSelectView) three.findViewById(R.id.pay_type));

        // Rent, deposit and payment choice are filled first, so the completing tap inside
        // continueChoices can succeed.
        continueChoices(three, "录入成功", 101);
    }
}
