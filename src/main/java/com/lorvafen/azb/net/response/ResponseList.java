/*
 * Same envelope as Response but with a list payload; isOK holds only when result is exactly 1.
 */
package com.lorvafen.azb.net.response;

import java.util.List;

public class ResponseList<T> {
    private int result;
    private String msg;
    private List<T> data;

    public boolean isOK() {
        return result == 1;
    }

    public List<T> getData() {
        return data;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
