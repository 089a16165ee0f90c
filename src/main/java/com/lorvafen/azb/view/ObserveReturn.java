/*
 * Serializable holder pairing an id string and an Intent with an int tag.
 */
package com.lorvafen.azb.view;

import android.content.Intent;

import java.io.Serializable;

public class ObserveReturn implements Serializable {
    public String uuid;
    public Intent intent;
    public int tag;
}
