/*
 * Holds a key/value pair with a selection flag; saveConfig copies a Config's fieldNo into key and
 * fieldName into value.
 */
package com.lorvafen.azb.kn.sales.model;

import com.lorvafen.azb.http.beans.Config;

public class FilterModel {

    public String key;
    public String value;
    public boolean isSelected;

    public FilterModel() {
    }

    public FilterModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns this so the call can be chained.
     */
    public FilterModel saveConfig(Config config) {
        key = config.fieldNo;
        value = config.fieldName;
        return this;
    }

}
