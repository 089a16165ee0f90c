package com.lorvafen.azb.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.base.GlobalConfig;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.http.response.RspLogin;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseList;
import com.lorvafen.backend.BackendStandIn;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own calls (HttpImp) against the backend stand-in, pointed at as the environment selector does. */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void seedAccountLogsInAndGetsItsConfig() throws Exception {
        // Element 0 is sent as the mobile and element 1 as the password.
        String[] account = backend.account();
        Result<String> login = new Result<>();
        HttpImp.login(params("mobile", account[0], "password", account[1]), login);
        RspLogin rsp = new RspLogin();
        // login delivers the raw reply string; RspLogin parses it, and a code of 1 means the login
        // was accepted.
        rsp.parseResult(login.await());
        assertEquals(1, rsp.code);

        Result<Response<GlobalConfig>> config = new Result<>();
        HttpImp.getConfig(config);
        GlobalConfig global = config.await().getData();
        // Both checks read only the first entry of the seed's city list and contract status list.
        assertEquals("上海", global.cityList.get(0).fieldName);
        assertEquals("待审核", global.ct_status.get(0).fieldName);
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessage() throws Exception {
        Result<String> login = new Result<>();
        HttpImp.login(params("mobile", backend.account()[0], "password", "wrong0000"), login);
        login.await();
        // A refused login arrives through onError as a ResultException carrying the server's msg,
        // not through onNext, so value stays null.
        assertTrue(login.error instanceof ResultException);
        assertEquals("账号或密码错误", ((ResultException) login.error).getMsg());
    }

    @Test
    public void addedXiaoquComesBackInTheList() throws Exception {
        Result<Response<HouseXiaoqu>> add = new Result<>();
        HttpImp.addXiaoqu(params("xname", "望江花园", "xaddress", "滨江路1号", "city", "310100"), add);
        // The id the server assigned is kept so that the search result can be matched against it.
        String id = add.await().getData().xiaoqu_id;

        Result<ResponseList<HouseXiaoqu>> list = new Result<>();
        // 望江 is the start of the added name 望江花园, so the search is expected to return the new
        // xiaoqu as its first entry.
        HttpImp.getXiaoquList(params("xiaoqu_name", "望江"), list);
        HouseXiaoqu found = list.await().getData().get(0);
        assertEquals(id, found.xiaoqu_id);
        assertEquals("望江花园", found.xiaoqu_name);
    }

    /**
     * kv alternates key and value, so params("mobile", "1", "password", "2") gives {mobile=1,
     * password=2}. An odd count throws ArrayIndexOutOfBoundsException on the last key, and a
     * repeated key keeps its later value.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Takes one call's answer, which HttpImp delivers on the main looper. */
    private static class Result<T> implements Observer<T> {
        T value;
        Throwable error;
        /**
         * Set only by onError or onComplete; onNext alone never ends the wait.
         */
        boolean done;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            // Keeps the last value delivered; error stays null on success.
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onComplete() {
            done = true;
        }

        T await() throws InterruptedException {
            // Waits at most 500 rounds of 10 ms, about 5 seconds of sleep. Each round idles the
            // main looper so that answers posted there are delivered.
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Fails with "no answer" if neither terminal event came; after an error the returned
            // value is null.
            assertTrue("no answer", done);
            return value;
        }
    }
}
