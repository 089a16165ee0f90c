/*
 * Static typed wrappers over Android SharedPreferences. Each getter reopens the file and returns
 * the stored value or the caller's default, and each setter writes one key and applies it
 * asynchronously. The overload is picked by the type of the default or value, so a literal 0 reads
 * an int, 0L a long and 0f a float. Reading a key as a different type from the one it was stored
 * with throws ClassCastException.
 */
package com.lorvafen.azb.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Every value lives in one private preferences file, lorvafen_sp. clear() wipes every key in that
 * file.
 */
@SuppressWarnings("ALL")
public class SPUtil {

    //获取数据类型为Boolean的值
    public static boolean getPreference(Context context, String key, boolean defaultValue) {
        // getSharedPreferences returns Android's cached instance for this name, so reopening it on
        // each call does not reread the file every time.
        SharedPreferences pSharedPrefs = context.getSharedPreferences("lorvafen_sp", Context
                .MODE_PRIVATE);

        return pSharedPrefs.getBoolean(key, defaultValue);
    }

    //获取数据类型为Int的值
    public static int getPreference(Context context, String key, int defaultValue) {
        SharedPreferences pSharedPrefs = context.getSharedPreferences("lorvafen_sp", Context
                .MODE_PRIVATE);

        return pSharedPrefs.getInt(key, defaultValue);
    }

    /**
     * Float overload; an int literal default such as 1 resolves to the int overload instead, so
     * pass 1f to reach this one.
     */
    public static float getPreference(Context context, String key, float defaultValue) {
        SharedPreferences pSharedPrefs = context.getSharedPreferences("lorvafen_sp", Context
                .MODE_PRIVATE);

        return pSharedPrefs.getFloat(key, defaultValue);
    }

    //获取数据类型为String的值
    public static String getPreference(Context context, String key, String defaultValue) {
        SharedPreferences pSharedPrefs = context.getSharedPreferences("lorvafen_sp", Context
                .MODE_PRIVATE);

        // Returns null when defaultValue is null and the key is missing.
        return pSharedPrefs.getString(key, defaultValue);
    }

    //获取数据类型为long的值
    public static long getPreference(Context context, String key, long defaultValue) {
        SharedPreferences pSharedPrefs = context.getSharedPreferences("lorvafen_sp", Context
                .MODE_PRIVATE);

        return pSharedPrefs.getLong(key, defaultValue);
    }

    //设置数据类型为String的值
    public static void setPreference(Context context, String key, String value) {
        SharedPreferences pSharedPrefs = context.getSharedPreferences("lorvafen_sp", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = pSharedPrefs.edit();
        // An empty or null key is skipped, but apply still runs on an empty edit, which changes
        // nothing.
        if (!TextUtils.isEmpty(key)) {
            // Android treats a null value in putString as removing the key.
            editor.putString(key, value);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getPreference right after this sees the new value.
        editor.apply();
    }

    //设置数据类型为Boolean的值
    public static void setPreference(Context context, String key, boolean value) {
        SharedPreferences pSharedPrefs = context.getSharedPreferences("lorvafen_sp", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = pSharedPrefs.edit();
        if (!TextUtils.isEmpty(key)) {
            editor.putBoolean(key, value);
        }
        editor.apply();
    }

    //设置数据类型为Int的值
    public static void setPreference(Context context, String key, int value) {
        SharedPreferences pSharedPrefs = context.getSharedPreferences("lorvafen_sp", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = pSharedPrefs.edit();
        if (!TextUtils.isEmpty(key)) {
            editor.putInt(key, value);
        }
        editor.apply();
    }

    //设置数据类型为Float的值
    public static void setPreference(Context context, String key, float value) {
        SharedPreferences pSharedPrefs = context.getSharedPreferences("lorvafen_sp", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = pSharedPrefs.edit();
        if (!TextUtils.isEmpty(key)) {
            editor.putFloat(key, value);
        }
        editor.apply();
    }

    //设置数据类型为Long的值
    public static void setPreference(Context context, String key, long value) {
        SharedPreferences pSharedPrefs = context.getSharedPreferences("lorvafen_sp", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = pSharedPrefs.edit();
        if (!TextUtils.isEmpty(key)) {
            editor.putLong(key, value);
        }
        editor.apply();
    }

    /**
     * Removes every key in lorvafen_sp, including keys not set through these setters.
     */
    public static void clear(Context context) {
        SharedPreferences pSharedPrefs = context.getSharedPreferences(
                "lorvafen_sp", Context.MODE_PRIVATE);
        // Applied asynchronously like the setters; readers see the emptied file immediately.
        pSharedPrefs.edit().clear().apply();
    }
}
