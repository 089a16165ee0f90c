/*
 * Serializable holder of a float value, a JSON string and a list of LeaseCheckoutInfo.LeaseCharge
 * items named ret.
 */
package com.lorvafen.azb.lease.events;

import com.lorvafen.azb.lease.beans.LeaseCheckoutInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaseReturnEvent implements Serializable {
    public float value;
    public String json;
    public ArrayList<LeaseCheckoutInfo.LeaseCharge> ret;
}
