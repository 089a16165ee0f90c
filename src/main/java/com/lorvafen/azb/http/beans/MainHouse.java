/*
 * Serializable summary of one house: address, id, type, publish status, rental status, room, hall
 * and toilet counts, and rent price, all as strings.
 */
package com.lorvafen.azb.http.beans;

import java.io.Serializable;

public class MainHouse implements Serializable {

    public String houseaddress;

    public String houseid;

    public String housetype;

    public String publishstatus;

    public String room;

    public String hall;

    public String toilet;

    public String rentalstatus;

    public String rentprice;
}
