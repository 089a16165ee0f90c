/*
 * Robolectric tests of LookHouseActivity and LookHouseDetailsActivity against the backend's
 * viewings, two of which show on first load. The first test filters by appointment state, opens a
 * row's detail, saves an edited remark and reopens the detail by id to see the new remark. The
 * second drives the 更多 panel, where each confirm applies the house name, period and start day
 * together. The title count 预约看房(n) is checked against each filtered result.
 */
package com.lorvafen.azb.kn.sales;

import static com.lorvafen.azb.kn.KnTestSupport.clickRow;
import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.bar.ItemInfoBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The viewings list, its state and 更多 filters, a viewing's detail; a saved remark shows when it is opened again. */
@RunWith(RobolectricTestRunner.class)
public class LookHouseTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void viewingRowOpensItsDetail() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // A plain host activity calls the Companion open, so the started intent can be taken and
        // built.
        LookHouseActivity.Companion.open(host);
        LookHouseActivity list = Robolectric.buildActivity(LookHouseActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(list.findViewById(R.id.recycler_view), "绿地小区1栋101"));
        // Two viewings before any filter: 绿地小区1栋101 and 翠湖天地3栋202.
        waitFor(() -> shows(list.findViewById(R.id.tv_title), "预约看房(2)"));
        // the appointment-state filter: 已取消 has none, 待带看 the viewing
        KnTestSupport.chooseFilter(list, R.id.mb_filter_1, "已取消");
        waitFor(() -> shows(list.findViewById(R.id.tv_title), "预约看房(0)"));
        assertFalse(shows(list.findViewById(R.id.recycler_view), "绿地小区1栋101"));
        KnTestSupport.chooseFilter(list, R.id.mb_filter_1, "待带看");
        waitFor(() -> shows(list.findViewById(R.id.tv_title), "预约看房(1)"));
        // Under 待带看 only one viewing remains, and it is not 翠湖天地3栋202.
        assertFalse(shows(list.findViewById(R.id.recycler_view), "翠湖天地3栋202"));

        clickRow(list.findViewById(R.id.recycler_view), "绿地小区1栋101");
        LookHouseDetailsActivity detail = Robolectric.buildActivity(LookHouseDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The detail fields are filled after setup, so the house value is awaited before the
        // remark is read.
        waitFor(() -> "绿地小区1栋101".equals(((ItemInfoBar) detail.findViewById(R.id.info_bar_1)).getValue()));
        assertEquals("周末看房", ((EditText) detail.findViewById(R.id.ed_input)).getText().toString());

        ((EditText) detail.findViewById(R.id.ed_input)).setText("改到周日下午");
        detail.findViewById(R.id.btn_save).performClick();
        // Saving finishes the detail screen, and the toast follows.
        waitFor(detail::isFinishing);
        KnTestSupport.waitForToast("保存成功");
        // opened again as a viewing notice does, by its id
        LookHouseDetailsActivity.Companion.open(host, "1");
        LookHouseDetailsActivity again = Robolectric.buildActivity(LookHouseDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> "改到周日下午".equals(((EditText) again.findViewById(R.id.ed_input)).getText().toString()));
    }

    /** 更多 lists only the viewings of the house typed, the period tapped, the days picked. */
    @Test
    public void moreFilterListsOnlyTheMatchingViewings() {
        // Built directly with no intent, unlike the first test.
        LookHouseActivity list = Robolectric.setupActivity(LookHouseActivity.class);
        View rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list.findViewById(R.id.tv_title), "预约看房(2)"));
        KnTestSupport.tap(list.findViewById(R.id.mb_filter_3));
        ((EditText) list.findViewById(R.id.ed_input_house_name)).setText("翠湖");
        KnTestSupport.tap(list.findViewById(R.id.btn_confirm));
        // The house name alone drops the 绿地 viewing and brings the count to 1.
        waitFor(() -> shows(list.findViewById(R.id.tv_title), "预约看房(1)") && !shows(rows, "绿地小区1栋101"));

        KnTestSupport.tap(list.findViewById(R.id.mb_filter_3));
        ((EditText) list.findViewById(R.id.ed_input_house_name)).setText("");
        KnTestSupport.tapText(list.findViewById(R.id.gv_time), "上午");
        KnTestSupport.tap(list.findViewById(R.id.btn_confirm));
        waitFor(() -> shows(rows, "绿地小区1栋101") && !shows(rows, "翠湖天地3栋202"));

        KnTestSupport.tap(list.findViewById(R.id.mb_filter_3));
        // The period goes back to 不限 and a start day is picked; only 翠湖天地3栋202 remains, so the
        // start day removes 绿地.
        KnTestSupport.tapText(list.findViewById(R.id.gv_time), "不限");
        KnTestSupport.pickDate(list, list.findViewById(R.id.fl_time_start), 2026, 12, 21);
        KnTestSupport.tap(list.findViewById(R.id.btn_confirm));
        waitFor(() -> shows(rows, "翠湖天地3栋202") && !shows(rows, "绿地小区1栋101"));
    }
}
