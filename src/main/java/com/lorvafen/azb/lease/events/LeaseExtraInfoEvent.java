/*
 * Serializable holder of three strings: fee, remark and furniture.
 */
package com.lorvafen.azb.lease.events;

import java.io.Serializable;

public class LeaseExtraInfoEvent implements Serializable {
    public String fee;
    public String remark;
    public String furniture;
}
