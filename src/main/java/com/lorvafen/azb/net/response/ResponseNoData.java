/*
 * Reply envelope without a payload; any result other than 1, including the default 0, fails isOK.
 */
package com.lorvafen.azb.net.response;

public class ResponseNoData {
    private int result;
    private String msg;

    public boolean isOK() {
        return result == 1;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
