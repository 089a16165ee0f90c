package com.lorvafen.azb.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

public class AppUtils {

    /**
     * Paints the status bar. colorValue is a colour value (not a resource id). Below API 21 the
     * bar keeps the system colour.
     */
    public static void setColor(Activity activity, int colorValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorValue);
        }
    }

    /**
     * Hides the middle of a phone number: "13812345678" shows as "138****5678". A number shorter
     * than 11 digits is shown as it is.
     */
    public static String changePhoneShow(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
