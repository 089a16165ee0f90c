/*
 * Holds one public findHouseId string, null until a caller assigns it.
 */
package com.lorvafen.azb.house4new.event;

/**
 * 点击索取查看电话号码
 */
public class ViewPhoneNumber {
    public String findHouseId;
}
