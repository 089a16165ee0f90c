/*
 * Serializable configuration item made of a name and number pair plus image, selection, colour,
 * checked flag, price, day and a nested detail list. Its string fields start as empty strings,
 * while detail starts null until it is assigned.
 */
package com.lorvafen.azb.http.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 配置信息
 */
public class Config implements Serializable {
    public String fieldNo = "";
    public String fieldName = "";
    public String fieldImg = "";
    public String selected = "";
    public int icon_color = 0; //表示可勾选的标签
    public boolean checked = false;
    public float price;

    public String day = "";

    public ArrayList<Config> detail;

    public Config(String fieldName, String fieldNo) {
        this.fieldName = fieldName;
        this.fieldNo = fieldNo;
    }

    /**
     * The no-argument constructor leaves every field at its initial value: empty strings, 0,
     * false, 0 for price and a null detail.
     */
    public Config() {
    }
}
