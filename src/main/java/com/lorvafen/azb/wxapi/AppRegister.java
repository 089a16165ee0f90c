/*
 * On every broadcast it receives, this receiver creates a WeChat API handle and registers the
 * application's WeChat app id with it.
 */
package com.lorvafen.azb.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvafen.azb.base.AZBApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    /**
     * 注册wxapi到微信客户端
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(AZBApplication.WX_APP_ID);
    }

}
