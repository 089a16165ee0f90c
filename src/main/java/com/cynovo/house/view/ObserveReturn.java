/*
 * Plain Serializable holder bundling an Intent with an int tag and a uuid string.
 */
package com.cynovo.house.view;

import android.content.Intent;

import java.io.Serializable;

public class ObserveReturn implements Serializable {
    public Intent intent;
    public int tag;
    public String uuid;
}
