/*
 * Walks the four-step apartment flow from HouseAddJZSActy under Robolectric after
 * HouseTestSupport.loggedIn. Each step first gets its validation toasts with bad input, then
 * corrects the input, taps next and builds the following screen from the started intent. Step 1
 * sets the name, the floor range, the rooms per floor, district, bankuai and address, and sends a
 * touch sequence to the map. Step 2 deletes and re-adds floor rows, step 3 fills a template, and
 * step 4 gives the template to one floor's rooms and answers the dialog about the rest. The test
 * ends on MainActivity's house tab, filtering the room list.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.pick;
import static com.lorvafen.azb.house4new.HouseTestSupport.range;
import static com.lorvafen.azb.house4new.HouseTestSupport.texts;
import static com.lorvafen.azb.house4new.HouseTestSupport.type;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitToast;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.WheelSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An apartment added step by step, each step's checks on the way; its template rooms 未展示. */
@RunWith(RobolectricTestRunner.class)
public class AddApartmentTest {

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.center_tv)).getText().toString();
    }

    /**
     * ShadowToast.reset clears earlier toasts, so the toast read afterwards can only come from
     * this click.
     */
    private static String tapFor(Activity screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        return waitToast();
    }

    /**
     * The lambda both polls and stores, because getNextStartedActivity removes the intent it
     * returns; the array keeps it for building the screen, and the assertion fails if another
     * screen was started.
     */
    private static <A extends Activity> A next(Activity from, Class<A> screen) {
        Intent[] intent = {null};
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    /** The dialog step 4 shows when rooms are left without a template. */
    static Dialog templateAsked() {
        // Waits for a dialog that is showing, not only the latest one created, which could be an
        // earlier dismissed dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("添加新的户型模板", ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
        return d;
    }

    @Test
    public void apartmentFloorsTemplateAndRoomsStepByStep() throws Exception {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseAddJZSActy.class);
        intent.putExtra("isAdd", true);
        HouseAddJZSActy one = Robolectric.buildActivity(HouseAddJZSActy.class, intent).setup().get();
        assertEquals("添加公寓(1/4)", title(one));
        type(one, R.id.apartment_name, "青年汇");
        // Floor 5 to 3 runs from high to low, which the ordering toast refuses.
        range(one, R.id.floor, "5", "3");
        assertEquals("楼层需要从低到高", tapFor(one, R.id.next));
        range(one, R.id.floor, "5", "6");
        // 201 is one past the 1-200 range the toast names.
        type(one, R.id.room_num, "201");
        assertEquals("每层房源数量在1-200之间", tapFor(one, R.id.next));
        type(one, R.id.room_num, "2");
        pick(one, (WheelSelectView) one.findViewById(R.id.district));
        pick(one, (WheelSelectView) one.findViewById(R.id.bankuai));
        type(one, R.id.detailAddr, "龙华路88号");
        View map = one.findViewById(R.id.mapview);
        // A down, move and up sequence lasting 100 ms, from (100,100) through (160,140) to
        // (200,180), reaches the map view as a drag.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 140, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 180, 0));
        one.findViewById(R.id.next).performClick();

        HouseAddJZSFloorConfigActy two = next(one, HouseAddJZSFloorConfigActy.class);
        assertEquals("完善楼层分布(2/4)", title(two));
        RecyclerView rows = two.findViewById(R.id.recyclerview);
        // Floors 5 and 6 with 2 rooms each follow from step 1's range 5-6 and room count 2.
        assertEquals("第|5|层|2|间|第|6|层|2|间|", texts(rows));
        rows.getChildAt(1).findViewById(R.id.delete_room).performClick();
        texts(rows);
        rows.getChildAt(0).findViewById(R.id.delete_room).performClick();
        // With both rows deleted, next names the missing floors.
        assertEquals("请添加楼层", tapFor(two, R.id.next));
        two.findViewById(R.id.add_floor).performClick();
        two.findViewById(R.id.add_floor).performClick();
        // Two add_floor taps bring back floors 5 and 6 with 2 rooms each.
        assertEquals("第|5|层|2|间|第|6|层|2|间|", texts(rows));
        EditText rooms = rows.getChildAt(1).findViewById(R.id.room_num);
        // An empty room count on one row is enough for next to refuse the whole list.
        rooms.setText("");
        assertEquals("不能存在所在楼层或房间数为空的楼层", tapFor(two, R.id.next));
        rooms.setText("2");
        two.findViewById(R.id.next).performClick();

        HouseAddJZSLayoutActy three = next(two, HouseAddJZSLayoutActy.class);
        assertEquals("添加户型模板(3/4)", title(three));
        type(three, R.id.template_name, "一室户");
        pick(three, (WheelSelectView) three.findViewById(R.id.layout_template));
        // Area 40 to 30 is reversed while money is valid, so only the area toast shows; the next
        // round fixes area and reverses money.
        range(three, R.id.mianji, "40", "30");
        range(three, R.id.money, "3000", "4000");
        pick(three, (WheelSelectView) three.findViewById(R.id.pay_type));
        type(three, R.id.yajin, "3000");
        assertEquals("面积范围填写错误", tapFor(three, R.id.next));
        range(three, R.id.mianji, "30", "40");
        range(three, R.id.money, "4000", "3000");
        assertEquals("月租金范围填写错误", tapFor(three, R.id.next));
        range(three, R.id.money, "3000", "4000");
        three.findViewById(R.id.next).performClick();

        HouseAddJZSLayoutToRoomActy four = next(three, HouseAddJZSLayoutToRoomActy.class);
        assertEquals("户型选择房间(4/4)", title(four));
        // The info line starts with the template name once step 4 has loaded, so rooms are read
        // only after that.
        waitUntil(() -> ((TextView) four.findViewById(R.id.title_info)).getText().toString().startsWith("一室户("));
        RecyclerView floors = four.findViewById(R.id.rv);
        // Rooms 501, 502, 601 and 602 come from floors 5 and 6 with 2 rooms each.
        assertEquals("5|501|502|6|601|602|", texts(floors));
        assertEquals("请先选择房间", tapFor(four, R.id.next));
        // The first row is floor 5 by the order above; ticking it gives the template to 501 and
        // 502, leaving the 2 rooms the dialog counts.
        floors.getChildAt(0).findViewById(R.id.select_iv).performClick();
        four.findViewById(R.id.next).performClick();
        Dialog left = templateAsked();
        assertEquals("房间录入成功！\n还有2间房源未选择模板\n请添加模板并完善房间信息",
                ((TextView) left.findViewById(R.id.dialog_content)).getText().toString());
        // The left button starts step 3 again, as the next screen check shows.
        left.findViewById(R.id.dialog_left).performClick(); // 立即添加
        assertEquals("添加户型模板(3/4)", title(next(four, HouseAddJZSLayoutActy.class)));
        // Step 4 still holds its selection, so next raises the same dialog again.
        four.findViewById(R.id.next).performClick(); // back on step 4, the same rooms again
        templateAsked().findViewById(R.id.dialog_right).performClick(); // 暂不添加
        Intent[] back = {null};
        // The right button ends the flow on MainActivity.
        waitUntil(() -> (back[0] = shadowOf(four).getNextStartedActivity()) != null);
        assertEquals(com.lorvafen.azb.main.MainActivity.class.getName(), back[0].getComponent().getClassName());
        // on the house tab the rooms given the template have its terms: complete, 未展示; the others are 信息未完善
        View bar = HouseTestSupport.houseTab(Robolectric.buildActivity(com.lorvafen.azb.main.MainActivity.class).setup()
                .newIntent(back[0]).get()).findViewById(R.id.jzs_layout);
        waitUntil(() -> texts(bar).contains("601"));
        HouseTestSupport.choose(bar, R.id.filter_two_ll, 3); // 全部, 展示中, 未展示
        // Under that filter 502, from the floor given the template, is listed and 601, without
        // one, is gone.
        waitUntil(() -> texts(bar).contains("502") && !texts(bar).contains("601"));
    }
}
