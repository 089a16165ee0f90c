/*
 * Opens DatePickActivity from a DateSelectView inside a test host and checks what the field keeps.
 * The cases are a start then end range, refusal of an end before the start, refusal of days 29 to
 * 31 for a first repayment date, and cancel leaving the date unchanged. The pick helper taps a
 * field view, sets the picker and confirms. The helper and the shown strings count months from 1,
 * while DatePicker counts them from 0.
 */
package com.lorvafen.azb.view;

import static com.lorvafen.azb.view.ViewTestSupport.host;
import static com.lorvafen.azb.view.ViewTestSupport.inHost;
import static com.lorvafen.azb.view.ViewTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lorvafen.azb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The date picker fills the field it was opened from, with its two checks. */
@RunWith(RobolectricTestRunner.class)
public class DatePickTest {

    /**
     * month is 1-based and is lowered by one for DatePicker, so pick(host, R.id.end_date, 2026, 3,
     * 9) sets March and yields 2026-03-09. The screen is returned so that callers can check
     * whether it finished.
     */
    private static DatePickActivity pick(Activity host, int viewId, int year, int month, int day) {
        host.findViewById(viewId).performClick();
        DatePickActivity screen = open(host, DatePickActivity.class).get();
        ((DatePicker) screen.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        screen.findViewById(R.id.repair_date_sel_ok).performClick();
        return screen;
    }

    /** A range: start, then end; an end before the start is refused with 起始日不能超过结束日. */
    @Test
    public void rangeFieldShowsPickedDatesAndRefusesEndBeforeStart() {
        Activity host = host();
        DateSelectView field = inHost(host, new DateSelectView(host));
        field.setTitle("租期");

        host.findViewById(R.id.start_date).performClick();
        DatePickActivity screen = open(host, DatePickActivity.class).get();
        assertEquals("请选择租期日期", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        ((DatePicker) screen.findViewById(R.id.date_picker)).updateDate(2025, 2, 10);
        screen.findViewById(R.id.repair_date_sel_ok).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("2025-03-10", field.getStartDateStr());

        pick(host, R.id.end_date, 2026, 3, 9);
        assertEquals("2026-03-09", field.getEndDateStr());

        // 2025-03-05 falls before the start 2025-03-10 and is refused; the end is cleared to ""
        // rather than kept at 2026-03-09.
        pick(host, R.id.end_date, 2025, 3, 5);
        assertEquals("起始日不能超过结束日", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getEndDateStr());
        assertEquals("2025-03-10", field.getStartDateStr());
    }

    /** First repayment date: the 29th to 31st are refused and the screen stays; the 28th passes. */
    @Test
    public void firstRepaymentDateRefusesTheLastDaysOfTheMonth() {
        Activity host = host();
        DateSelectView field = inHost(host, new DateSelectView(host));
        field.setOnlyOneDate(true);
        field.setIsFirstPayDate(true);

        // January 29 is refused, and the screen is still open to take another date.
        DatePickActivity screen = pick(host, R.id.start_date, 2025, 1, 29);
        assertEquals("日期不能选取29,30,31号", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("", field.getStartDateStr());

        ((DatePicker) screen.findViewById(R.id.date_picker)).updateDate(2025, 0, 28);
        screen.findViewById(R.id.repair_date_sel_ok).performClick();
        assertEquals("2025-01-28", field.getStartDateStr());
    }

    /** Cancel hands nothing back: the field keeps its date. */
    @Test
    public void cancelKeepsTheDate() {
        Activity host = host();
        DateSelectView field = inHost(host, new DateSelectView(host));
        pick(host, R.id.start_date, 2025, 6, 1);

        host.findViewById(R.id.start_date).performClick();
        DatePickActivity screen = open(host, DatePickActivity.class).get();
        ((DatePicker) screen.findViewById(R.id.date_picker)).updateDate(2025, 6, 20);
        screen.findViewById(R.id.repair_date_sel_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("2025-06-01", field.getStartDateStr());
    }
}
