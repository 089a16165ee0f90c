/*
 * Serializable holder of a single int type code and no other state.
 */
package com.lorvafen.azb.lease.events;

import java.io.Serializable;

public class LeaseVerifyEvent implements Serializable {
    public int type;
}
