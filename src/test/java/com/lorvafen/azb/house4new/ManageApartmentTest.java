/*
 * Tests 管理公寓 and 编辑户型 against an apartment that apartment() seeds through the app's requests: 2
 * floors of 2 rooms, and one template 一室户 that no room uses yet. apartment() stores the template's
 * l_id in a static field that giveTemplate reads, so apartment must run first. open() builds 管理公寓
 * and waits for the template row. Each screen is built on its own from the intent the previous one
 * started. A screen's result therefore has to be handed back by hand with receiveResult, child
 * before parent, before the parent reloads its list.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.houseTab;
import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.pick;
import static com.lorvafen.azb.house4new.HouseTestSupport.range;
import static com.lorvafen.azb.house4new.HouseTestSupport.texts;
import static com.lorvafen.azb.house4new.HouseTestSupport.type;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitToast;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseAddApartment;
import com.lorvafen.azb.house4new.bean.HouseAddLayout;
import com.lorvafen.azb.house4new.bean.HouseChooseHouse;
import com.lorvafen.azb.house4new.bean.HouseFloorInfo;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.view.WheelSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 管理公寓 (its values, delete from the house list, leaving the house list empty, a template for some rooms) and 编辑户型 from one of its template rows. */
@RunWith(RobolectricTestRunner.class)
public class ManageApartmentTest {

    /**
     * Set by open and read by the steps that follow in each test.
     */
    private ManageApartmentActy screen;
    /**
     * Static because the static apartment() sets it; giveTemplate reads it afterwards.
     */
    private static String template;

    /** An apartment of 4 rooms with one template, put in as steps 2 and 3 of adding one send them. */
    private static String apartment() throws Exception {
        loggedIn();
        Map<String, String> a = new HashMap<>();
        a.put("a_name", "星河公寓");
        a.put("address", "龙华路88号");
        a.put("floor_low", "1");
        a.put("floor_high", "2");
        a.put("house_num", "2");
        // Two floors of two rooms each give 4 rooms, which later shows as 共4间 and 集中式房源(4). The
        // asserts show rooms numbered 101, 102 and 201.
        a.put("floors", "[{\"floor_no\":1,\"house_num\":2},{\"floor_no\":2,\"house_num\":2}]");
        String aId = HouseTestSupport.<Response<HouseAddApartment>>request(o -> HttpImp.addApartment(a, o)).getData().a_id;
        Map<String, String> l = new HashMap<>();
        l.put("a_id", aId);
        l.put("l_name", "一室户");
        // Holds key/value pairs that the loop below reads two at a time, so the array must have an
        // even length or f[i + 1] goes out of bounds.
        String[] f = {"l_room", "1", "l_hall", "1", "l_toilet", "1", "l_acreage", "30", "l_acreage_high", "40",
                "l_rent", "3000", "l_rent_high", "4000", "l_bet", "1", "l_pay", "3", "l_deposit", "3000"};
        for (int i = 0; i < f.length; i += 2) {
            l.put(f[i], f[i + 1]);
        }
        template = HouseTestSupport.<Response<HouseAddLayout>>request(o -> HttpImp.addLayout(l, o)).getData().l_id;
        return aId;
    }

