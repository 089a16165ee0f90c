package com.cynovo.house.utils;

import android.text.TextUtils;

/**
 * Checks on what a user types as a phone number.
 */
public class PhoneUtils {

    /**
     * A mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }

    /**
     * Digits only (at least one), so the text is searched as a phone number rather than a name.
     */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && str.matches("^\\d+$");
    }
}
