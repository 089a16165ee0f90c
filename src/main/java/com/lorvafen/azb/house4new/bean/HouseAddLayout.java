/*
 * Serializable holder of two string fields, l_id and a_id, without methods.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HouseAddLayout implements Serializable {
    public String l_id;
    public String a_id;
}
