/*
 * Wraps a private SharedPreferences file named config with static get, put and remove helpers.
 * Each write goes through apply, which updates memory at once and writes to disk in the
 * background, so a read right after a put already sees the new value.
 */
package com.cynovo.house.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the tenant module (login fields, search history, refresh flags), kept in one
 * SharedPreferences file.
 */
public class PrefUtils {

    private static final String SP_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, Context context) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * defValue comes back only when the key is missing; a key stored with putInt makes this throw
     * ClassCastException.
     */
    public static String getString(String key, String defValue, Context context) {
        return getSp(context).getString(key, defValue);
    }

    public static void putInt(String key, int value, Context context) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue, Context context) {
        return getSp(context).getInt(key, defValue);
    }

    public static void remove(String key, Context context) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * Drops every key, as on logout.
     */
    public static void clear(Context context) {
        getSp(context).edit().clear().apply();
    }
}
