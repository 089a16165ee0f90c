package com.cynovo.house.view;

import java.util.Observable;

/**
 * The one Observable the tenant screens share: a list registers before it opens a tenant,
 * and the tenant screen sends an ObserveReturn when the tenant changes.
 */
public class CustomObservable extends Observable {
    private static CustomObservable instance;

    public static synchronized CustomObservable getInstance() {
        if (instance == null) {
            instance = new CustomObservable();
        }
        return instance;
    }

    private CustomObservable() {
    }

    @Override
    public void notifyObservers(Object arg) {
        // The senders never mark a change, so every notification counts as one.
        setChanged();
        super.notifyObservers(arg);
    }
}
