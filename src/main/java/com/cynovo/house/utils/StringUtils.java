/*
 * Replaces null or empty text with a placeholder: isEmpty gives a long dash and isEmpty2 a single
 * hyphen; any other string is returned as is.
 */
package com.cynovo.house.utils;

import android.text.TextUtils;

public class StringUtils {

    public static String isEmpty(String string) {
        String s = "";
        if (!TextUtils.isEmpty(string)) {
            s = string;
        } else {
            s = "————";
        }
        return s;

    }

    public static String isEmpty2(String string) {
        String s = "";
        if (!TextUtils.isEmpty(string)) {
            s = string;
        } else {
            s = "-";
        }
        return s;

    }



}
