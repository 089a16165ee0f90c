// Plain stand-in for the JPush SDK (cn.jiguang.sdk:jpush is not served): a push service that can't be reached.
// Setting the alias and tags answers, on the main thread, with a non-zero (failure) code; the other calls do nothing,
// and no push ever arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    /** The code setAliasAndTags answers with: the push service could not be reached. */
    public static final int CODE_SERVICE_UNREACHABLE = -1;

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(CODE_SERVICE_UNREACHABLE, alias, tags);
            }
        });
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
    }
}
