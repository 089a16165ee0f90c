// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no map service here; nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
