/*
 * Serializable holder of one boolean success flag and no other state.
 */
package com.lorvafen.azb.lease.events;

import java.io.Serializable;

public class LeaseCheckoutEvent implements Serializable {
    public boolean success;

}
