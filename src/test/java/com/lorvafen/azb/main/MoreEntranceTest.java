/*
 * Drives the 更多 shortcut screen, the 月管家 keeper, the 月付 dashboard, the repayment list and the two
 * house-status managers through Robolectric, with data created beforehand by post() calls to
 * TestBackend. Each test first signs in with signedIn(), which starts the backend, saves the seed
 * account and launches until MainActivity stays. It then either taps an entry on MainActivity and
 * takes the started screen with next(), or builds the screen directly with Robolectric after
 * posting its data. Checks either read the intent a tap started through started(), which takes it
 * off the screen's queue, or use waitUntil until server replies fill in the expected text.
 */
package com.lorvafen.azb.main;

import static com.lorvafen.azb.main.MainTestSupport.house;
import static com.lorvafen.azb.main.MainTestSupport.next;
import static com.lorvafen.azb.TestBackend.post;
import static com.lorvafen.azb.main.MainTestSupport.signedIn;
import static com.lorvafen.azb.main.MainTestSupport.started;
import static com.lorvafen.azb.main.MainTestSupport.tap;
import static com.lorvafen.azb.main.MainTestSupport.text;
import static com.lorvafen.azb.main.MainTestSupport.toastAfter;
import static com.lorvafen.azb.main.MainTestSupport.waitUntil;
import static com.lorvafen.azb.main.MainTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cynovo.house.activity.CompanyRenterActivity;
import com.cynovo.house.activity.EditInformationActivity;
import com.cynovo.house.activity.ManagerMyTenantSearchActivity;
import com.cynovo.house.activity.MoneyActivity;
import com.cynovo.house.activity.PayDetailActivity;
import com.cynovo.house.activity.TenantDetailActivity;
import com.cynovo.house.activity.TenantListActivity;
import com.cynovo.house.activity.TodayActivity;
import com.cynovo.house.activity.TodayPayActivity;
import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.sales.LookHouseActivity;
import com.lorvafen.azb.kn.sales.TenantsPhoneCallActivity;
import com.lorvafen.azb.kn.sales.TenantsReservationActivity;
import com.lorvafen.azb.kn.sales.TenantsSearchHouseActy;
import com.lorvafen.azb.main4new.HousePublishStatusManageActy;
import com.lorvafen.azb.main4new.HouseRentStatusManageActy;
import com.lorvafen.azb.main4new.MonthlyKeeperActivity;
import com.lorvafen.azb.kn.msg.WebActivity;
import com.lorvafen.azb.main4new.MonthlyManagerActivity;
import com.lorvafen.azb.main4new.MoreEntranceActy;
import com.lorvafen.azb.main4new.RenterPayListActy;
import com.lorvafen.azb.view.SingleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 更多 and the screens it and 月付 lead to, for the signed-in seed account (all rights). */
@RunWith(RobolectricTestRunner.class)
public class MoreEntranceTest {

