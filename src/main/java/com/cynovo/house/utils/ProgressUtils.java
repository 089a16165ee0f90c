package com.cynovo.house.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog for the whole app. A new one replaces the one still showing.
 */
public class ProgressUtils {

    private static ProgressDialog progressDialog;

    /**
     * @param cancelable             back closes the dialog
     * @param canceledOnTouchOutside a touch outside closes the dialog
     */
    public static void ShowProgressNormal(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog is showing.
     */
    public static void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window of its activity is already gone
                }
            }
            progressDialog = null;
        }
    }
}
