/*
 * Pairs an int action code with an Android Bundle of extra values.
 */
package com.lorvafen.azb.lease.events;

import android.os.Bundle;

import java.io.Serializable;

public class MainActionEvent implements Serializable {
    public int action;
    public Bundle bundle;
}
