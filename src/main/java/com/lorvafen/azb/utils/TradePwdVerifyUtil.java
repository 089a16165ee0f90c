/*
 * Starts the trade-password verification screen and relays its outcome to a listener. verify
 * subscribes this object to the CustomObservable singleton before launching the screen with a
 * random per-instance UUID. update accepts only ObserveReturn payloads carrying that UUID, reads
 * isVerifyResult (0 if absent) and tradePassword from the intent, calls the listener and
 * unsubscribes.
 */
package com.lorvafen.azb.utils;

import android.content.Context;
import android.content.Intent;

import com.lorvafen.azb.kn.self.TradePswVerifyActy;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;

import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

public class TradePwdVerifyUtil implements Observer {
    /**
     * Fixed for the object's lifetime, so repeated verify calls on one instance share it, and a
     * reply to any of them matches.
     */
    private final String uuid = UUID.randomUUID().toString();
    private Context mContext;
    private OnTradePswVerifyListener onTradePswVerifyListener;

    public TradePwdVerifyUtil(Context context) {
        mContext = context;
    }


    public void verify(OnTradePswVerifyListener listener) {
        CustomObservable.getInstance().addObserver(this);
        onTradePswVerifyListener = listener;
        TradePswVerifyActy.Companion.jumpIn(mContext, uuid);
    }


    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn observeReturn = (ObserveReturn) arg;
            if (uuid.equals(observeReturn.uuid)) {
                Intent intent = observeReturn.intent;
                int isVerifyResult = intent.getIntExtra("isVerifyResult", 0);
                String tradePassword = intent.getStringExtra("tradePassword");
                if (onTradePswVerifyListener != null) {
                    onTradePswVerifyListener.verifyResult(isVerifyResult, tradePassword);
                }
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }

    public interface OnTradePswVerifyListener {
        void verifyResult(int result, String tradePsw);
    }
}