    /** Each shortcut opens its screen; 空置房源 closes 更多 onto the house tab. */
    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        // signedIn() returns the screen the launch ended on, cast to MainActivity, so the saved
        // password must sign in for this cast to hold.
        MainActivity main = signedIn();
        tap(main, R.id.more);
        // next() waits for the intent MainActivity started, checks its class and builds that
        // screen with setup(), so `more` is a live screen whose own started intents can be read.
        MoreEntranceActy more = next(main, MoreEntranceActy.class);
        // taps and screens are parallel arrays: the i-th id must start the i-th class, so a
        // shortcut added to one must go at the same index in the other. Four ids all expect
        // TenantListActivity and house_status expects MainActivity, so this loop checks only the
        // target class, not the extras that tell those taps apart.
        int[] taps = {R.id.tv_ten_look_house, R.id.tv_ten_phone_call, R.id.tv_ten_reservation, R.id.house_status,
                R.id.publish_manage, R.id.rent_manage, R.id.my_order, R.id.monthly_order, R.id.renter_pay,
                R.id.order_dsh, R.id.need_modify, R.id.tv_search_house};
        Class<?>[] screens = {LookHouseActivity.class, TenantsPhoneCallActivity.class, TenantsReservationActivity.class,
                MainActivity.class, HousePublishStatusManageActy.class, HouseRentStatusManageActy.class,
                TenantListActivity.class, TenantListActivity.class, RenterPayListActy.class, TenantListActivity.class,
                TenantListActivity.class, TenantsSearchHouseActy.class};
        // started() removes each intent from more's queue, so the next pass waits for the intent
        // of its own tap instead of seeing the previous one again.
        for (int i = 0; i < taps.length; i++) {
            tap(more, taps[i]);
            assertEquals(screens[i].getName(), started(more));
        }
        // 空置房源 is checked apart from the loop because it finishes 更多 instead of starting a screen.
        tap(more, R.id.empty);
        assertTrue(more.isFinishing());
        // The switch to the house tab (pager item 1) happens on MainActivity after the looper
        // runs, so it is waited for rather than asserted at once.
        waitUntil(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem() == 1);
    }

    /** Quota and the status filter with its counts; a row opens the tenant, edit the editor, search the search by name. */
    @Test
    public void keeperRowEditAndSearch() throws Exception {
        // The returned main screen is not needed; the call is made for the saved account and
        // running backend that the keeper's requests use.
        signedIn();
        Activity keeper = keeperWithOneTenant();
        // Only the label prefix is checked, since the amount after it comes from the server reply.
        waitUntil(() -> text(keeper.getWindow().getDecorView(), R.id.left_loan).startsWith("剩余额度："));
        // 全部(1) counts the single application posted by keeperWithOneTenant.
        waitUntil(() -> "全部(1)".equals(text(keeper.getWindow().getDecorView(), R.id.center_tv)));
        ListView list = keeper.findViewById(R.id.listview);
        // The same index 1 is passed as the child view and the adapter position.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(TenantDetailActivity.class.getName(), started(keeper));
        tap(keeper, R.id.tv_edit);
        assertEquals(EditInformationActivity.class.getName(), started(keeper));
        // Each started() call has consumed its intent, so this check sees only the search screen's
        // intent.
        tap(keeper, R.id.btn_search);
        assertEquals(ManagerMyTenantSearchActivity.class.getName(), started(keeper));
    }

    /** A change saved in the editor shows in the keeper's list on coming back. */
    @Test
    public void keeperShowsTheSavedEdit() throws Exception {
        signedIn();
        Activity keeper = keeperWithOneTenant();
        tap(keeper, R.id.tv_edit);
        // The editor is started for a result, so its intent is taken from the for-result queue and
        // kept: receiveResult later needs this same intent to deliver the reply.
        Intent edit = shadowOf(keeper).getNextStartedActivityForResult().intent;
        // Building the editor from the keeper's intent gives it the tenant's data.
        Activity form = Robolectric.buildActivity(EditInformationActivity.class, edit).setup().get();
        SingleTextView rent = form.findViewById(R.id.et_rental);
        // The field is filled from the reply, so the test waits for the rental of 3000 posted in
        // keeperWithOneTenant before changing it.
        waitUntil(() -> rent.getValue().startsWith("3000"));
        rent.setValue("3200");
        ((CheckBox) form.findViewById(R.id.agreement)).setChecked(true);
        // The agreement box is ticked just before this so the form's commit goes through and the
        // form finishes.
        tap(form, R.id.bt_commit);
        // The form finishing marks that the save has been handled.
        waitUntil(form::isFinishing);
        // Hands the form's result code and intent back to the keeper as the system would; the
        // keeper's list updates only after this, so without it the wait below would time out.
        shadowOf(keeper).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // tv_date shows the rental on this screen (see the 3000 checked when the keeper first
        // loads), so 3200 here means the list reloaded the saved edit.
        waitUntil(() -> "3200".equals(text(keeper.getWindow().getDecorView(), R.id.tv_date)));
    }

    /** The keeper (月管家) with one application of the login's own sent back for its rent to be corrected. */
    private static Activity keeperWithOneTenant() throws Exception {
        // Posts one application for uid 1 with orderstatus 3, user_apply_edit 1, the reason 租金有误
        // and only rental in neededitfields, so the keeper lists exactly one row whose rent is
        // flagged for correction.
        post("addRenter", "mobile", "13900000011", "rentername", "李四", "orderstatus", "3", "user_apply_edit", "1",
                "uid", "1", "starttime", "1735660800", "endtime", "1767196800", "rental", "3000",
                "house_block", "张江小区", "h_building", "1", "h_unit", "2", "h_number", "3", "h_room", "301",
                "firstpaydate", "2025-01-05", "haspaynum", "0", "reason_data", "[\"租金有误\"]",
                "neededitfields", "[\"rental\"]", "agreement", "[\"contract-1.jpg\"]");
        // Built without an intent: the keeper loads its list from the server on its own.
        Activity keeper = Robolectric.buildActivity(MonthlyKeeperActivity.class).setup().get();
        // tv_date belongs to a list row, so it exists only once the reply has been shown.
        waitUntil(() -> keeper.findViewById(R.id.tv_date) != null);
        // Asserting the posted 3000 here gives keeperShowsTheSavedEdit a known value before its
        // change.
        assertEquals("3000", text(keeper.getWindow().getDecorView(), R.id.tv_date));
        return keeper;
    }

    /** 月付 (bill right) shows the dashboard; a money box opens the orders, the status cells their lists, help the 常见问题 page. */
    @Test
    public void dashboardBoxesAndCells() throws Exception {
        MainActivity main = signedIn();
        tap(main, R.id.monthly_entrance);
        MonthlyManagerActivity manager = next(main, MonthlyManagerActivity.class);
        // The 应收款 label is set when the dashboard's data arrives, so later taps act on a loaded
        // screen.
        waitUntil(() -> text(manager.getWindow().getDecorView(), R.id.tv_should_pay).startsWith("应收款 (元)"));
        tap(manager, R.id.money_all);
        assertEquals(MoneyActivity.class.getName(), started(manager));
        // The status cells are pages of this ViewPager; a label is found only while its page is
        // built.
        ViewPager cells = manager.findViewById(R.id.viewpager);
        String[] names = {"待审核", "今日收款", "今日交租"};
        Class<?>[] screens = {CompanyRenterActivity.class, TodayActivity.class, TodayPayActivity.class};
        for (int i = 0; i < names.length; i++) {
            // 待审核 is on page 0, 今日收款 and 今日交租 on page 2 (for i = 1 and 2 the item is 2);
            // smoothScroll false makes the page current at once. The label's parent is clicked,
            // since the cell is the clickable view.
            cells.setCurrentItem(i == 0 ? 0 : 2, false);
            ((View) withText(cells, names[i]).getParent()).performClick();
            assertEquals(screens[i].getName(), started(manager));
        }
        // The help entry in the title opens the 常见问题 page.
        tap(manager, R.id.title_tips);
        WebActivity help = next(manager, WebActivity.class);
        assertEquals("常见问题", text(help.getWindow().getDecorView(), R.id.tv_title));
        // The web view's last loaded address shows which page the help entry asked for.
        assertEquals("https://portal.example/mobile/question",
                shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** 租客还款 counts the repayments in its title; a row opens its detail. */
    @Test
    public void repaymentRowOpensItsDetail() throws Exception {
        signedIn();
        // confirmPay records one repayment of 3000 by 李四, so the list title should count one.
        post("confirmPay", "ct_id", "1", "rentername", "李四", "mobile", "13900000011", "repaymoney", "3000",
                "repaytime", "1735689600");
        Activity pay = Robolectric.buildActivity(RenterPayListActy.class).setup().get();
        waitUntil(() -> "租客还款(1)".equals(text(pay.getWindow().getDecorView(), R.id.center_tv)));
        // R.id.root is looked up on the whole screen, so this waits until the row is inflated and
        // tap() then clicks the first view with that id.
        waitUntil(() -> pay.findViewById(R.id.root) != null);
        tap(pay, R.id.root);
        assertEquals(PayDetailActivity.class.getName(), started(pay));
    }

    /**
     * A ticked room of 未展示 goes to 展示中 by 发布展示 and the tab counts follow; nothing ticked → 请选择房间.
     * The title lies below the status bar, and the chosen tab reads apart from its ground and from the others.
     */
    @Test
    public void publishingMovesTickedRooms() throws Exception {
        signedIn();
        // house() puts in and completes one whole house that stays unpublished, so it counts under
        // 未展示.
        house("301");
        Activity publish = Robolectric.buildActivity(HousePublishStatusManageActy.class).setup().get();
        View screen = publish.getWindow().getDecorView();
        // Both counts are waited for together so later reads come after the list's load.
        waitUntil(() -> "未展示(1)".equals(text(screen, R.id.nodisplay_tv)) && "展示中(0)".equals(text(screen, R.id.display_tv)));
        tap(publish, R.id.nodisplay_ll);
        // at[1] receives the title's top edge in window coordinates.
        int[] at = new int[2];
        publish.findViewById(R.id.center_tv).getLocationInWindow(at);
        // The title's top must be at least the system status_bar_height dimension, looked up by
        // name in the android package.
        assertTrue(at[1] >= publish.getResources().getDimensionPixelSize(
                publish.getResources().getIdentifier("status_bar_height", "dimen", "android")));
        TextView chosen = publish.findViewById(R.id.nodisplay_tv);
        // ground() walks up from the tab's text view to the first plain-colour background it is
        // drawn on.
        assertNotEquals(ground(chosen), chosen.getCurrentTextColor());
        assertNotEquals(((TextView) publish.findViewById(R.id.display_tv)).getCurrentTextColor(), chosen.getCurrentTextColor());
        // building 1 and number 301 from house() give the row label 1栋301室.
        waitUntil(() -> "1栋301室".equals(text(screen, R.id.left_tv)));
        assertEquals("(共1间)", text(screen, R.id.xiaoqu_house_num));
        // With nothing ticked, 发布展示 only shows the toast and moves no room.
        assertEquals("请选择房间", toastAfter(() -> tap(publish, R.id.bottom_right)));
        // ll_left ticks the row, so the next 发布展示 moves it to 展示中.
        tap(publish, R.id.ll_left);
        tap(publish, R.id.bottom_right);
        waitUntil(() -> "未展示(0)".equals(text(screen, R.id.nodisplay_tv)));
        // The 展示中 tab is opened before reading its count.
        tap(publish, R.id.display_ll);
        waitUntil(() -> "展示中(1)".equals(text(screen, R.id.display_tv)));
    }

    /** 开启装修封房 and 一键设置为已租 move the ticked rooms out of 未出租 into their tabs; nothing ticked → 请选择房间. */
    @Test
    public void rentStatusMovesTickedRooms() throws Exception {
        signedIn();
        // Two houses, so one can go to 装修中 and the other to 已出租.
        house("301");
        house("302");
        Activity rent = Robolectric.buildActivity(HouseRentStatusManageActy.class).setup().get();
        View screen = rent.getWindow().getDecorView();
        // the tab loads twice (from getInstance and from its view); a tick made before the later reply is lost
        long quiet = System.currentTimeMillis() + 1000;
        // The count alone would match the first load; the extra second of quiet waits out the
        // second load so the ticks below are not lost.
        waitUntil(() -> "未出租(2)".equals(text(screen, R.id.unrent_tv)) && System.currentTimeMillis() > quiet);
        waitUntil(() -> "1栋301室".equals(text(screen, R.id.left_tv)) && withText(screen, "1栋302室") != null);
        // (共2间) counts both rooms of building 1.
        assertEquals("(共2间)", text(screen, R.id.xiaoqu_house_num));
        // With nothing ticked, the button only shows the toast and the count stays at 2.
        assertEquals("请选择房间", toastAfter(() -> tap(rent, R.id.bottom_right)));
        // Ticks a row; bottom_left (开启装修封房) then moves it out, leaving 未出租(1).
        tap(rent, R.id.ll_left);
        tap(rent, R.id.bottom_left);
        waitUntil(() -> "未出租(1)".equals(text(screen, R.id.unrent_tv)));
        // Ticks the remaining row, which bottom_right (一键设置为已租) moves to 已出租.
        tap(rent, R.id.ll_left);
        tap(rent, R.id.bottom_right);
        waitUntil(() -> "未出租(0)".equals(text(screen, R.id.unrent_tv)));
        // Each tab is opened before its count is read.
        tap(rent, R.id.zhuangxiu_ll);
        waitUntil(() -> "装修中(1)".equals(text(screen, R.id.zhuangxiu_tv)));
        tap(rent, R.id.rented_ll);
        waitUntil(() -> "已出租(1)".equals(text(screen, R.id.rented_tv)));
    }

    /** The colour a view's text is drawn on: the first plain colour behind it. */
    private static int ground(View v) {
        // Climbs parent by parent until a ColorDrawable background is met, so the view needs such
        // a view in its own chain of parents.
        while (!(v.getBackground() instanceof ColorDrawable)) {
            v = (View) v.getParent();
        }
        return ((ColorDrawable) v.getBackground()).getColor();
    }
}
