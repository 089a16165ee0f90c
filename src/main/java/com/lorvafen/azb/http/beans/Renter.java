/*
 * Serializable summary of one rental, holding a contract id, the renter name, a room name, house
 * text and a status string.
 */
package com.lorvafen.azb.http.beans;

import java.io.Serializable;

public class Renter implements Serializable {
    public String ct_id;

    public String rentername;

    public String roomname;

    public String housedetail;

    public String rentestatus;
}
