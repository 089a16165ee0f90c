/*
 * Global switch, initially true; DownLoad clears it after showing an update dialog.
 */
package com.cynovo.house.utils;

/**
 * 判断爱族那是否显示更新的dilog
 */

public class ShowDialog {

    public static Boolean flag=true;

    public static void setFlag(Boolean flag) {
        ShowDialog.flag = flag;
    }
}
