/*
 * Serializable pair of int fields, floor_no and house_num, with no methods.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HouseAddFloor implements Serializable {
    public int floor_no;
    public int house_num;
}
