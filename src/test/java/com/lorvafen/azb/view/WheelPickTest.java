/*
 * Tests four wheel pickers, each started from a field and driven with turn, which drags a wheel up
 * by a number of entries. Confirm hands the names and values of the turned entries back to the
 * field, and cancel leaves the field as it was. The rent-day picker builds its second wheel from
 * the first wheel's choice. A turn past the last entry stays on the last one, which the final test
 * uses to reach the end of each day list.
 */
package com.lorvafen.azb.view;

import static com.lorvafen.azb.view.ViewTestSupport.configs;
import static com.lorvafen.azb.view.ViewTestSupport.host;
import static com.lorvafen.azb.view.ViewTestSupport.inHost;
import static com.lorvafen.azb.view.ViewTestSupport.open;
import static com.lorvafen.azb.view.ViewTestSupport.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.view.wheelview.WheelHierarchyActy;
import com.lorvafen.azb.view.wheelview.WheelSelectViewActy;
import com.lorvafen.azb.view.wheelview.WheelSelectViewDynamicActy;
import com.lorvafen.azb.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The wheel pickers hand what the user turned to back to the field that opened them. */
@RunWith(RobolectricTestRunner.class)
public class WheelPickTest {

    /** Cancel keeps the field; confirm shows the names of the turned wheels. */
    @Test
    public void wheelFieldShowsTheChosenNamesAndCancelKeepsIt() {
        Activity host = host();
        WheelSelectView field = inHost(host, new WheelSelectView(host));
        field.setTitle("支付方式");
        field.setFirstItems(configs("押一付一", "1", "押一付三", "2", "押二付三", "3"));
        field.setSecondItems(configs("月付", "m", "季付", "q"));
        field.setFirstSelectedItem(new Config("押一付一", "1"));
        field.setSecondSelectedItem(new Config("月付", "m"));
        // Before any picking, the value is the two selected names run together.
        assertEquals("押一付一月付", field.getValue());

        // toSelect starts the picker without a tap on the field.
        field.toSelect();
        WheelSelectViewActy picker = open(host, WheelSelectViewActy.class).get();
        assertEquals("请选择支付方式", ((TextView) picker.findViewById(R.id.title)).getText().toString());
        // Two entries up from 押一付一 is 押二付三, which cancel must then drop.
        turn((WheelView) picker.findViewById(R.id.first_wheel), 2);
        picker.findViewById(R.id.cancel).performClick();
        assertTrue(picker.isFinishing());
        // The field keeps the selection that was set before the picker opened.
        assertEquals("押一付一月付", field.getValue());

        field.toSelect();
        picker = open(host, WheelSelectViewActy.class).get();
        turn((WheelView) picker.findViewById(R.id.first_wheel), 2);
        // One entry up from 月付 is 季付, so with the first wheel on 押二付三 the value becomes 押二付三季付.
        turn((WheelView) picker.findViewById(R.id.second_wheel), 1);
        picker.findViewById(R.id.confirm).performClick();
        assertEquals("押二付三季付", field.getValue());
        // Each wheel also keeps the value of its entry, 3 and q.
        assertEquals("3", field.getFirstItemValue());
        assertEquals("q", field.getSecondItemValue());
    }

    /** The rent-day wheel: mode, then a day of the matching kind. */
    @Test
    public void rentDayFieldShowsModeAndDay() {
        Activity host = host();
        WheelSelectViewDynamic field = inHost(host, new WheelSelectViewDynamic(host));
        field.setTitle("交租时间");
        field.setFirstItems(configs("提前", "1", "固定", "2"));

        host.findViewById(R.id.content).performClick();
        WheelSelectViewDynamicActy picker = open(host, WheelSelectViewDynamicActy.class).get();
        // One entry up picks 固定, mode 2, whose days are days of the month.
        turn((WheelView) picker.findViewById(R.id.first_wheel), 1);
        // Four entries up from 1号 is 5号, whose value is 5.
        turn((WheelView) picker.findViewById(R.id.second_wheel), 4);
        picker.findViewById(R.id.confirm).performClick();

        // The value joins the mode's name and the day's name.
        assertEquals("固定5号", field.getValue());
        assertEquals("2", field.getFirstItemValue());
        assertEquals("5", field.getSecondItemValue());
    }

    /** The second wheel lists the children of the first choice. */
    @Test
    public void hierarchyFieldShowsParentAndChild() {
        Activity host = host();
        WheelHierarchyView field = inHost(host, new WheelHierarchyView(host));
        field.setTitle("开户银行所在省市");
        ArrayList<Config> provinces = configs("北京", "11", "浙江", "33");
        // A province's detail list is what the second wheel shows once that province is chosen.
        provinces.get(0).detail = configs("北京", "1101");
        provinces.get(1).detail = configs("杭州", "3301", "宁波", "3302", "温州", "3303");
        field.setFirstItems(provinces);

        host.findViewById(R.id.content).performClick();
        WheelHierarchyActy picker = open(host, WheelHierarchyActy.class).get();
        // One entry up is 浙江, so the second wheel lists 杭州, 宁波 and 温州.
        turn((WheelView) picker.findViewById(R.id.first_wheel), 1);
        // Two entries up from 杭州 is 温州.
        turn((WheelView) picker.findViewById(R.id.second_wheel), 2);
        picker.findViewById(R.id.confirm).performClick();

        assertEquals("浙江温州", field.getValue());
    }

    /**
     * The rent-day rule: mode "1" counts days ahead 0-30, any other mode is a day of month 1-28;
     * turning the mode puts the day back on the first entry.
     */
    @Test
    public void rentDaySecondWheelFollowsTheMode() {
        Activity host = host();
        WheelSelectViewDynamic field = inHost(host, new WheelSelectViewDynamic(host));
        field.setFirstItems(configs("提前", "1", "固定", "2"));
        host.findViewById(R.id.content).performClick();
        WheelSelectViewDynamicActy picker = open(host, WheelSelectViewDynamicActy.class).get();
        WheelView days = (WheelView) picker.findViewById(R.id.second_wheel);

        // Forty entries up overshoots the 31 days of mode 1, 0天 to 30天, so the wheel stops at 30天.
        turn(days, 40);
        assertEquals("30天", days.getSelectedItem().fieldName);
        // Turning to 固定, mode 2, rebuilds the day wheel as days 1 to 28 and puts it back on the
        // first.
        turn((WheelView) picker.findViewById(R.id.first_wheel), 1);
        assertEquals("1号", days.getSelectedItem().fieldName);
        turn(days, 40);
        // Forty entries up again stops at the last day, 28号.
        assertEquals("28号", days.getSelectedItem().fieldName);
    }
}