    /** 管理公寓 opened with its values. */
    private void open(Intent intent) {
        screen = Robolectric.buildActivity(ManageApartmentActy.class, intent).setup().get();
        assertEquals("管理公寓", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        waitUntil(() -> texts(screen.findViewById(R.id.layout_ll)).contains("一室户"));
        String shown = texts(screen.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("星河公寓") && shown.contains("龙华路88号") && shown.contains("2"));
    }

    /** The first n rooms of the first floor given the template, as step 4 sends them. */
    private static void giveTemplate(String aId, int n) {
        // The floor info supplies the room h_ids, and only the first floor's rooms are used.
        HouseFloorInfo.FloorDetail first = HouseTestSupport.<Response<HouseFloorInfo>>request(
                o -> HttpImp.floorInfo(Collections.singletonMap("a_id", aId), o)).getData().floors.get(0);
        Map<String, String> given = new HashMap<>();
        given.put("a_id", aId);
        given.put("l_id", template);
        StringBuilder ids = new StringBuilder();
        // Joins the first n h_ids with commas, for example "id1,id2" for n = 2. With 2 rooms per
        // floor, an n above 2 would make get throw.
        for (int i = 0; i < n; i++) {
            ids.append(i == 0 ? "" : ",").append(first.floor_house.get(i).h_id);
        }
        given.put("h_ids", ids.toString());
        HouseTestSupport.<Response<HouseChooseHouse>>request(o -> HttpImp.chooseHouse(given, o));
    }

    /** The 集中式 house list: the apartment's row counts its rooms, a room given the template shows its rent; then 管理公寓 deletes it. */
    @Test
    public void apartmentDeletedAfterConfirmingIsGoneFromTheList() throws Exception {
        // Only room 101 gets the template, so its row shows the template's low rent of 3000.
        giveTemplate(apartment(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = houseTab(main);
        TextView title = tab.findViewById(R.id.center_tv);
        // The title opens a popup to switch the tab from 分散式 to 集中式.
        title.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.title_jzs_house).performClick();
        View list = tab.findViewById(R.id.jzs_layout);
        waitUntil(() -> "集中式房源(4)".equals(title.getText().toString()) && texts(list).contains("星河公寓"));
        assertTrue(texts(list), texts(list).contains("星河公寓|(共4间)|") && texts(list).contains("101|￥3000|"));
        list.findViewById(R.id.aparment_manage).performClick();
        // The list starts 管理公寓 for a result, so the deletion only shows once that result is handed
        // back below.
        Intent toManage = shadowOf(main).getNextStartedActivityForResult().intent;
        open(toManage);
        screen.findViewById(R.id.right_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定删除此公寓吗？\n删除后数据不可恢复！",
                ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
        confirm.findViewById(R.id.dialog_right).performClick();
        // Confirming the delete makes the screen finish; the wait lets the delete reply arrive
        // first.
        waitUntil(screen::isFinishing);
        shadowOf(main).receiveResult(toManage, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // With the only apartment deleted, the 集中式 count drops to 0.
        waitUntil(() -> "集中式房源(0)".equals(title.getText().toString()));
        String after = texts(list);
        assertTrue(after, !after.contains("星河公寓") && after.contains("暂时还没有数据哦")); // the house list: none of this type
    }

    @Test
    public void templateAddedHereForSomeRoomsLeavesTheRestThenBackHere() throws Exception {
        String aId = apartment();
        open(ManageApartmentActy.framentJumpIn(RuntimeEnvironment.getApplication(), aId));
        screen.findViewById(R.id.add_layout_ll).performClick();
        HouseAddJZSLayoutActy three = Robolectric.buildActivity(HouseAddJZSLayoutActy.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        type(three, R.id.template_name, "两室户");
        // Confirms the wheel's starting entries, because the form needs a value there.
        pick(three, (WheelSelectView) three.findViewById(R.id.layout_template));
        range(three, R.id.mianji, "50", "60");
        range(three, R.id.money, "5000", "6000");
        pick(three, (WheelSelectView) three.findViewById(R.id.pay_type));
        type(three, R.id.yajin, "5000");
        three.findViewById(R.id.next).performClick();
        Intent[] toFour = {null};
        waitUntil(() -> (toFour[0] = shadowOf(three).getNextStartedActivity()) != null);
        HouseAddJZSLayoutToRoomActy four = Robolectric.buildActivity(HouseAddJZSLayoutToRoomActy.class, toFour[0]).setup().get();
        RecyclerView floors = four.findViewById(R.id.rv);
        waitUntil(() -> texts(floors).contains("101|102|"));
        // Selecting the first floor's row selects both 101 and 102, which leaves 201 and 202
        // without a template: 4 − 2 = 2, as the dialog says.
        floors.getChildAt(0).findViewById(R.id.select_iv).performClick();
        four.findViewById(R.id.next).performClick();
        Dialog left = AddApartmentTest.templateAsked();
        assertTrue(((TextView) left.findViewById(R.id.dialog_content)).getText().toString().contains("还有2间房源未选择模板"));
        left.findViewById(R.id.dialog_right).performClick(); // 暂不添加
        Intent back = shadowOf(four).getNextStartedActivity();
        // Choosing 暂不添加 goes back to 管理公寓 for the same apartment, which is passed as apartmentId.
        assertEquals(ManageApartmentActy.class.getName(), back.getComponent().getClassName());
        assertEquals(aId, back.getStringExtra("apartmentId"));
    }

    @Test
    public void templateEditedFromItsRowIsSavedAndListed() throws Exception {
        open(ManageApartmentActy.framentJumpIn(RuntimeEnvironment.getApplication(), apartment()));
        ((ViewGroup) screen.findViewById(R.id.layout_ll)).getChildAt(0).performClick();
        // The template row opens 编辑户型 for a result, which is handed back after saving.
        Intent toEdit = shadowOf(screen).getNextStartedActivityForResult().intent;
        HouseLayoutEditActy edit = Robolectric.buildActivity(HouseLayoutEditActy.class, toEdit).setup().get();
        assertEquals("编辑户型", ((TextView) edit.findViewById(R.id.center_tv)).getText().toString());
        TextView name = edit.findViewById(R.id.template_name).findViewById(R.id.content);
        waitUntil(() -> "一室户".equals(name.getText().toString()));
        // The area field shows the template's low value, 30.
        assertEquals("30", ((TextView) edit.findViewById(R.id.mianji).findViewById(R.id.content)).getText().toString());
        type(edit, R.id.template_name, "大一室");
        edit.findViewById(R.id.save).performClick();
        assertEquals("保存成功", waitToast());
        assertTrue(edit.isFinishing());

        // Handing back the saved result makes 管理公寓 reload its template rows with the new name.
        shadowOf(screen).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitUntil(() -> texts(screen.findViewById(R.id.layout_ll)).contains("大一室"));
    }

    @Test
    public void roomsRemovedFromTheTemplateLeaveItWithTheRest() throws Exception {
        String aId = apartment();
        // Two rooms use the template, so its row reads 共2间.
        giveTemplate(aId, 2); // rooms 101 and 102
        open(ManageApartmentActy.framentJumpIn(RuntimeEnvironment.getApplication(), aId));
        assertTrue(texts(screen.findViewById(R.id.layout_ll)).contains("共2间"));
        ((ViewGroup) screen.findViewById(R.id.layout_ll)).getChildAt(0).performClick();
        Intent toEdit = shadowOf(screen).getNextStartedActivityForResult().intent;
        HouseLayoutEditActy edit = Robolectric.buildActivity(HouseLayoutEditActy.class, toEdit).setup().get();
        waitUntil(() -> "一室户".equals(((TextView) edit.findViewById(R.id.template_name).findViewById(R.id.content)).getText().toString()));
        // The top-right icon opens a menu, and its delete entry starts the room picker for a
        // result.
        edit.findViewById(R.id.right_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.delete_house).performClick();
        Intent toPick = shadowOf(edit).getNextStartedActivityForResult().intent;
        HouseAddJZSLayoutToRoomActy pick = Robolectric.buildActivity(HouseAddJZSLayoutToRoomActy.class, toPick).setup().get();
        // The layout-to-room screen from the add steps is reused here in delete mode.
        assertEquals("批量删除房间", ((TextView) pick.findViewById(R.id.center_tv)).getText().toString());
        RecyclerView floors = pick.findViewById(R.id.rv);
        waitUntil(() -> texts(floors).contains("101|102|"));
        assertFalse(texts(floors).contains("201")); // only the template's own rooms
        ((RecyclerView) floors.getChildAt(0).findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.root_rl).performClick();
        pick.findViewById(R.id.next).performClick();
        assertEquals("删除成功", waitToast());
        // Results go back up the chain in order: the picker to 编辑户型, then 编辑户型 (after back) to
        // 管理公寓.
        shadowOf(edit).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        edit.findViewById(R.id.back_iv).performClick();
        shadowOf(screen).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // Removing one of the template's two rooms leaves 2 − 1 = 1, so the row reads 共1间.
        waitUntil(() -> texts(screen.findViewById(R.id.layout_ll)).contains("共1间"));
    }
}
