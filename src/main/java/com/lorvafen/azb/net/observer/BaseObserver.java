/*
 * Base RxJava observer for network calls: it keeps the subscription so cancelRequest can dispose
 * it, and dismisses the progress indicator through ProgressUtils on error or completion. A
 * ResultException shows its own message, and any other error shows a generic network-error string.
 * Subclasses supply only onNext.
 */
package com.lorvafen.azb.net.observer;

import android.text.TextUtils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.net.ResultException;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.ProgressUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 统一进行处理返回结果
 *
 * @param <T>
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private Disposable mDis;

    @Override
    public void onSubscribe(Disposable d) {
        mDis = d;
    }

    @Override
    public void onError(Throwable e) {
        ProgressUtils.dismissProgress();
        if (e instanceof ResultException) {
            ResultException exception = (ResultException) e;
            // An empty or null message shows no toast at all.
            if (!TextUtils.isEmpty(exception.getMsg())) {
                ToastUtils.showShort(exception.getMsg());
            }
        } else {
            ToastUtils.showShort(R.string.app_net_error);
        }
    }

    @Override
    public void onComplete() {
        ProgressUtils.dismissProgress();
    }

    /**
     * Does nothing before onSubscribe has run or once the stream is already disposed.
     */
    public void cancelRequest() {
        if (mDis == null) {
            return;
        }
        if (!mDis.isDisposed()) {
            mDis.dispose();
        }
    }
}
