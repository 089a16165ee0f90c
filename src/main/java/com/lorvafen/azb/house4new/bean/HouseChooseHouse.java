/*
 * Serializable holder of a single string field, no_layout_num, with no methods.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HouseChooseHouse implements Serializable {
    public String no_layout_num;
}
