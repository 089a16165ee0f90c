/*
 * Drops a trailing ".00" or ".0" from a number string: "12.00" gives "12", while "12.50" and "12"
 * come back unchanged.
 */
package com.cynovo.house.utils;

/**
 * 去掉小数点后的0
 */

public class  IntUtils {

    public static String getInt(String money) {
        int dotIndex = money.indexOf(".");
        if (dotIndex < 0) {
            return money;
        }
        String substring = money.substring(dotIndex, money.length());
        if (substring.equals(".00")||substring.equals(".0")) {
            return money.substring(0, dotIndex);
        } else return money;
    }



}
