/*
 * Owns one shared Retrofit instance whose OkHttp client adds common parameters to each request and
 * checks the result code of each JSON response. The constructor builds the client with both
 * interceptors and timeouts, then takes the base URL from the saved preference or the default. On
 * the way out, PublicParamsInterceptor adds device fields and the login token and rewrites the
 * request as a form POST. On the way back, ResponseResultInterceptor turns any result other than 1
 * into a ResultException and posts events for two codes.
 */
package com.lorvafen.azb.net;

import android.text.TextUtils;

import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.utils.SPUtil;
import com.blankj.utilcode.util.Utils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpManager {

    public static final String baseUrl = "https://rental.example/";
    private Retrofit retrofit;
    //好房金豆规则地址
    public static final String house_bean_qa_url = baseUrl + "awardapp/bean_qa";


    public Retrofit getBaseRetrofit() {
        return retrofit;
    }

    private static HttpManager httpManager;

    /**
     * The manager is created on the first call and reused afterwards, so the saved base URL
     * preference is read only once while this class stays loaded.
     */
    public static HttpManager getHttpManager() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }

        return httpManager;
    }

    private HttpManager() {
        //定义OkHttpClient,加入公用参数拦截器
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added. The token and device
        // parameters are therefore added before ResponseResultInterceptor sees the call, and its
        // response or exception passes back through PublicParamsInterceptor.
        builder.addInterceptor(new PublicParamsInterceptor());
        builder.addInterceptor(new ResponseResultInterceptor());
        builder.connectTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);

        OkHttpClient client = builder
                .build();

        //定义Retrofit
        // At the root of the server the login screen's environment selector saved, if any.
        String savedUrl = SPUtil.getPreference(Utils.getApp(), "baseUrl", "");
        // HttpUrl.get throws on a malformed saved value. resolve("/") drops any path, so a saved
        // URL with path /a/b becomes the same scheme and host with path /, which Retrofit requires
        // to end in a slash. ScalarsConverterFactory comes first so String and primitive types are
        // read as raw text before Gson is tried.
        retrofit = new Retrofit.Builder().baseUrl(TextUtils.isEmpty(savedUrl) ? baseUrl : HttpUrl.get(savedUrl).resolve("/").toString())
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    //  从这里往下为拦截器
    //===================================================================================================
    public class ResponseResultInterceptor implements Interceptor {
        /**
         * Reads the whole body once to check the JSON result field. Because string() consumes the
         * stream, every response returned after that read carries a new body rebuilt from the
         * saved text with the original content type.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            ResponseBody body = null;
            try {
                ResponseBody responseBody = response.body();
                Response.Builder builder = response.newBuilder();

                if (responseBody != null && response.body().contentType() != null) {
                    String s = response.body().string();//type is string

                    body = ResponseBody.create(responseBody.contentType(), s);
                    JSONObject jsonObject = new JSONObject(s);
                    // A body that is not JSON or lacks result ends in the general catch, which
                    // returns the response with the rebuilt body.
                    int result = jsonObject.getInt("result");
                    // Code 900 posts UseEvent(TYPE_USER_LOGOUT) and fails the call with an empty
                    // message.
                    if (result == 900) {
                        EventBus.getDefault().post( new UseEvent(UseEvent.TYPE_USER_LOGOUT));
                        throw new ResultException(result, "");
                    }else if (result == 9999) {
                        // Code 9999 passes the server's msg through UseEvent(TYPE_ACCOUNT_DISABLED)
                        // rather than through the exception.
                        String msg = jsonObject.optString("msg");
                        UseEvent useEvent = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                        useEvent.setMsg(msg);
                        EventBus.getDefault().post(useEvent);
                        throw new ResultException(result, "");
                    }else if (result != 1){
                        String msg = jsonObject.optString("msg");
                        throw new ResultException(result, msg);
                    }else{
                        return builder.body(body).build();
                    }
                } else {
                    // Responses with no body or no content type pass through unread.
                    return response;
                }
            } catch (ResultException e) {
                // The exception is rethrown here so the general catch below cannot turn a result
                // error into a normal response.
                throw e;
            } catch (Exception e) {
                // body is null only when reading failed before the copy was made; in that case the
                // original response is returned.
                return body != null ? response.newBuilder().body(body).build() : response;
            }
        }
    }



    //===================================================================================================

    private class PublicParamsInterceptor implements Interceptor {

        /**
         * Adds device fields to the query string, and adds the token to both query and form when
         * one is stored. The token is looked up on each call, so a new login applies at once.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();


            httpUrlBuilder
                    .addQueryParameter("devicetype", AZBApplication.phonemodel)
                    .addQueryParameter("deviceid", AZBApplication.deviceid)
                    .addQueryParameter("phonemodel", AZBApplication.phonemodel)
                    .addQueryParameter("version", AZBApplication.version);

            if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
                httpUrlBuilder.addQueryParameter("token", AppUserConfig.getInstance().getToken());
            }
            requestBuilder.url(httpUrlBuilder.build());

            Request requestRight = requestBuilder.build();
            FormBody.Builder formBuilder = new FormBody.Builder();

            if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
                formBuilder.add("token", AppUserConfig.getInstance().getToken());
            }
            FormBody addForm = formBuilder.build();
            String requestBody = "";

            // Only a form POST keeps its original fields. For body a=1 and token t, the new body
            // is a=1&token=t; with an empty original, it is just token=t.
            if (canInjectIntoBody(requestRight)) {
                String originBody = bodyToString(requestRight.body());
                requestBody = originBody + (originBody.length() > 0 ? "&" : "") + bodyToString(addForm);

            }

            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
            // post is applied to every request, so each one leaves as a form POST. Any request
            // that failed canInjectIntoBody is sent with an empty body.
            requestBuilder.post(RequestBody.create(mediaType, requestBody));



            Request newRequest = requestBuilder.build();
            return chain.proceed(newRequest);
        }


        /**
         * Returns true only for a POST whose non-null body has a content type with subtype
         * x-www-form-urlencoded. A charset parameter does not matter, since only the subtype is
         * compared.
         */
        private boolean canInjectIntoBody(Request request) {
            if (request == null) {
                return false;
            }
            if (!TextUtils.equals(request.method(), "POST")) {
                return false;
            }
            RequestBody body = request.body();
            if (body == null) {
                return false;
            }
            MediaType mediaType = body.contentType();
            if (mediaType == null) {
                return false;
            }

            if (! TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded")) {
                return false;
            }

            return true;
        }

        /**
         * Writes the body into an okio Buffer and reads it back as UTF-8. A null body gives an
         * empty string, and an IOException gives a fixed placeholder text instead of an error.
         */
        private String bodyToString(final RequestBody request) {
            try {
                final Buffer buffer = new Buffer();
                if (request != null)
                    request.writeTo(buffer);
                else
                    return "";
                return buffer.readUtf8();
            } catch (final IOException e) {
                return "did not work";
            }
        }
    }

}
