/*
 * Serializable holder that pairs a picIds string with a note string.
 */
package com.lorvafen.azb.lease.events;

import java.io.Serializable;

public class LeasePaperMoreEvent implements Serializable {
    public String picIds;
    public String note;
}
