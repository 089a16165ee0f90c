/*
 * Opens a verification-code screen and hands the code entered there back to a caller-supplied
 * listener, using the shared CustomObservable as the return channel. verify registers this object
 * as an observer, stores the listener and starts TradeVerifyCodeActy with this instance's uuid and
 * the requested code type. update ignores every notification whose uuid differs, passes the
 * "check_code" extra to the listener and then unregisters. With an empty code type nothing is
 * registered or opened; a toast asks for the type instead.
 */
package com.lorvafen.azb.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorvafen.azb.kn.self.TradeVerifyCodeActy;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

public class TradeVerifyCodeUtil implements Observer {

    private Context mContext;

    /**
     * Random per instance and sent to the code screen, so a result posted by some other screen or
     * helper never reaches this listener.
     */
    private final String uuid = UUID.randomUUID().toString();
    private OnTradeVerifyCodeListener onTradeVerifyCodeListener;

    public TradeVerifyCodeUtil(Context context) {
        mContext = context;
    }

    public void verify(OnTradeVerifyCodeListener listener, String codeType) {
        // Registration must happen before the screen opens, otherwise a result posted quickly
        // could arrive while nobody is listening.
        if (!TextUtils.isEmpty(codeType)) {
            CustomObservable.getInstance().addObserver(this);
            onTradeVerifyCodeListener = listener;
            TradeVerifyCodeActy.Companion.jumpIn(mContext, uuid, codeType);
        } else {
            ToastUtils.showShort("请输入获取验证码类型");
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof ObserveReturn) {
            ObserveReturn obs = (ObserveReturn) data;
            if (uuid.equals(obs.uuid)) {
                // 得到返回值
                String code = obs.intent.getStringExtra("check_code");
                // A missing "check_code" extra reaches the listener as null rather than being
                // filtered out.
                if (onTradeVerifyCodeListener != null) {
                    onTradeVerifyCodeListener.verifyCode(code);
                }
                // Unregistering after the first match means a later result with the same uuid is
                // ignored until verify is called again.
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }

    /**
     * 回调
     */
    public interface OnTradeVerifyCodeListener {
        void verifyCode(String code);
    }
}
