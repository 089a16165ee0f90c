/*
 * Groups a room furniture list and a shared furniture list for Gson; the second maps from the JSON
 * key "public", a Java keyword.
 */
package com.lorvafen.azb.lease.beans;

import com.lorvafen.azb.http.beans.Furniture;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FurnitureWrapper implements Serializable {
    /**
     * 房间家具
     */
    public ArrayList<Furniture> room;
    /**
     * 公共家具
     */
    @SerializedName("public")
    public ArrayList<Furniture> pub;
}
