/*
 * Generic reply envelope: result 1 means success, msg carries the server text, and data holds the
 * typed payload.
 */
package com.lorvafen.azb.net.response;

public class Response<T> {
    private int result;
    private String msg;
    private T data;

    public boolean isOK() {
        return result == 1;
    }

    public T getData() {
        return data;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
