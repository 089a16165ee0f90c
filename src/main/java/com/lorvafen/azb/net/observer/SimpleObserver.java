/*
 * Observer that discards every value, keeping only BaseObserver's error toasts and progress
 * dismissal.
 */
package com.lorvafen.azb.net.observer;

public class SimpleObserver<T> extends BaseObserver<T> {
    @Override
    public void onNext(T t) {
        //不做任何操作
    }
}
