package com.lorvafen.azb.house4new;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.http.response.RspLogin;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.backend.BackendStandIn;

import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.Disposable;

/** Test helpers: the stand-in with the seed account logged in as the login screen does it; waiting for replies. */
final class HouseTestSupport {
    private HouseTestSupport() {
    }

    static BackendStandIn loggedIn() throws Exception {
        BackendStandIn backend = TestBackend.start();
        String[] account = backend.account();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", account[0]);
        params.put("password", account[1]);
        final boolean[] done = {false};
        HttpImp.login(params, new BaseObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                new RspLogin().parseResult(s);
                done[0] = true;
            }

            @Override
            public void onComplete() {
            }
        });
        waitUntil(() -> done[0]);
        return backend;
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static String waitToast() {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Calls one of the app's HttpImp requests and hands back its reply, to put data in place. */
    interface Call<T> {
        void run(BaseObserver<T> observer);
    }

    static <T> T request(Call<T> call) {
        final Object[] reply = {null};
        call.run(new BaseObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T t) {
                reply[0] = t;
            }

            @Override
            public void onComplete() {
            }
        });
        waitUntil(() -> reply[0] != null);
        @SuppressWarnings("unchecked") T t = (T) reply[0];
        return t;
    }
}
