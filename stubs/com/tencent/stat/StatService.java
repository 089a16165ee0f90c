// Plain stand-in for Tencent MTA stats (com.tencent.mta:mta-sdk is not served): no stats are sent, so no activity is
// watched.
package com.tencent.stat;

import android.app.Application;

public class StatService {

    public static void registerActivityLifecycleCallbacks(Application application) {
    }
}
