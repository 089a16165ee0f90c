/*
 * Checks that the store field opens the store list, loaded after a user is saved, and takes back
 * the tapped store's name and value.
 */
package com.lorvafen.azb.view;

import static com.lorvafen.azb.view.ViewTestSupport.host;
import static com.lorvafen.azb.view.ViewTestSupport.inHost;
import static com.lorvafen.azb.view.ViewTestSupport.open;
import static com.lorvafen.azb.view.ViewTestSupport.tapRow;
import static com.lorvafen.azb.view.ViewTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.net.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store picked from the list comes back to the store field. */
@RunWith(RobolectricTestRunner.class)
public class StorePickTest {

    @Test
    public void storeFieldShowsTheTappedStore() throws Exception {
        TestBackend.start(); // its seed login belongs to 示例公寓, cid 1
        // Saves the user with cid 1 before the field is built, matching the company of the seed
        // login.
        AppUserConfig.getInstance().saveUserInfo(new Gson().fromJson("{\"uid\":\"1\",\"cid\":\"1\"}", UserInfo.class));
        Activity host = host();
        StoreSelectView field = inHost(host, new StoreSelectView(host));

        host.findViewById(R.id.content).performClick();
        StoreSelectActivity screen = open(host, StoreSelectActivity.class).get();
        assertEquals("选择门店", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        // Waiting for a count of 3 waits until the backend's answer has filled the list.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // Position 1 is the row of 示例公寓.
        tapRow(list, 1);

        assertEquals("示例公寓", ((TextView) host.findViewById(R.id.content)).getText().toString());
        // The value behind 示例公寓 is 1.
        assertEquals("1", field.getValue());
    }
}
