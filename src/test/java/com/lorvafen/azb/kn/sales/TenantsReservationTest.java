/*
 * Drives the reservation add, detail, cancel and list screens against the test backend, after
 * signing in before each test. Houses and reservations come either from direct backend posts or
 * through the add screen. Each following screen is built from the Intent the previous one started,
 * read with shadowOf(...).getNextStartedActivity(), so a screen must be set up and clicked before
 * its successor is looked for. Each getNextStartedActivity call takes that Intent off the queue.
 * The list tests check the title count, which follows the rows left by the status filter and by
 * the phone and date fields of 更多.
 */
package com.lorvafen.azb.kn.sales;

import static com.lorvafen.azb.kn.KnTestSupport.pickDate;
import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.house4new.HouseTestSupport;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.bar.ItemInfoBar;
import com.lorvafen.azb.view.wheelview.WheelSelectViewActy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A reservation added for a house shows in its detail and in the reservations list; cancelled; the list's filters. */
@RunWith(RobolectricTestRunner.class)
public class TenantsReservationTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    /**
     * Sets the text of the ItemInfoBar's et_value directly, without clicking the bar, for fields
     * that take typed text.
     */
    private static void type(Activity a, int id, String value) {
        ((ItemInfoBar) a.findViewById(id)).et_value.setText(value);
    }

    /** A whole-rent house as the add steps post it; gives its h_id. */
    private static String house() throws Exception {
        // Posts community 1 named 阳光小区, building 1, number 101; screens later show this house as
        // 阳光小区1栋101室. The method returns data.h_id from the backend's JSON reply.
        return TestBackend.post("addHouse", "xiaoqu_id", "1", "xiaoqu_name", "阳光小区", "h_building", "1", "h_number", "101")
                .getAsJsonObject("data").get("h_id").getAsString();
    }

    @Test
    public void addedReservationShowsInItsDetailAndTheList() throws Exception {
        String hId = house();
        Activity host = Robolectric.setupActivity(Activity.class);
        // open only starts the add screen from host, so the Intent is taken from host's shadow on
        // the next line; the same h_id fills both id arguments.
        TenantsReservationAddActivity.Companion.open(host, "阳光小区", hId, hId);
        Intent start = shadowOf(host).getNextStartedActivity();
        TenantsReservationAddActivity add = Robolectric.buildActivity(TenantsReservationAddActivity.class, start).setup().get();
        // The community name passed to open shows as info_bar_1's name label.
        assertEquals("阳光小区", ((ItemInfoBar) add.findViewById(R.id.info_bar_1)).tv_name.getText().toString());

        add.findViewById(R.id.btn_save).performClick();
        // An empty form is refused at the tenant name first.
        waitForToast("请输入租客姓名");
        // The end of the lease goes into info_bar_9 first, as 2026-12-01. Then 2026-12-05 goes
        // into info_bar_8, which is later, and the range toast follows that second pick.
        pickDate(add, ((ItemInfoBar) add.findViewById(R.id.info_bar_9)).et_value, 2026, 12, 1);
        pickDate(add, ((ItemInfoBar) add.findViewById(R.id.info_bar_8)).et_value, 2026, 12, 5);
        waitForToast("租期起始日不能超过租期截止日");

        type(add, R.id.info_bar_2, "李四");
        type(add, R.id.info_bar_3, "13911112222");
        type(add, R.id.info_bar_4, "1000");
        // info_bar_6 takes typed text rather than a pick; the detail later shows it unchanged as
        // 2026-12-30.
        type(add, R.id.info_bar_6, "2026-12-30");
        type(add, R.id.info_bar_7, "3000");
        add.findViewById(R.id.cb_time_1).performClick();
        add.findViewById(R.id.btn_save).performClick();
        // Saving finishes the add screen and toasts success. The add screen's next started Intent
        // is then the detail of the new reservation.
        waitFor(add::isFinishing);
        waitForToast("预定成功");

        Intent detailIntent = shadowOf(add).getNextStartedActivity();
        TenantsReservationDetailsActivity detail = Robolectric.buildActivity(TenantsReservationDetailsActivity.class, detailIntent).setup().get();
        // The detail's bars are filled after it loads, so only the first value is waited for; the
        // others are asserted directly once 李四 shows.
        waitFor(() -> "李四".equals(((ItemInfoBar) detail.findViewById(R.id.info_bar_1)).getValue()));
        assertEquals("13911112222", ((ItemInfoBar) detail.findViewById(R.id.info_bar_2)).getValue());
        assertEquals("2026-12-30", ((ItemInfoBar) detail.findViewById(R.id.info_bar_6)).getValue());
        assertTrue(shows(detail.findViewById(R.id.tv_house_name), "阳光小区1栋101室"));
        assertTrue(shows(detail.findViewById(R.id.tv_house_state), "已预定"));

        TenantsReservationActivity list = Robolectric.setupActivity(TenantsReservationActivity.class);
        waitFor(() -> shows(list.findViewById(R.id.recycler_view), "李四"));
        assertTrue(shows(list.findViewById(R.id.recycler_view), "阳光小区1栋101室"));
        // The title carries the count of listed reservations: one reservation on one house gives
        // 租客预定(1).
        assertEquals(true, shows(list.findViewById(R.id.tv_title), "租客预定(1)"));
    }

    /** What the room's panel on the house tab offers for it, its cell tapped: 添加预定, or 查看预定 while reserved. */
    private static String roomAction() {
        // Reads the text of the add_appoint view in the first room panel that HouseTestSupport
        // returns.
        return ((TextView) HouseTestSupport.firstRoomPanel().findViewById(R.id.add_appoint)).getText().toString();
    }

    /** A reservation holds its room (已预定) until it is cancelled with refund, pay type and date; then 已取消 in the list. */
    @Test
    public void cancelledReservationShowsCancelled() throws Exception {
        // The reservation is posted directly with an empty r_id and a deposit of 1000. Its data.id
        // is what the detail screen is opened with.
        String id = TestBackend.post("reserve_add", "h_id", house(), "r_id", "", "uname", "李四", "uphone", "13911112222",
                "money", "1000").getAsJsonObject("data").get("id").getAsString();
        // The room already reads 查看预定 right after the post, before any reservation screen has
        // opened.
        assertEquals("查看预定", roomAction());
        Activity host = Robolectric.setupActivity(Activity.class);
        TenantsReservationDetailsActivity.Companion.open(host, id);
        TenantsReservationDetailsActivity detail = Robolectric.buildActivity(TenantsReservationDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // btn_recover becomes visible only once the detail has loaded, so the click waits for it.
        waitFor(() -> detail.findViewById(R.id.btn_recover).getVisibility() == android.view.View.VISIBLE);
        detail.findViewById(R.id.btn_recover).performClick();
        TenantsReservationDetailsUndoActivity undo = Robolectric.buildActivity(TenantsReservationDetailsUndoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        type(undo, R.id.info_bar_1, "1000");
        // Tapping the pay-type field starts WheelSelectViewActy from the cancel screen. Confirming
        // it straight away takes the wheel's preselected entry, which fills info_bar_2 with 现金.
        KnTestSupport.tap(((ItemInfoBar) undo.findViewById(R.id.info_bar_2)).et_value);
        Robolectric.buildActivity(WheelSelectViewActy.class, shadowOf(undo).getNextStartedActivity()).setup().get()
                .findViewById(R.id.confirm).performClick();
        assertEquals("现金", ((ItemInfoBar) undo.findViewById(R.id.info_bar_2)).getValue()); // a way of paying
        // info_bar_3 takes the cancel date through the picker before confirm.
        pickDate(undo, ((ItemInfoBar) undo.findViewById(R.id.info_bar_3)).et_value, 2026, 12, 17);
        undo.findViewById(R.id.btn_confirm).performClick();
        waitFor(undo::isFinishing);
        waitForToast("已撤销预定");

        TenantsReservationActivity list = Robolectric.setupActivity(TenantsReservationActivity.class);
        waitFor(() -> shows(list.findViewById(R.id.recycler_view), "李四"));
        assertTrue(shows(list.findViewById(R.id.recycler_view), "已取消"));
        // After cancelling, the room offers 添加预定 again, so a cancelled reservation no longer holds
        // it.
        assertEquals("添加预定", roomAction());
    }

    /** The status filter and 更多's phone and dates list only the matching reservations. */
    @Test
    public void filtersListOnlyTheMatchingReservations() throws Exception {
        String hId = house();
        // 李四 reserves on 2026-12-01 and stays active. 王五 reserves the same house on 2026-12-10 and
        // is cancelled at once: the inner post's data.id feeds reserve_cancel.
        TestBackend.post("reserve_add", "h_id", hId, "uname", "李四", "uphone", "13911112222", "reserve_time", "2026-12-01");
        TestBackend.post("reserve_cancel", "id", TestBackend.post("reserve_add", "h_id", hId, "uname", "王五",
                "uphone", "13955556666", "reserve_time", "2026-12-10").getAsJsonObject("data").get("id").getAsString());
        TenantsReservationActivity list = Robolectric.setupActivity(TenantsReservationActivity.class);
        // The same RecyclerView reference is checked by shows after each filter change.
        android.view.View rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list.findViewById(R.id.tv_title), "租客预定(2)"));
        // The 已取消 status leaves only 王五, so the title drops to (1); choosing 全部 afterwards brings
        // it back to (2).
        KnTestSupport.chooseFilter(list, R.id.mb_filter_1, "已取消");
        waitFor(() -> shows(list.findViewById(R.id.tv_title), "租客预定(1)"));
        assertTrue(shows(rows, "王五") && !shows(rows, "李四"));
        KnTestSupport.chooseFilter(list, R.id.mb_filter_1, "全部");
        waitFor(() -> shows(list.findViewById(R.id.tv_title), "租客预定(2)"));

        // mb_filter_2 opens the 更多 panel. "1391" starts 李四's 13911112222 but not 王五's 13955556666,
        // so only 李四 stays.
        KnTestSupport.tap(list.findViewById(R.id.mb_filter_2));
        ((android.widget.EditText) list.findViewById(R.id.ed_input_house_phone)).setText("1391");
        KnTestSupport.tap(list.findViewById(R.id.btn_confirm));
        waitFor(() -> shows(list.findViewById(R.id.tv_title), "租客预定(1)") && !shows(rows, "王五"));
        KnTestSupport.tap(list.findViewById(R.id.mb_filter_2));
        ((android.widget.EditText) list.findViewById(R.id.ed_input_house_phone)).setText("");
        pickDate(list, list.findViewById(R.id.fl_time_start), 2026, 12, 5);
        KnTestSupport.tap(list.findViewById(R.id.btn_confirm));
        waitFor(() -> shows(rows, "王五") && !shows(rows, "李四"));
    }

    /** In the 更多 filter a start date after the end date is refused. */
    @Test
    public void filterStartAfterEndIsRefused() {
        TenantsReservationActivity list = Robolectric.setupActivity(TenantsReservationActivity.class);
        KnTestSupport.tap(list.findViewById(R.id.mb_filter_2));
        // The end date is set first, to 2026-12-01, and tv_end shows it.
        pickDate(list, list.findViewById(R.id.fl_time_end), 2026, 12, 1);
        assertEquals(true, shows(list.findViewById(R.id.tv_end), "2026-12-01"));
        // A start of 2026-12-05 comes after that end, so it is refused with a toast and tv_start
        // keeps its placeholder 最早日期.
        pickDate(list, list.findViewById(R.id.fl_time_start), 2026, 12, 5);
        waitForToast("起始日不能超过结束日");
        assertEquals(true, shows(list.findViewById(R.id.tv_start), "最早日期"));
    }
}
