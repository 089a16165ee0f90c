/*
 * Exercises MainActivity's scattered-house tab with houses made straight on the server. It covers
 * rows for every room and floor, the rent-status, community and 更多筛选 filters, and actions from a
 * room's panel. open builds MainActivity, moves to the tab and waits for the title count; it sets
 * the tab and title fields the other helpers read, so it must run first. Title counts are polled
 * after each filter change because the filtered list arrives after the tap.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.at;
import static com.lorvafen.azb.house4new.HouseTestSupport.finger;
import static com.lorvafen.azb.house4new.HouseTestSupport.houseTab;
import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.popup;
import static com.lorvafen.azb.house4new.HouseTestSupport.request;
import static com.lorvafen.azb.house4new.HouseTestSupport.sharedHouse;
import static com.lorvafen.azb.house4new.HouseTestSupport.texts;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static com.lorvafen.azb.house4new.HouseTestSupport.wholeHouse;
import static com.lorvafen.azb.main.MainTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.lease.LeaseInfoActy;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.main4new.ChangeDepartmentActy;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.response.ResponseNoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The house tab (分散式): every row of a group, the rent-status and more filters, 解除装修 and a let room's lease from a room's panel. */
@RunWith(RobolectricTestRunner.class)
public class HouseListTest {

    /**
     * Both are set by open and read by every helper, so they hold values only once open has run in
     * the current test.
     */
    private View tab;
    private TextView title;

    /**
     * Makes houses 701 and 702, puts the given rental status on 701 alone, opens the tab once both
     * are counted, and returns their ids with 701's first.
     */
    private String[] twoHousesOneWithStatus(String status) throws Exception {
        loggedIn();
        String[] ids = {wholeHouse("701"), wholeHouse("702")};
        Map<String, String> p = new HashMap<>();
        p.put("r_ids", ids[0]);
        p.put("r_rental_status", status);
        HouseTestSupport.<ResponseNoData>request(o -> HttpImp.changeRentalStatus(p, o));
        open(2);
        return ids;
    }

