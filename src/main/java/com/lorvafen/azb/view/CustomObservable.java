package com.lorvafen.azb.view;

import java.util.Observable;

/**
 * The one Observable the form fields and the selector screens share: a field registers before it
 * opens a screen, the screen sends an ObserveReturn with the field's UUID.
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
