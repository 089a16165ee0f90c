/*
 * Event carrying one isModify flag; the constructor's argument replaces the field's default of
 * false.
 */
package com.lorvafen.azb.main4new.event;

public class HouseBeanEvent {
    public HouseBeanEvent(boolean isModify ){
        this.isModify = isModify;
    }
    public boolean isModify = false ;

}
