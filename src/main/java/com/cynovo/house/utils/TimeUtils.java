/*
 * Turns Unix timestamps given as strings of seconds into local date text by appending "000" to get
 * milliseconds; the methods differ only in pattern precision.
 */
package com.cynovo.house.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils 
{
    /**
     * 格式化了时间戳
     */
    public static String  TimeUtils(String pagetime)
    {
        try {
            // Non-numeric, zero or negative input, and any value beyond int range, returns an
            // empty string; the other two methods have no such guard and throw on bad input.
            if(Integer.parseInt(pagetime) <= 0){
                return "";
            }
        } catch (NumberFormatException e)
        {
            return "";
        }
        String pt=pagetime+"000";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(Long.parseLong(pt)));
    }

    /*======================年月日时分================================*/
    public static String TimeUtilsDetail(String pagetime){
        String pt = pagetime + "000";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(Long.parseLong(pt)));
    }

    /*======================年月日时分秒================================*/
    public static String TimeUtilsVeryDetail(String pagetime){
        String pt = pagetime + "000";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(Long.parseLong(pt)));
    }
}
