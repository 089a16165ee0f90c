package com.lorvafen.azb.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityUtil {

    /**
     * Hides the status bar for this activity's window. Call it before setContentView.
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
