/*
 * Tests four fields that each open a picker screen and take back what is picked there. The area,
 * config-list and text-list fields each take one tapped row's text and value, while the facility
 * field toggles cells in a grid. Each test builds a bare host activity and taps the field's
 * content view, and open then starts the picker from the intent that tap produced.
 */
package com.lorvafen.azb.view;

import static com.lorvafen.azb.house4new.HouseTestSupport.texts;
import static com.lorvafen.azb.view.ViewTestSupport.configs;
import static com.lorvafen.azb.view.ViewTestSupport.host;
import static com.lorvafen.azb.view.ViewTestSupport.inHost;
import static com.lorvafen.azb.view.ViewTestSupport.open;
import static com.lorvafen.azb.view.ViewTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.base.GlobalConfig;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.AreaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** List and grid pickers hand the tapped entries back to their field. */
@RunWith(RobolectricTestRunner.class)
public class ListPickTest {

    /** The area list comes from the global config; the field shows the tapped area. */
    @Test
    public void areaFieldShowsTheTappedArea() {
        GlobalConfig config = new GlobalConfig();
        config.area = new ArrayList<>(Arrays.asList(new AreaConfig("西湖区", "330106"), new AreaConfig("滨江区", "330108")));
        // The area list is read from the LoginGlobal singleton, so it has to be set before the
        // field opens its picker.
        LoginGlobal.getInstance().setGlobalConfig(config);
        Activity host = host();
        AreaSelectView field = inHost(host, new AreaSelectView(host));

        host.findViewById(R.id.content).performClick();
        AreaSelectActivity screen = open(host, AreaSelectActivity.class).get();
        assertEquals("选择区域", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        // Position 2 gives 滨江区, the second area, because tapRow counts header rows, so one row
        // comes ahead of the areas.
        assertEquals("滨江区", tapRow((ListView) screen.findViewById(R.id.listview), 2));

        // The picker closes itself after a row is tapped.
        assertTrue(screen.isFinishing());
        assertEquals("滨江区", ((TextView) host.findViewById(R.id.content)).getText().toString());
        // The value is the area's code, while the field shows its name.
        assertEquals("330108", field.getValue());
    }

    /** The entry list the field was given. */
    @Test
    public void configListFieldShowsTheTappedEntry() {
        Activity host = host();
        SelectViewNew field = inHost(host, new SelectViewNew(host));
        field.setDatas(configs("押一付一", "1", "押一付三", "2"));

        host.findViewById(R.id.content).performClick();
        AreaSelectNewActivity screen = open(host, AreaSelectNewActivity.class).get();
        // Position 1 gives the first entry, 押一付一, so one header row precedes the entries here too.
        assertEquals("押一付一", tapRow((ListView) screen.findViewById(R.id.listview), 1));

        assertEquals("押一付一", ((TextView) host.findViewById(R.id.content)).getText().toString());
        // The value is the entry's number, 1, while the field shows its name.
        assertEquals("1", field.getValue());
    }

    /** A plain text list. */
    @Test
    public void textListFieldShowsTheTappedText() {
        Activity host = host();
        SelectView field = inHost(host, new SelectView(host));
        field.setDatas(new ArrayList<>(Arrays.asList("现金", "转账", "支付宝")));

        host.findViewById(R.id.content).performClick();
        SelectViewActivity screen = open(host, SelectViewActivity.class).get();
        assertEquals("请选择", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        // With a header row first, position 3 is the third text.
        assertEquals("支付宝", tapRow((ListView) screen.findViewById(R.id.listview), 3));

        // For a text list the value is the text itself.
        assertEquals("支付宝", field.getValue());
    }

    /** The server's facilities, all shown in rows of four, toggle in a grid; 全选 then one off; the field shows 已配置, none gives 请选择. */
    @Test
    public void facilityFieldShowsConfiguredOrChoose() throws Exception {
        TestBackend.start(); // the config lists as the login fetches them
        // The facility list is parsed from the backend's getConfig answer into GlobalConfig, as
        // the login does. The grid therefore shows whatever the backend seeds.
        LoginGlobal.getInstance().setGlobalConfig(new Gson().fromJson(TestBackend.post("getConfig").get("data"), GlobalConfig.class));
        Activity host = host();
        LayoutSelectView field = inHost(host, new LayoutSelectView(host));
        field.setTitle("配置");

        host.findViewById(R.id.content).performClick();
        LayoutSelectViewActy screen = open(host, LayoutSelectViewActy.class).get();
        // The screen title puts 请选择 before the title set on the field.
        assertEquals("请选择配置", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        screen.findViewById(R.id.select_all).performClick();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // Runs pending main-thread work so the grid binds its cells before they are counted.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(5, grid.getAdapter().getItemCount());
        // Five cells in rows of four put the fifth cell on a second row, which the next line
        // checks by position.
        assertEquals("空调|冰箱|洗衣机|热水器|宽带|", texts(grid)); // every cell laid out, in rows of four
        assertTrue(grid.getChildAt(4).getTop() > grid.getChildAt(3).getBottom());
        TextView fridge = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.config_text);
        assertEquals("冰箱", fridge.getText().toString());
        // After 全选 every cell is on, and tapping 冰箱 turns it off.
        fridge.performClick();
        screen.findViewById(R.id.confirm).performClick();
        assertEquals("已配置", ((TextView) host.findViewById(R.id.content)).getText().toString());
        // The value joins the ids of the cells still on with commas. Leaving 冰箱 out of five cells
        // gives 1,3,4,5, so 冰箱 has id 2.
        assertEquals("1,3,4,5", field.getValue());

        host.findViewById(R.id.content).performClick();
        screen = open(host, LayoutSelectViewActy.class).get();
        screen.findViewById(R.id.select_all).performClick();
        // The first tap selects every cell and the second turns them all off again.
        screen.findViewById(R.id.select_all).performClick();
        screen.findViewById(R.id.confirm).performClick();
        // With nothing chosen, the field shows 请选择 in place of 已配置.
        assertEquals("请选择", ((TextView) host.findViewById(R.id.content)).getText().toString());
    }
}
