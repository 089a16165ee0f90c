/*
 * Checks that the keeper field opens the keeper list, loaded from the backend after a user is
 * saved, and that the tapped keeper's name and uid come back to the field.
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

import com.lorvafen.azb.R;
import com.google.gson.Gson;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.net.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The house keeper picked from the company's keepers comes back to the keeper field. */
@RunWith(RobolectricTestRunner.class)
public class ManagerPickTest {

    @Test
    public void keeperFieldShowsTheTappedKeeper() throws Exception {
        TestBackend.start(); // its seed has one keeper: 张三, uid 1
        // Saves a logged-in user with uid 1 and cid 1 before the field opens its list.
        AppUserConfig.getInstance().saveUserInfo(new Gson().fromJson("{\"uid\":\"1\",\"cid\":\"1\"}", UserInfo.class));
        Activity host = host();
        ManagerSelectView field = inHost(host, new ManagerSelectView(host));

        host.findViewById(R.id.content).performClick();
        ManagerSelectAtcy screen = open(host, ManagerSelectAtcy.class).get();
        assertEquals("选择管家", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        // The one seeded keeper gives an adapter count of 3, so rows other than keepers are
        // counted as well. Waiting on that count waits for the backend's answer to reach the list.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // Position 1 is the row of 张三.
        tapRow(list, 1);

        assertEquals("张三", ((TextView) host.findViewById(R.id.content)).getText().toString());
        // The value is the keeper's uid.
        assertEquals("1", field.getValue());
    }
}
