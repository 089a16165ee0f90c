/*
 * Checks the statistics tab of MainActivity for the signed-in seed account: the figures filled
 * from the server, the department switch, the house-status figures that move the pager to the
 * house tab, and the entries that start other screens. Most tests start from signedIn();
 * figureOpensTheHouseTab instead posts its houses between laterLaunch and launch so the first load
 * of the house tab already sees them. Started screens are read with started(), which takes each
 * intent off MainActivity's queue, and replies are waited for with waitUntil.
 */
package com.lorvafen.azb.main;

import static com.lorvafen.azb.TestBackend.post;
import static com.lorvafen.azb.house4new.HouseTestSupport.houseTab;
import static com.lorvafen.azb.house4new.HouseTestSupport.texts;
import static com.lorvafen.azb.main.MainTestSupport.house;
import static com.lorvafen.azb.main.MainTestSupport.laterLaunch;
import static com.lorvafen.azb.main.MainTestSupport.launch;
import static com.lorvafen.azb.main.MainTestSupport.next;
import static com.lorvafen.azb.main.MainTestSupport.signedIn;
import static com.lorvafen.azb.main.MainTestSupport.started;
import static com.lorvafen.azb.main.MainTestSupport.tap;
import static com.lorvafen.azb.main.MainTestSupport.text;
import static com.lorvafen.azb.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.house4new.HouseSearchActy;
import com.lorvafen.azb.housebean.HouseBeanDetailActy;
import com.lorvafen.azb.housebean.HouseRentScoreActy;
import com.lorvafen.azb.kn.sales.LookHouseActivity;
import com.lorvafen.azb.kn.sales.TenantsPhoneCallActivity;
import com.lorvafen.azb.lease.LeaseListActy;
import com.lorvafen.azb.main4new.ChangeDepartmentActy;
import com.lorvafen.azb.main4new.MonthlyManagerActivity;
import com.lorvafen.azb.main4new.MoreEntranceActy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The statistics tab as the signed-in seed account sees it. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** Score and beans (score right), calls and appointments from the server; the 集中式 panel on its tab. */
    @Test
    public void figuresOfTheSeed() throws Exception {
        MainActivity main = signedIn();
        View home = main.getWindow().getDecorView();
        // Calls and appointments both come to 2 from the seed data; waiting on the first means the
        // reply has arrived before the second is asserted.
        waitUntil(() -> "2".equals(text(home, R.id.call_num)));
        assertEquals("2", text(home, R.id.order_num));
        // The score and beans panel shows because the seed account has the score right.
        assertEquals(View.VISIBLE, main.findViewById(R.id.scorebean_ll).getVisibility());
        // The 集中式 tab shows its panel and hides the 分散式 one.
        tap(main, R.id.tab_jizhong);
        assertEquals(View.VISIBLE, main.findViewById(R.id.house_status_jizhong).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.house_status_fensan).getVisibility());
    }

    /** A department picked on 部门切换 closes it and names the label. */
    @Test
    public void departmentSwitch() throws Exception {
        MainActivity main = signedIn();
        tap(main, R.id.department);
        ChangeDepartmentActy change = next(main, ChangeDepartmentActy.class);
        RecyclerView rows = change.findViewById(R.id.recyclerview);
        // Row index 1 is clicked next, so at least two rows must be laid out.
        waitUntil(() -> rows.getChildCount() > 1);
        rows.getChildAt(1).performClick();
        // Picking a row finishes the screen right away, before the label updates on MainActivity.
        assertTrue(change.isFinishing());
        // The label takes the picked row's department, which the test expects to be 张江店.
        waitUntil(() -> "张江店".equals(text(main.getWindow().getDecorView(), R.id.department)));
    }

    /**
     * With two houses, 房屋状态 only switches to the house tab, whose list shows both rows as laid out;
     * 空置 in the 分散式 panel opens it on the vacant room (one whose add stopped at step 2), filtered to 待出租.
     */
    @Test
    public void figureOpensTheHouseTab() throws Exception {
        // laterLaunch instead of signedIn, so the houses below exist before the first launch loads
        // them; account()[1] is the password saved for the automatic sign-in.
        laterLaunch(TestBackend.start().account()[1]);
        // Without perfectHouse this house stays at step 2 of adding and is the vacant room.
        post("addHouse", "xiaoqu_id", "1", "xiaoqu_name", "翠湖天地", "h_building", "1", "h_number", "301"); // left after step 2
        // house 302 is completed and then set to rental status 4, so the 空置 filter must leave it
        // out.
        post("changeRentalStatus", "r_ids", house("302"), "r_rental_status", "4");
        MainActivity main = (MainActivity) launch();
        ViewPager pages = main.findViewById(R.id.viewpager);
        // The house_status figure switches the pager to the house tab (item 1).
        tap(main, R.id.house_status);
        waitUntil(() -> pages.getCurrentItem() == 1);
        View list = houseTab(main).findViewById(R.id.fss_layout);
        // Both rows are listed before the vacant filter is applied.
        waitUntil(() -> texts(list).contains("301") && texts(list).contains("302"));
        // Back to the statistics tab, where the 分散式 panel holds the 空置 figure.
        tap(main, R.id.statistics);
        main.findViewById(R.id.house_status_fensan).findViewById(R.id.empty_ll).performClick();
        // The pager, the vacant row 301 present and 302 absent are waited for together, since the
        // filtered list arrives after the switch.
        waitUntil(() -> pages.getCurrentItem() == 1 && texts(list).contains("301") && !texts(list).contains("302"));
        // The third filter reads 待出租 while the second keeps its default 发布状态 label.
        assertEquals("待出租", text(list, R.id.filter_three_tv));
        assertEquals("发布状态", text(list, R.id.filter_two_tv));
    }

    /** The work areas, 月付 (bill right) and 更多 open their screens. */
    @Test
    public void entriesOpenTheirScreens() throws Exception {
        MainActivity main = signedIn();
        // taps and screens are parallel arrays: rl_tab_1 and tv_ten_phone_call both start
        // TenantsPhoneCallActivity, rl_tab_2 and tv_look_house both start LookHouseActivity, so
        // any change must keep the two arrays at the same index.
        int[] taps = {R.id.house_search, R.id.tv_lease, R.id.score_ll, R.id.bean_ll, R.id.rl_tab_1, R.id.rl_tab_2,
                R.id.tv_look_house, R.id.tv_ten_phone_call, R.id.monthly_entrance, R.id.more};
        Class<?>[] screens = {HouseSearchActy.class, LeaseListActy.class, HouseRentScoreActy.class,
                HouseBeanDetailActy.class, TenantsPhoneCallActivity.class, LookHouseActivity.class,
                LookHouseActivity.class, TenantsPhoneCallActivity.class, MonthlyManagerActivity.class,
                MoreEntranceActy.class};
        // started() consumes each intent, so each pass checks only the screen its own tap started.
        for (int i = 0; i < taps.length; i++) {
            tap(main, taps[i]);
            assertEquals(screens[i].getName(), started(main));
        }
    }
}
