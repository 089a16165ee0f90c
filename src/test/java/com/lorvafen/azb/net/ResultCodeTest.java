package com.lorvafen.azb.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The server's result code decides what the user gets: 1 passes the data on, 900 logs out
 * (UseEvent 2), 9999 logs out with the server's message (UseEvent 3), any other code shows the
 * server's message; a reply that cannot be read shows the network error.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultCodeTest {

    private HttpServer server;
    private String reply;
    private HttpUrlService service;
    private final List<UseEvent> events = new ArrayList<>();

    public class Subscriber {
        @Subscribe
        public void onEvent(UseEvent event) {
            events.add(event);
        }
    }

    private final Subscriber subscriber = new Subscriber();

    @Before
    public void setUp() throws Exception {
        // The app's Retrofit client is built once per class loader: let it point at the stand-in
        // as every other test expects; this test only borrows its interceptors.
        TestBackend.start();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        service = HttpManager.getHttpManager().getBaseRetrofit().newBuilder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .build().create(HttpUrlService.class);
        // screens left open by earlier tests of this class loader stay subscribed: hear this test's events alone
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
        server.stop(0);
    }

    /** Runs one call through the interceptors and BaseObserver; returns what onNext got. */
    private ResponseNoData call(String body) {
        reply = body;
        ShadowToast.reset();
        final ResponseNoData[] got = new ResponseNoData[1];
        service.checkOut(new HashMap<>()).blockingSubscribe(new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData r) {
                got[0] = r;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return got[0];
    }

    /** The text of the toast shown, or null (blankj ToastUtils shows it in its own view). */
    private String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void resultCodes() {
        assertTrue(call("{\"result\":1,\"msg\":\"\"}").isOK());
        assertNull(toast());

        assertNull(call("{\"result\":900,\"msg\":\"x\"}"));
        assertEquals(UseEvent.TYPE_USER_LOGOUT, events.get(0).getType());
        assertNull(toast());

        assertNull(call("{\"result\":9999,\"msg\":\"账号已在其他设备登录\"}"));
        assertEquals(UseEvent.TYPE_ACCOUNT_DISABLED, events.get(1).getType());
        assertEquals("账号已在其他设备登录", events.get(1).getMsg());
        assertNull(toast());

        assertNull(call("{\"result\":5,\"msg\":\"余额不足\"}"));
        assertEquals("余额不足", toast());

        // a reply the app cannot read is a network error to the user
        assertNull(call("<html>502</html>"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_net_error), toast());
        assertEquals(2, events.size());
    }
}
