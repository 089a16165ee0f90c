/*
 * Serializable holder of five strings, an isOpen flag, an openIndex starting at 0, and three
 * HouseStatusInner slots named left, center and right.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class JZSHouseStatusWrapper implements Serializable {
    public String xiaoqu_id, xiaoqu_name, a_id, building_no, house_num;
    public boolean isOpen;
    public int openIndex = 0;
    public HouseStatus.HouseStatusInner left, center, right;
}
