package com.lorvafen.azb;

import com.cynovo.house.utils.UrlUtils;
import com.lorvafen.azb.http.HttpConfig;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.backend.BackendStandIn;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Points the app at the backend stand-in (stubs/com/lorvafen/backend) the way the login screen's environment
 * selector does: the "baseUrl" preference through SPUtil, HttpConfig.baseUrl and UrlUtils.baseUrl.
 * <p>
 * Call {@code BackendStandIn backend = TestBackend.start();} in {@code @Before}, before the app makes its first
 * request. The app builds its Retrofit client once per class loader and keeps that address, so one stand-in
 * serves every test of a class loader: start() hands back the same one, reset to its seed data.
 * {@code backend.account()} gives the seed login {mobile, password}; {@code backend.authCode(mobile)} the last
 * verification code sent to a mobile.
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
        return backend;
    }
}
