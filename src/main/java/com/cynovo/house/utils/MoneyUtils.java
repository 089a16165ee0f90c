/*
 * Formats amount strings for display, switching to units of ten thousand (万) for large values.
 * Each converter first rounds to two decimals with roundByScale and uses the length of that text
 * as the threshold, then trims trailing zero decimals through IntUtils.getInt. MoneyUtils,
 * MoneyUtils2 and Company share this threshold so the value and the unit agree.
 */
package com.cynovo.house.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额转换成万
 */

public class MoneyUtils {
    static double wanValue;
    static String result;
    static String company;

    /**
     * 金额单位变换
     *
     * @param s 金额字符串
     * @return 金额转换后字符串
     */
    public static String MoneyUtils(String s) {
        String rounded = roundByScale(Double.valueOf(s) / 1, 2);

        // More than seven characters means at least five integer digits: "12345.67" (8 chars)
        // becomes 1.234567, then 1.23, then "1.23万元", while "9999.99" stays "9999.99元" and "100"
        // becomes "100.00", then "100元". A minus sign counts toward the length.
        if (rounded.length() > 7) {
            double wanAmount = Double.valueOf(s) / 10000;
            BigDecimal bigDecimal = BigDecimal.valueOf(wanAmount);
            // BigDecimal.valueOf starts from the double's shortest string form, then rounds
            // HALF_UP to two places; 50000 gives 5.0, which getInt trims to "5".
            wanValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            result = IntUtils.getInt(wanValue + "") + "万元";
        } else {
            result = IntUtils.getInt(rounded) + "元";
        }
        return result;
    }


    /**
     * 金额单位变换不带元
     *
     * @param s 金额字符串
     * @return 金额转换后字符串
     */
    public static String MoneyUtils2(String s) {
        String rounded = roundByScale(Double.valueOf(s) / 1, 2);
        if (rounded.length() > 7) {
            double wanAmount = Double.valueOf(s) / 10000;
            BigDecimal bigDecimal = BigDecimal.valueOf(wanAmount);
            wanValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            result = IntUtils.getInt(wanValue + "");
        } else {
            result = IntUtils.getInt(rounded);
        }

        return result;
    }

    /**
     * 金额单位变换返回单位
     *
     * @param s 金额字符串
     * @return 金额转换后字符串
     */
    public static String Company(String s) {
        String rounded = roundByScale(Double.valueOf(s) / 1, 2);
        if (rounded.length() > 7) {
            company = "万元";
        } else {
            company = "元";
        }
        return company;
    }


    /**
     * 按指定的小数位数格式化数字
     *
     * @param value 需要格式化的数字
     * @param scale 保留小数点的位数
     */
    public static String roundByScale(double value, int scale) {
        DecimalFormat df = null;
        if (scale < 0) {
            throw new IllegalArgumentException("The   scale   must   be   ChoicePhotoActivity   positive   integer   or   zero");
        }
        if (scale == 0) {
            df = new DecimalFormat("0");
        } else {
            // Builds a pattern such as "0.00" for scale 2, which always prints exactly that many
            // decimals.
            String formatStr = "0.";
            for (int i = 0; i < scale; i++) {
                formatStr = formatStr + "0";
            }
            df = new DecimalFormat(formatStr);
        }
        return df.format(value);
    }

    /**
     * 格式化为两位小数，出错时返回"0"
     */
    public static String formatMoney(String money) {
        try {
            return roundByScale(Double.valueOf(money), 2);
        } catch (Exception e) {
            return "0";
        }
    }


/**
 * 判断是不是小数
 */

    public static String formatMoneyForDecimal(String money, int number) {
        // Whole values, checked by truncating to int, print with no decimals ("3.0" gives "3");
        // other values are rounded to number places; unparsable or null input returns "0".
        try {
            double v = Double.valueOf(money);
            int value = (int) v;

            if (v == value) {
                return value + "";
            } else {
                return roundByScale(v,number);
            }
        } catch (Exception e) {
            return "0";
        }

    }


}
