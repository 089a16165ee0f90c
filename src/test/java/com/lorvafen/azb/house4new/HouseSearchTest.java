/*
 * Seeds two whole-rent houses (701, 702) and a two-room shared house (703) in 翠湖天地 through the
 * app's own requests, then drives the house tab's search from the main screen. loggedIn must run
 * before any seeding request. A search hit closes the search screen and narrows the tab's 分散式 list
 * to that house, and 完成 on the tab brings back the full list. The title count is the check at each
 * stage: each whole-rent house counts once and the shared house counts as its two rooms, so 1 + 1
 * + 2 = 4.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.houseTab;
import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.texts;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static com.lorvafen.azb.house4new.HouseTestSupport.wholeHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.response.ResponseNoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** A keyword finds communities and houses, grouped; a hit filters the house tab; 完成 clears it. */
@RunWith(RobolectricTestRunner.class)
public class HouseSearchTest {

    @Test
    public void hitFiltersTheHouseTabUntilCleared() throws Exception {
        // Starts the backend and logs in, so the later requests and screens run as the seed
        // account.
        loggedIn();
        wholeHouse("701");
        wholeHouse("702");
        Map<String, String> shared = new HashMap<>(); // a shared house of two rooms, as its rooms step posts it
        shared.put("xiaoqu_id", "1");
        shared.put("xiaoqu_name", "翠湖天地");
        shared.put("h_building", "3"); // step 2 asks for a 楼栋号
        shared.put("h_number", "703");
        shared.put("rooms", "[{\"r_name\":\"A\"},{\"r_name\":\"B\"}]");
        HouseTestSupport.<ResponseNoData>request(o -> HttpImp.addShareHouse(shared, o));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = houseTab(main);
        TextView title = tab.findViewById(R.id.center_tv);
        // Waits until all three seeded houses are listed: 2 whole-rent houses plus 2 shared rooms
        // gives 4.
        waitUntil(() -> "分散式房源(4)".equals(title.getText().toString()));

        tab.findViewById(R.id.search_et).performClick();
        // The search box on the tab does not take input itself; tapping it starts the search
        // screen, which is then built from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        HouseSearchActy search = Robolectric.buildActivity(HouseSearchActy.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("翠湖");
        Thread.sleep(600); // the screen waits for 0.5 s without typing by the wall clock, then asks
        // Advances the main looper's clock as well, so a delayed post that waits for the pause in
        // typing also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView hits = search.findViewById(R.id.recyclerview);
        // Five rows carry the seven texts asserted below, which fits the group headings 小区 and 房源
        // each sharing the first row of their group.
        waitUntil(() -> hits.getAdapter().getItemCount() == 5);
        assertEquals("小区|-翠湖天地|房源|翠湖天地 3栋1单元701室|翠湖天地 3栋1单元702室|翠湖天地 3栋703室|翠湖天地 3栋703室|",
                texts(hits).replace("null", "")); // the shared house found as its two rooms only

        // The asserts after the tap show that row 1 is the 701 house.
        hits.getChildAt(1).findViewById(R.id.content).performClick();
        assertTrue(search.isFinishing());
        waitUntil(() -> "分散式房源(1)".equals(title.getText().toString()));
        String list = texts(tab.findViewById(R.id.fss_layout));
        assertTrue(list, list.contains("1单元701") && !list.contains("1单元702"));
        // The tapped hit's full address stays in the tab's search box while the filter holds.
        assertEquals("翠湖天地 3栋1单元701室", ((EditText) tab.findViewById(R.id.search_et)).getText().toString());

        tab.findViewById(R.id.complish).performClick();
        // Waits for both the restored count and the laid-out 702 row, because the title can update
        // before the rows do.
        waitUntil(() -> "分散式房源(4)".equals(title.getText().toString())
                && texts(tab.findViewById(R.id.fss_layout)).contains("702")); // the rows, as laid out
        // After 完成 the search bar is either hidden or empty.
        assertFalse(tab.findViewById(R.id.search_ll).getVisibility() == View.VISIBLE
                && ((EditText) tab.findViewById(R.id.search_et)).getText().length() > 0);
    }
}
