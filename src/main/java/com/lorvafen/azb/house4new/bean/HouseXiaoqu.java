/*
 * Serializable entry with a name, an id and an isChecked flag that starts false; the search
 * adapter changes this flag on taps.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HouseXiaoqu implements Serializable {
    public String xiaoqu_name, xiaoqu_id;
    public boolean isChecked = false;
}
