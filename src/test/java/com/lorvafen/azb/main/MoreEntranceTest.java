package com.lorvafen.azb.main;

import static com.lorvafen.azb.main.MainTestSupport.next;
import static com.lorvafen.azb.main.MainTestSupport.post;
import static com.lorvafen.azb.main.MainTestSupport.signedIn;
import static com.lorvafen.azb.main.MainTestSupport.started;
import static com.lorvafen.azb.main.MainTestSupport.tap;
import static com.lorvafen.azb.main.MainTestSupport.text;
import static com.lorvafen.azb.main.MainTestSupport.toastAfter;
import static com.lorvafen.azb.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cynovo.house.activity.TenantListActivity;
import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.sales.LookHouseActivity;
import com.lorvafen.azb.kn.sales.TenantsPhoneCallActivity;
import com.lorvafen.azb.kn.sales.TenantsReservationActivity;
import com.lorvafen.azb.kn.sales.TenantsSearchHouseActy;
import com.lorvafen.azb.main4new.HousePublishStatusManageActy;
import com.lorvafen.azb.main4new.HouseRentStatusManageActy;
import com.lorvafen.azb.main4new.MonthlyKeeperActivity;
import com.lorvafen.azb.main4new.MonthlyManagerActivity;
import com.lorvafen.azb.main4new.MoreEntranceActy;
import com.lorvafen.azb.main4new.RenterPayListActy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S6-S11: 更多 and the screens it and 月付 lead to, for the signed-in seed account (all rights). */
@RunWith(RobolectricTestRunner.class)
public class MoreEntranceTest {

    /** S6: each shortcut opens its screen; 空置房源 closes 更多 onto the house tab. */
    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        MainActivity main = signedIn();
        tap(main, R.id.more);
        MoreEntranceActy more = next(main, MoreEntranceActy.class);
        int[] taps = {R.id.tv_ten_look_house, R.id.tv_ten_phone_call, R.id.tv_ten_reservation, R.id.house_status,
                R.id.publish_manage, R.id.rent_manage, R.id.my_order, R.id.monthly_order, R.id.renter_pay,
                R.id.order_dsh, R.id.need_modify, R.id.tv_search_house};
        Class<?>[] screens = {LookHouseActivity.class, TenantsPhoneCallActivity.class, TenantsReservationActivity.class,
                MainActivity.class, HousePublishStatusManageActy.class, HouseRentStatusManageActy.class,
                TenantListActivity.class, TenantListActivity.class, RenterPayListActy.class, TenantListActivity.class,
                TenantListActivity.class, TenantsSearchHouseActy.class};
        for (int i = 0; i < taps.length; i++) {
            tap(more, taps[i]);
            assertEquals(screens[i].getName(), started(more));
        }
        tap(more, R.id.empty);
        assertTrue(more.isFinishing());
        waitUntil(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem() == 1);
    }

    /** S7: the keeper shows the remaining quota and the status filter with its counts. */
    @Test
    public void keeperShowsQuotaAndFilter() throws Exception {
        signedIn();
        Activity keeper = Robolectric.buildActivity(MonthlyKeeperActivity.class).setup().get();
        waitUntil(() -> text(keeper.getWindow().getDecorView(), R.id.left_loan).startsWith("剩余额度："));
        waitUntil(() -> text(keeper.getWindow().getDecorView(), R.id.center_tv).startsWith("全部("));
    }

    /** S8, S9: 月付 (bill right) shows the dashboard; 租客还款 its count in the title. */
    @Test
    public void dashboardAndRepayments() throws Exception {
        MainActivity main = signedIn();
        tap(main, R.id.monthly_entrance);
        MonthlyManagerActivity manager = next(main, MonthlyManagerActivity.class);
        waitUntil(() -> text(manager.getWindow().getDecorView(), R.id.tv_should_pay).startsWith("应收款 (元)"));

        Activity pay = Robolectric.buildActivity(RenterPayListActy.class).setup().get();
        waitUntil(() -> text(pay.getWindow().getDecorView(), R.id.center_tv).matches("租客还款\\(\\d+\\)"));
    }

    /** S10: a ticked room of 未展示 goes to 展示中 by 发布展示 and the tab counts follow; nothing ticked → 请选择房间. */
    @Test
    public void publishingMovesTickedRooms() throws Exception {
        signedIn();
        house("301");
        Activity publish = Robolectric.buildActivity(HousePublishStatusManageActy.class).setup().get();
        View screen = publish.getWindow().getDecorView();
        waitUntil(() -> "未展示(1)".equals(text(screen, R.id.nodisplay_tv)) && "展示中(0)".equals(text(screen, R.id.display_tv)));
        tap(publish, R.id.nodisplay_ll);
        assertEquals("请选择房间", toastAfter(() -> tap(publish, R.id.bottom_right)));
        tap(publish, R.id.ll_left);
        tap(publish, R.id.bottom_right);
        waitUntil(() -> "未展示(0)".equals(text(screen, R.id.nodisplay_tv)));
        tap(publish, R.id.display_ll);
        waitUntil(() -> "展示中(1)".equals(text(screen, R.id.display_tv)));
    }

    /** S11: 开启装修封房 and 一键设置为已租 move the ticked rooms out of 未出租 into their tabs; nothing ticked → 请选择房间. */
    @Test
    public void rentStatusMovesTickedRooms() throws Exception {
        signedIn();
        house("301");
        house("302");
        Activity rent = Robolectric.buildActivity(HouseRentStatusManageActy.class).setup().get();
        View screen = rent.getWindow().getDecorView();
        waitUntil(() -> "未出租(2)".equals(text(screen, R.id.unrent_tv)));
        assertEquals("请选择房间", toastAfter(() -> tap(rent, R.id.bottom_right)));
        tap(rent, R.id.ll_left);
        tap(rent, R.id.bottom_left);
        waitUntil(() -> "未出租(1)".equals(text(screen, R.id.unrent_tv)));
        tap(rent, R.id.ll_left);
        tap(rent, R.id.bottom_right);
        waitUntil(() -> "未出租(0)".equals(text(screen, R.id.unrent_tv)));
        tap(rent, R.id.zhuangxiu_ll);
        waitUntil(() -> "装修中(1)".equals(text(screen, R.id.zhuangxiu_tv)));
        tap(rent, R.id.rented_ll);
        waitUntil(() -> "已出租(1)".equals(text(screen, R.id.rented_tv)));
    }

    /** A whole house to let, put in and completed on the server (unpublished, not rented). */
    private static void house(String number) throws Exception {
        String hId = post("addHouse", "xiaoqu_id", "1", "xiaoqu_name", "翠湖天地", "h_number", number)
                .getAsJsonObject("data").get("h_id").getAsString();
        post("perfectHouse", "h_id", hId, "r_rental_status", "1");
    }
}
