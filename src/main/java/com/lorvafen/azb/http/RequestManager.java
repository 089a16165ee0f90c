package com.lorvafen.azb.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.AppUserConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The OkHttp requests behind RequestImp. Every call runs in the background and reports to its
 * callback on an OkHttp thread. Each request carries the same public fields as the Retrofit
 * calls: devicetype, deviceid, phonemodel, version, and token once the user is logged in.
 */
public class RequestManager {

    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build();

    /**
     * The caller's parameters plus the public fields. A field without a value is left out, and a
     * parameter the caller set is kept as it is.
     */
    private static HashMap<String, String> withPublicParams(HashMap<String, String> params) {
        HashMap<String, String> all = new HashMap<>();
        putIfSet(all, "devicetype", AZBApplication.phonemodel);
        putIfSet(all, "deviceid", AZBApplication.deviceid);
        putIfSet(all, "phonemodel", AZBApplication.phonemodel);
        putIfSet(all, "version", AZBApplication.version);
        putIfSet(all, "token", AppUserConfig.getInstance().getToken());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    all.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return all;
    }

    private static void putIfSet(HashMap<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    private static Request.Builder newBuilder(String url, HashMap<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * POST of the parameters, as a form, or as one JSON object when isJson is true.
     *
     * @param headers extra request headers, or null
     */
    public static void okHttpPost(String url, boolean isJson, HashMap<String, String> headers,
                                  HashMap<String, String> params, RequestCallBack callBack) {
        HashMap<String, String> all = withPublicParams(params);
        RequestBody body;
        if (isJson) {
            body = RequestBody.create(JSON, new JSONObject(all).toString());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : all.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        }
        client.newCall(newBuilder(url, headers).post(body).build()).enqueue(callBack);
    }

    /**
     * GET with the parameters in the query string.
     *
     * @param headers extra request headers, or null
     */
    public static void okHttpGet(String url, HashMap<String, String> headers, HashMap<String, String> params,
                                 RequestCallBack callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onFailure(null, new IOException("bad url: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : withPublicParams(params).entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        client.newCall(newBuilder(urlBuilder.build().toString(), headers).get().build()).enqueue(callBack);
    }

    /**
     * Multipart POST: the parameters as fields and each file, in list order, as a "file[]" part.
     * A path whose file does not exist is skipped.
     */
    public static void upload(String url, ArrayList<String> files, HashMap<String, String> params,
                              RequestCallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : withPublicParams(params).entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        if (files != null) {
            for (String path : files) {
                File file = new File(path);
                if (file.exists()) {
                    builder.addFormDataPart("file[]", file.getName(),
                            RequestBody.create(MediaType.parse(guessType(file.getName())), file));
                }
            }
        }
        client.newCall(new Request.Builder().url(url).post(builder.build()).build()).enqueue(callBack);
    }

    private static String guessType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    /**
     * GET of a file; the callback reads the body.
     */
    public static void download(String url, RequestCallBack callBack) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(callBack);
    }

    /**
     * GET of a file saved to path. The handler gets what 2 with arg1 the percentage written (when
     * the size is known), then what 1 once the file is complete, or what 0 on any failure.
     */
    public static void download(String url, final String path, final Handler handler) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            send(handler, 0, 0);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                send(handler, 0, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    send(handler, 0, 0);
                    return;
                }
                long total = response.body().contentLength();
                File file = new File(path);
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[4096];
                    long written = 0;
                    int lastPercent = -1;
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        written += len;
                        if (total > 0) {
                            int percent = (int) (written * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                send(handler, 2, percent);
                            }
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    file.delete();
                    send(handler, 0, 0);
                    return;
                } finally {
                    response.close();
                }
                send(handler, 1, 100);
            }
        });
    }

    private static void send(Handler handler, int what, int arg1) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        handler.sendMessage(message);
    }
}
