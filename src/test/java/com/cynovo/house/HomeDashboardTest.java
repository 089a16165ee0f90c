/*
 * Hosts the older monthly dashboard fragment in a bare activity, waits for the backend's figures,
 * and checks that the second money box starts the money screen on its second tab.
 */
package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.cynovo.house.activity.MoneyActivity;
import com.cynovo.house.fragment.HomeFragment;
import com.lorvafen.azb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older monthly dashboard: the server's figures, and a money box opening its tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Test
    public void figuresShowAndAMoneyBoxOpensItsTab() throws Exception {
        login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before the first wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        waitFor(() -> text(host, R.id.tv_should_pay).startsWith("应收款 (元)"));
        // No tenant is posted in this test, so the first count is 0.
        assertEquals("0", text(host, R.id.tv_first_count));

        tap(host, R.id.ll_second_item);
        Intent tab = shadowOf(host).getNextStartedActivity();
        assertEquals(MoneyActivity.class.getName(), tab.getComponent().getClassName());
        // The second box passes tab index 1 to the money screen.
        assertEquals(1, tab.getIntExtra("currentItem", -1));
    }
}
