package com.lorvafen.azb.net;

import java.io.IOException;

/**
 * A reply whose result is not 1. It is thrown inside an OkHttp interceptor, so it is an
 * IOException: OkHttp hands it on to the call, and Retrofit delivers it to onError.
 */
public class ResultException extends IOException {

    private int code;
    private String msg;

    public ResultException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
