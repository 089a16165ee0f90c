/*
 * Carries one modify flag that defaults to false and is fixed by the constructor.
 */
package com.lorvafen.azb.house4new.event;

public class FssHouseDetail {
    private boolean isModify = false;

    public FssHouseDetail(boolean isModify) {
        this.isModify = isModify;
    }

    public boolean getIsModify() {
        return isModify;
    }
}
