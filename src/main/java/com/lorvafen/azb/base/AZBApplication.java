/*
 * Sets up the app once per process and registers its push alias. onCreate first restores any saved
 * server URL into both HttpConfig and UrlUtils. It then starts the xUtils, utilcode, JPush and
 * Baidu map SDKs, and fills the static device and version fields. Last, it passes the channel read
 * by Walle to Bugly and the stat service. setTags relies on that order: it returns early until
 * onCreate has set context. It also reads HttpConfig.baseUrl to choose the alias prefix, so the
 * restored URL decides which prefix is used.
 */
package com.lorvafen.azb.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cynovo.house.utils.UrlUtils;
import com.lorvafen.azb.http.HttpConfig;
import com.lorvafen.azb.utils.SPUtil;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Set;

import org.xutils.x;

public class AZBApplication extends MultiDexApplication {

    /**
     * Static device and app fields are empty until onCreate runs, and code reads them through the
     * class.
     */
    public static  String     TAG              = "application";
    public static  String     deviceid ;
    public static  String     devicetype;
    public static  String     version;
    public static  String     phonemodel;
    public static  AZBApplication application;
    public final static String WX_APP_ID       = "YOUR_WX_APP_ID";
    public static  Context      context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so static callers can reach the application instance while the SDKs below
        // start.
        application = this;
        // The server the login screen's environment selector saved, if any.
        String savedUrl = SPUtil.getPreference(this, "baseUrl", "");
        // An empty saved value keeps the compiled default, so both URL holders change together or
        // not at all.
        if (!TextUtils.isEmpty(savedUrl)) {
            HttpConfig.baseUrl = savedUrl;
            UrlUtils.baseUrl = savedUrl;
        }

        x.Ext.init(this);
        Utils.init(this);
        //极光推送
        JPushInterface.init(this);
        // setTags returns without doing anything while this is still null.
        context = getApplicationContext();
        SDKInitializer.initialize(this);

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getDeviceId throws SecurityException when the phone-state permission is missing, and
        // deviceid is then left null.
        try {
            deviceid = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            deviceid = null;
        }
        devicetype = "android";
        phonemodel = android.os.Build.MODEL;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package info can't be read, the version falls back to a fixed string.
            version = "1.0.0";
        }

        // The channel may be null or empty. Bugly gets it as is, while the stat service gets a
        // fixed default name in that case.
        String channel = WalleChannelReader.getChannel(context);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(channel);
        CrashReport.initCrashReport(context,strategy);


        StatConfig.setDebugEnable(false);
        StatConfig.setInstallChannel(context, TextUtils.isEmpty(channel)?"示例应用":channel);

        StatService.registerActivityLifecycleCallbacks(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    private static final String WORK = "lorvafen_";

    /**
     * Registers the push alias as a prefix plus tag; e.g. tag "123" gives "lorvafen_123" against the
     * default server. The pre-release server uses its own prefix, so aliases from the two servers
     * never collide.
     */
    public static void setTags(final String tag) {
        if (context == null){
            return;
        }
        String tagStr = "";
        if ("http://pre.example/appapi/".equals(HttpConfig.baseUrl)){
            tagStr += "aizunapre_";
        }else{
            tagStr += WORK;
        }
        tagStr += tag;
        // Skips registration when the computed alias equals the one stored after the last success.
        // Because only code 0 stores it, a failed attempt is retried on the next call.
        if (!TextUtils.isEmpty(tagStr) && tagStr.equals(SPUtil.getPreference(context, "push_target", ""))){
            return;
        }
        final String pushTarget = tagStr;
        // The tag set is passed as null; only the alias is given.
        JPushInterface.setAliasAndTags(context, pushTarget, null, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                switch (code) {
                    case 0:
                        Log.i(TAG, "Set tag and alias success");
                        SPUtil.setPreference(context, "push_target", pushTarget);
                        break;
                    // On a timeout, setTags is called again after 60 seconds with the raw tag, so
                    // the prefix is recomputed from the current baseUrl.
                    case 6002:
                        Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setTags(tag);
                            }
                        }, 1000 * 60);
                        break;
                    // Other error codes are only logged, with no retry scheduled.
                    default:
                        String logs = "Failed with errorCode = " + code;
                        Log.e(TAG, logs);
                        break;
                }

            }
        });
    }
}
