// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no search service here; hands a search's answer to its listener on the main thread, as the SDK does.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

public class SearchAnswer {

    private static Handler sMain;

    public static synchronized void post(Runnable answer) {
        if (sMain == null) {
            sMain = new Handler(Looper.getMainLooper());
        }
        sMain.post(answer);
    }
}
