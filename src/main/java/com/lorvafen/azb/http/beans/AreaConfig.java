/*
 * Config entry that also holds a plate list of further Config entries, built from a name and a
 * number.
 */
package com.lorvafen.azb.http.beans;

import java.util.ArrayList;

/**
 * 配置信息
 */
public class AreaConfig extends Config {
    public ArrayList<Config> plate;

    public AreaConfig(String fieldName, String fieldNo) {
        super(fieldName, fieldNo);
    }


}
