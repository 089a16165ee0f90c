// Plain stand-in for Tencent MTA stats (com.tencent.mta:mta-sdk is not served): no stats are sent; settings do nothing.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }

    public static void setInstallChannel(Context context, String channel) {
    }
}
