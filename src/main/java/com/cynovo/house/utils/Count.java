package com.cynovo.house.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lease date checks.
 */
public class Count {

    /**
     * Compares two "yyyy-MM-dd" dates. Returns null when start is before end; otherwise the start
     * date, which does not begin the range.
     */
    public static Date compareDate(String start, String end) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = sdf.parse(start);
        Date endDate = sdf.parse(end);
        if (startDate.before(endDate)) {
            return null;
        }
        return startDate;
    }
}