    /** The house tab with what the server holds, once it lists n houses. */
    private void open(int n) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.guide_img).performClick(); // the first-use guide tapped away
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false); // its page, unanimated
        tab = houseTab(main);
        title = tab.findViewById(R.id.center_tv);
        // The wait ends only when the title names exactly n houses, for example 分散式房源(2) for n =
        // 2.
        waitUntil(() -> ("分散式房源(" + n + ")").equals(title.getText().toString()));
    }

    /** Picks a choice of a filter's drop-down (position 0 is the list's header). */
    private void choose(int filter, int position) {
        HouseTestSupport.choose(tab.findViewById(R.id.fss_layout), filter, position);
    }

    /** Taps choices of 更多筛选 and confirms them. */
    private void more(int... choices) {
        // filter_four_ll opens 更多筛选 as a popup; the given ids are tapped in the order passed, and
        // confirm applies them together.
        tab.findViewById(R.id.fss_layout).findViewById(R.id.filter_four_ll).performClick();
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int c : choices) {
            pop.findViewById(c).performClick();
        }
        pop.findViewById(R.id.confirm).performClick();
    }

    private View firstRow() {
        // Called for its effect alone before the first child of the row list is taken.
        texts(tab.findViewById(R.id.fss_layout));
        return ((RecyclerView) tab.findViewById(R.id.fss_layout).findViewById(R.id.jzs_recyclerview)).getChildAt(0);
    }

    /** The texts of a house list's rows, each scrolled to as the window lays it out. */
    private String rows(int layout) {
        RecyclerView list = tab.findViewById(layout).findViewById(R.id.jzs_recyclerview);
        StringBuilder shown = new StringBuilder();
        // Each adapter position is scrolled to in turn and the visible texts appended, so rows
        // beyond the first screen are caught; rows visible from several positions are appended
        // more than once, which the contains checks allow.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shown.append(texts(list));
        }
        return shown.toString();
    }

    /** Every row of a community is shown, each room of a 20-room shared house and each floor of an apartment. */
    @Test
    public void everyRoomAndFloorHasItsRow() throws Exception {
        loggedIn();
        // One shared house of 20 rooms at 1500 each, plus an apartment with floors 7 to 9 of one
        // house each; the tab then counts 20.
        sharedHouse("801", java.util.Collections.nCopies(20, "1500").toArray(new String[0]));
        TestBackend.post("addApartment", "a_name", "星河公寓", "floor_low", "7", "floor_high", "9", "house_num", "1",
                "floors", "[{\"floor_no\":7,\"house_num\":1},{\"floor_no\":8,\"house_num\":1},{\"floor_no\":9,\"house_num\":1}]");
        open(20);
        String shared = rows(R.id.fss_layout);
        // 'A' to 'T' is 20 letters, one per room, and each check ends with the '|' after the room
        // letter.
        for (char room = 'A'; room <= 'T'; room++) {
            assertTrue(room + " in " + shared, shared.contains("1单元801-" + room + "|"));
        }
        // The title's popup switches to the apartment list, whose count is 3, one per floor.
        title.performClick();
        popup().getContentView().findViewById(R.id.title_jzs_house).performClick();
        waitUntil(() -> "集中式房源(3)".equals(title.getText().toString()));
        String floors = rows(R.id.jzs_layout);
        assertTrue(floors, floors.contains("7层|701|") && floors.contains("8层|801|") && floors.contains("9层|901|"));
    }

    @Test
    public void rentStatusFilterKeepsMatchingRooms() throws Exception {
        // 701 gets status 4, and the 已出租 choice keeps 701 while 702 drops out.
        twoHousesOneWithStatus("4");
        View bar = tab.findViewById(R.id.fss_layout);
        choose(R.id.filter_three_ll, 5); // 全部, 待出租, 装修中, 已预定, 已出租
        waitUntil(() -> "分散式房源(1)".equals(title.getText().toString()));
        assertEquals("已出租", ((TextView) bar.findViewById(R.id.filter_three_tv)).getText().toString());
        String list = texts(bar);
        assertTrue(list, list.contains("1单元701") && !list.contains("1单元702"));
        // The group header counts the rooms left: one under the filter, two again after 全部.
        assertTrue(list, list.contains("翠湖天地|(共1间)|"));

        choose(R.id.filter_three_ll, 1); // 全部 again
        waitUntil(() -> "分散式房源(2)".equals(title.getText().toString()));
        assertEquals("出租状态", ((TextView) bar.findViewById(R.id.filter_three_tv)).getText().toString());
        assertTrue(texts(bar), texts(bar).contains("翠湖天地|(共2间)|"));
    }

    /**
     * 全部小区 opened and closed by its tab, then its communities reloaded (by a department switch, as a pull-down
     * does): reopened, it lists the new one and takes the first tap on it.
     */
    @Test
    public void reopenedFilterListsNewRowsAndTakesTheFirstTap() throws Exception {
        loggedIn();
        wholeHouse("701");
        open(1);
        View bar = tab.findViewById(R.id.fss_layout);
        // Two taps on its tab open and close the community drop-down, with the looper idled after
        // each.
        for (int i = 0; i < 2; i++) {
            bar.findViewById(R.id.filter_one_ll).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The second community and its house are posted straight to the backend, so the open tab
        // knows nothing of them until it reloads.
        String id = TestBackend.post("addXiaoqu", "xname", "青禾里").getAsJsonObject("data").get("xiaoqu_id").getAsString();
        TestBackend.post("addHouse", "xiaoqu_id", id, "xiaoqu_name", "青禾里", "h_number", "801");
        Activity main = (Activity) tab.getContext();
        main.findViewById(R.id.department).performClick();
        RecyclerView departments = Robolectric.buildActivity(ChangeDepartmentActy.class,
                shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.recyclerview);
        waitUntil(() -> departments.getChildCount() > 1);
        // Picking the second department reloads the tab, which then counts both houses.
        departments.getChildAt(1).performClick();
        waitUntil(() -> "分散式房源(2)".equals(title.getText().toString()));

        bar.findViewById(R.id.filter_one_ll).performClick();
        View choices = popup().getContentView();
        assertTrue(texts(choices), texts(choices).endsWith("|全部|青禾里|"));
        View row = withText(choices, "青禾里");
        // The row is touched through finger at the same at(row, 0.5f) point for both arguments
        // instead of performClick, and this single touch must apply the filter.
        finger(row, at(row, 0.5f), at(row, 0.5f));
        waitUntil(() -> "分散式房源(1)".equals(title.getText().toString()));
        assertEquals("青禾里", ((TextView) bar.findViewById(R.id.filter_one_tv)).getText().toString());
    }

    /** 更多筛选 keeps the 合租 rooms, then the houses with photos. */
    @Test
    public void moreFiltersKeepSharedOrPhotographedRooms() throws Exception {
        loggedIn();
        Map<String, String> photo = new HashMap<>();
        // 701 gets one photo through editHouseImg, and 702 is a shared house with a single room,
        // 702-A.
        photo.put("r_id", wholeHouse("701"));
        photo.put("r_list_images", "[\"http://127.0.0.1/files/701.jpg\"]");
        HouseTestSupport.<ResponseNoData>request(o -> HttpImp.editHouseImg(photo, o));
        sharedHouse("702", "1500");
        open(2);
        View bar = tab.findViewById(R.id.fss_layout);

        more(R.id.rent_hz);
        waitUntil(() -> "分散式房源(1)".equals(title.getText().toString()));
        assertEquals("合租", ((TextView) bar.findViewById(R.id.filter_four_tv)).getText().toString());
        assertTrue(texts(bar), texts(bar).contains("1单元702-A") && !texts(bar).contains("1单元701"));

        // rent_all replaces 合租 and pic_have adds the photo filter, so the label reads 有照片全部 and
        // only 701 is left.
        more(R.id.rent_all, R.id.pic_have);
        waitUntil(() -> "有照片全部".equals(((TextView) bar.findViewById(R.id.filter_four_tv)).getText().toString()));
        waitUntil(() -> "分散式房源(1)".equals(title.getText().toString()) && texts(bar).contains("1单元701"));
        assertTrue(texts(bar), !texts(bar).contains("702-A"));
    }

    @Test
    public void endingRenovationAsksThenTheRoomIsVacant() throws Exception {
        // With status 2, 701's panel offers 解除装修 where a reservation would be.
        twoHousesOneWithStatus("2");
        firstRow().findViewById(R.id.left_ll).performClick();
        View row = firstRow();
        assertTrue(texts(row), texts(row).contains("1单元701"));
        TextView action = row.findViewById(R.id.add_appoint);
        assertEquals("解除装修", action.getText().toString());
        action.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认解除装修吗？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_right).performClick();
        assertEquals("设置成功", HouseTestSupport.waitToast());

        // The row's bottom part is polled until it is hidden, and the panel is then opened again
        // to read the new state.
        waitUntil(() -> firstRow().findViewById(R.id.bottom_rl).getVisibility() != View.VISIBLE);
        firstRow().findViewById(R.id.left_ll).performClick();
        assertEquals("添加预定", ((TextView) firstRow().findViewById(R.id.add_appoint)).getText().toString());
        assertEquals("当前已空置0天", ((TextView) firstRow().findViewById(R.id.bottom_status_tv)).getText().toString());
    }

    /** A room a lease is registered on shows its renter and offers 查看租约, which opens that lease. */
    @Test
    public void letRoomOffersItsLease() throws Exception {
        loggedIn();
        String hId = wholeHouse("701");
        // The house id is posted as both house and room; the returned ct_id is kept to compare
        // with the started intent's extra.
        String ct = TestBackend.post("addLeaseContract", "houseid", hId, "roomid", hId, "renterphone", "13900000002",
                "rentername", "王五", "periodstart", "2026-01-01", "periodend", "2026-12-31", "rental", "4500")
                .getAsJsonObject("data").get("ct_id").getAsString();
        open(1);
        firstRow().findViewById(R.id.left_ll).performClick();
        View row = firstRow();
        assertEquals("王五", ((TextView) row.findViewById(R.id.bottom_renter_name)).getText().toString());
        TextView lease = row.findViewById(R.id.lease_add);
        assertEquals("查看租约", lease.getText().toString());
        lease.performClick();
        // The lease screen's start is read off the application's shadow, and it must carry the
        // posted ct_id as contractId.
        Intent opened = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LeaseInfoActy.class.getName(), opened.getComponent().getClassName());
        assertEquals(ct, opened.getStringExtra("contractId"));
    }
}
