/*
 * Serializable furniture entry that holds an id, a name, a description and an integer count.
 */
package com.lorvafen.azb.http.beans;

import java.io.Serializable;

public class Furniture implements Serializable {
    public  String id;
    public String des;
    public int num;
    public String name;
}
