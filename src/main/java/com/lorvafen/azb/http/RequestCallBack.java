/*
 * Abstract OkHttp Callback that RequestImp subclasses anonymously to handle each request's failure
 * and response.
 */
package com.lorvafen.azb.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class RequestCallBack implements Callback {

    public abstract void onFailure(Call call, IOException e);
    public abstract void onResponse(Call call, Response response) throws IOException;
}
