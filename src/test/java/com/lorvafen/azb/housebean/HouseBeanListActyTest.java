/*
 * Checks the bean record list HouseBeanListActy: the seed's records plus one exchange posted in
 * setUp. The filter popups are found as the application's latest popup window. Each filter change
 * reloads the list, so the test waits for a total that only the new answer can show before
 * asserting on the rows.
 */
package com.lorvafen.azb.housebean;

import static com.lorvafen.azb.kn.KnTestSupport.texts;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Bean records of the type and days picked, newest first, with what they earned and spent. */
@RunWith(RobolectricTestRunner.class)
public class HouseBeanListActyTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
        // This spending record is what yields the -100 paid total and the 1100 balance checked
        // below.
        TestBackend.post("add_goods", "goods_id", "31"); // an exchange of 7天房源排序提升, today
    }

    private static String text(HouseBeanListActy a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // The latest popup is the one the tap just before it opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void recordsOfTheTypeAndDaysPickedWithTheirTotals() {
        HouseBeanListActy a = Robolectric.setupActivity(HouseBeanListActy.class);
        View rows = a.findViewById(R.id.recyclerview);
        waitFor(() -> texts(rows).contains("发布房源"));
        List<String> shown = texts(rows);
        // Comparing indexes checks newest first: today's exchange must appear above the publishing
        // record.
        assertTrue(shown.toString(), shown.indexOf("7天房源排序提升") < shown.indexOf("发布房源"));
        assertTrue(shown.contains("交易后余额1100") && shown.contains("交易后余额1200"));
        assertEquals("+30", text(a, R.id.earn_num));
        assertEquals("-100", text(a, R.id.pay_num));

        KnTestSupport.tap(a.findViewById(R.id.trade_left_rl));
        ((ListView) popup().getContentView().findViewById(R.id.listview)).performItemClick(null, 2, 2); // 获取
        waitFor(() -> "-0".equals(text(a, R.id.pay_num)));
        assertEquals("获取", text(a, R.id.filter_one_tv));
        assertFalse(texts(rows).contains("7天房源排序提升"));

        KnTestSupport.tap(a.findViewById(R.id.trade_left_rl));
        ((ListView) popup().getContentView().findViewById(R.id.listview)).performItemClick(null, 1, 1); // 全部
        waitFor(() -> "-100".equals(text(a, R.id.pay_num))); // its reload answered before the next filter
        KnTestSupport.tap(a.findViewById(R.id.profit_right_rl));
        View filter = popup().getContentView();
        // The seven-day choice only applies once confirm is tapped.
        filter.findViewById(R.id.seven_days).performClick();
        filter.findViewById(R.id.confirm).performClick();
        // Within seven days only the exchange is left, so earnings show "+0" while the paid total
        // stays at -100.
        waitFor(() -> "+0".equals(text(a, R.id.earn_num)));
        assertEquals("-100", text(a, R.id.pay_num));
        assertTrue(texts(rows).contains("7天房源排序提升"));
        assertFalse(texts(rows).contains("发布房源"));
    }
}
