/*
 * Covers searching for a community by name and adding a new one when none is found. addScreen
 * searches a name with no match, checks the empty result, taps its add button, and builds
 * HouseAddXiaoquActy from the captured intent. It keeps both the search screen and that intent in
 * fields. The success test needs them to hand the add screen's result back to the search screen,
 * which then returns the new community as its own result.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.pick;
import static com.lorvafen.azb.house4new.HouseTestSupport.type;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitToast;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.view.WheelSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Finding a community by name; with none found, add a new one, which is then the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class XiaoquSearchTest {

    /**
     * This field is set by addScreen and is read after the add screen finishes, to deliver that
     * screen's result back.
     */
    private HouseXiaoquSearchActy search;
    private Intent addIntent;

    /** Searches a name nobody has entered and taps the empty result's add button. */
    private HouseAddXiaoquActy addScreen() throws Exception {
        loggedIn();
        search = Robolectric.buildActivity(HouseXiaoquSearchActy.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("翠湖天地");
        // Results arrive asynchronously, and the add button only exists once the empty result is
        // shown.
        waitUntil(() -> search.findViewById(R.id.add_new_xiaoqu) != null);
        assertEquals("您还没有相关内容哦", ((TextView) search.findViewById(R.id.no_data_tv)).getText().toString());
        search.findViewById(R.id.add_new_xiaoqu).performClick();
        addIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(HouseAddXiaoquActy.class.getName(), addIntent.getComponent().getClassName());
        HouseAddXiaoquActy add = Robolectric.buildActivity(HouseAddXiaoquActy.class, addIntent).setup().get();
        assertEquals("添加新小区", ((TextView) add.findViewById(R.id.center_tv)).getText().toString());
        return add;
    }

    private static void fillAllButTheMap(HouseAddXiaoquActy add) {
        type(add, R.id.apartment_name, "翠湖天地");
        type(add, R.id.detailAddr, "马当路388号");
        pick(add, (WheelSelectView) add.findViewById(R.id.district));
        pick(add, (WheelSelectView) add.findViewById(R.id.bankuai));
    }

    /**
     * Sends a down, a move and an up to the map view 50 ms apart, dragging from (100,100) to
     * (200,180). Without this drag, saving is refused with "请移动地图获取定位".
     */
    private static void dragMap(HouseAddXiaoquActy add) {
        View map = add.findViewById(R.id.mapview);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 140, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 180, 0));
    }

    @Test
    public void newCommunityIsSavedAndChosen() throws Exception {
        HouseAddXiaoquActy add = addScreen();
        fillAllButTheMap(add);
        dragMap(add);
        add.findViewById(R.id.save).performClick();
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Delivers the add screen's result intent to the search screen as if returning from
        // addIntent. The search screen then sets RESULT_OK and passes the community on under
        // "selected_xiaoqu".
        shadowOf(search).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        HouseXiaoqu chosen = (HouseXiaoqu) shadowOf(search).getResultIntent().getSerializableExtra("selected_xiaoqu");
        assertEquals("翠湖天地", chosen.xiaoqu_name);
    }

    @Test
    public void missingNameOrMapPointIsNamed() throws Exception {
        HouseAddXiaoquActy add = addScreen();
        // On an empty form the name is the first thing checked.
        add.findViewById(R.id.save).performClick();
        assertEquals("请填写小区名称", waitToast());

        fillAllButTheMap(add);
        // The reset keeps the earlier name toast from satisfying the second waitToast.
        ShadowToast.reset();
        add.findViewById(R.id.save).performClick();
        assertEquals("请移动地图获取定位", waitToast());
    }
}
