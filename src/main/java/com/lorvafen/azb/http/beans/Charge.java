/*
 * Serializable record of one named charge, with an id and a string checked flag.
 */
package com.lorvafen.azb.http.beans;

import java.io.Serializable;

public class Charge implements Serializable {
    public String id;
    public String charge_name;

    public String checked;  // "1" 勾选  "2" 未勾选
}
