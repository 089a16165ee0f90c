/*
 * Checks under Robolectric that a saved login session and a stored global config are read back
 * through AppUserConfig, PrefUtils and LoginGlobal. One test saves a UserInfo parsed from JSON and
 * reads token, cid, uid and usergroup from the singleton and from PrefUtils preferences. The other
 * sets a GlobalConfig, then sets null, and still expects the area and facilities lists back. An
 * @After step nulls the static self-typed fields of both singleton classes so later tests in the
 * same class loader do not see this session.
 */
package com.lorvafen.azb.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cynovo.house.utils.PrefUtils;
import com.google.gson.Gson;
import com.lorvafen.azb.http.beans.AreaConfig;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.net.bean.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * What login stores (the session, mirrored for the tenant module, and the getConfig lists) is
 * read back the way the screens read it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionConfigTest {

    /** The singletons outlive the test in this sandbox: drop them so later tests start logged out. */
    @After
    public void dropSingletons() throws Exception {
        // Only static fields typed as the class itself are cleared; other statics of these classes
        // are left as they are.
        for (Class<?> c : new Class<?>[]{AppUserConfig.class, LoginGlobal.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    // setAccessible lets the field be written even if it is private; without it,
                    // set would throw IllegalAccessException.
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @Test
    public void loginSessionIsMirroredForTheTenantModule() {
        Context app = RuntimeEnvironment.getApplication();
        // usergroup is a JSON number, so it is read back with getInt; the other ids are strings
        // and are read with getString.
        UserInfo user = new Gson().fromJson(
                "{\"uid\":\"7\",\"token\":\"t-1\",\"cid\":\"c-3\",\"usergroup\":2,\"truename\":\"张三\"}", UserInfo.class);
        AppUserConfig.getInstance().saveUserInfo(user);

        assertEquals("t-1", AppUserConfig.getInstance().getToken());
        // The empty-string default makes a missing key fail the assertion instead of passing as
        // null.
        assertEquals("t-1", PrefUtils.getString("token", "", app));
        assertEquals("c-3", PrefUtils.getString("cid", "", app));
        assertEquals("7", PrefUtils.getString("uid", "", app));
        assertEquals(2, PrefUtils.getInt("usergroup", 0, app));
        // Saving through AppUserConfig alone has to leave the cid readable from LoginGlobal too.
        assertEquals("c-3", LoginGlobal.getInstance().getCid());
    }

    @Test
    public void storedConfigIsReadBackAfterTheMemoryCopyIsDropped() {
        GlobalConfig config = new Gson().fromJson("{\"area\":[{\"fieldName\":\"浦东\",\"fieldNo\":\"1\","
                + "\"plate\":[{\"fieldName\":\"陆家嘴\",\"fieldNo\":\"11\"}]}],"
                + "\"facilities\":[{\"fieldName\":\"空调\",\"fieldNo\":\"3\"}]}", GlobalConfig.class);
        LoginGlobal.getInstance().setGlobalConfig(config);
        // Passing null drops the copy set just before, so the lists read below must come from what
        // the first call stored.
        LoginGlobal.getInstance().setGlobalConfig(null);

        ArrayList<Config> areas = LoginGlobal.getInstance().getAreaConfig();
        assertEquals("浦东", areas.get(0).fieldName);
        // The first area is cast to AreaConfig to reach its plate list, so getAreaConfig must
        // return AreaConfig instances under the Config type.
        assertEquals("陆家嘴", ((AreaConfig) areas.get(0)).plate.get(0).fieldName);
        assertEquals("空调", LoginGlobal.getInstance().getFacilities().get(0).fieldName);
    }
}
