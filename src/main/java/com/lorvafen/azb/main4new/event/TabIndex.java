package com.lorvafen.azb.main4new.event;

import java.util.HashMap;

/**
 * Asks the main screen to show a tab; for the house tab it may carry the search filter to apply.
 */
public class TabIndex {
    private int tabIndex;
    private HashMap<String, String> map;

    public TabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
