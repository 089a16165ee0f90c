/*
 * Serializable holder of one boolean flag; the constructor assigns it after the false field
 * initializer runs.
 */
package com.lorvafen.azb.lease.events;

import java.io.Serializable;

public class LeaseInfoModifyEvent implements Serializable {
    public LeaseInfoModifyEvent(boolean isModify) {
        this.isModify = isModify;
    }

    public boolean isModify = false;

}
