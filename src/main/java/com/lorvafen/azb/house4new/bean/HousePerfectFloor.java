/*
 * Serializable holder of a_name, a_id and house_num strings, without methods.
 */
package com.lorvafen.azb.house4new.bean;

import java.io.Serializable;

public class HousePerfectFloor implements Serializable {
    public String a_name, a_id, house_num;
}
