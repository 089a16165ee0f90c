package com.lorvafen.azb;

import com.cynovo.house.utils.UrlUtils;
import com.lorvafen.azb.http.HttpConfig;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.HttpManager;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * Points the app at the backend stand-in (stubs/com/lorvafen/backend) the way the login screen's environment
 * selector does: the "baseUrl" preference through SPUtil, HttpConfig.baseUrl and UrlUtils.baseUrl.
 * <p>
 * Call {@code BackendStandIn backend = TestBackend.start();} in {@code @Before}, before the app makes its first
 * request. One stand-in serves every test of a class loader: start() hands back the same one, reset to its seed
 * data. {@code backend.account()} gives the seed login {mobile, password}; {@code backend.authCode(mobile)} the
 * last verification code sent to a mobile.
 * <p>
 * HttpManager builds its Retrofit client once, at the address saved when it is first used (as the app does after a
 * restart). An HttpManager built at another address earlier in the class loader is dropped here; once HttpImp has
 * taken a client (its static final), start() fails saying so.
 */
public final class TestBackend {

    private static BackendStandIn backend;

    private TestBackend() {
    }

    public static synchronized BackendStandIn start() throws IOException {
        if (backend == null) {
            backend = BackendStandIn.start();
        } else {
            backend.reset();
        }
        HttpConfig.baseUrl = backend.apiUrl();
        UrlUtils.baseUrl = HttpConfig.baseUrl;
        SPUtil.setPreference(RuntimeEnvironment.getApplication(), "baseUrl", HttpConfig.baseUrl);
        try {
            if (!HttpManager.getHttpManager().getBaseRetrofit().baseUrl().toString().equals(backend.baseUrl())) {
                Field instance = HttpManager.class.getDeclaredField("httpManager");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field client = HttpImp.class.getDeclaredField("baseRetrofit");
            client.setAccessible(true);
            String url = ((Retrofit) client.get(null)).baseUrl().toString();
            if (!url.equals(backend.baseUrl())) {
                throw new IllegalStateException("HttpImp took its client before TestBackend.start(), at " + url);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    /** What the server holds: a request straight to the started stand-in (data another device has put there). */
    public static JsonObject post(String path, String... keyValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(backend.apiUrl() + path).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }
}
