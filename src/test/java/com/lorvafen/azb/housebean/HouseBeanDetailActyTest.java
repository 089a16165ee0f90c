/*
 * Checks the bean overview HouseBeanDetailActy and the exchange explanation page against a freshly
 * started backend, signed in before each test. The overview loads asynchronously, so waitFor polls
 * until the balance shows before anything else is read. Taps go through KnTestSupport.tap, which
 * re-arms ButterKnife's click debounce so every tap is handled. Activities a screen starts are
 * read from its shadow and built by hand.
 */
package com.lorvafen.azb.housebean;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.msg.WebActivity;
import com.lorvafen.azb.net.bean.HouseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bean overview shows the totals, the two offers and the ways to earn; an offer opens its exchange, help the 房豆说明 page; the exchange explanation. */
@RunWith(RobolectricTestRunner.class)
public class HouseBeanDetailActyTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts its own backend and signs in its account, so every test sees the same
        // data.
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void overviewShowsBeansAndOpensAnOffer() {
        HouseBeanDetailActy a = Robolectric.setupActivity(HouseBeanDetailActy.class);
        // The balance comes from a request answered on another thread, so the test waits for it
        // first and then reads the other values.
        waitFor(() -> shows(a.findViewById(R.id.bean_num), "1200"));
        assertEquals("0", ((TextView) a.findViewById(R.id.get_yesterday)).getText().toString()); // the seed's 30 beans are older
        assertTrue(shows(a.findViewById(R.id.sort_bean_info), "爱租分需达到60分，消耗100房豆"));
        assertTrue(shows(a.findViewById(R.id.earn_bean_ll), "发布房源"));
        assertTrue(shows(a.findViewById(R.id.earn_bean_ll), "+10"));

        KnTestSupport.tap(a.findViewById(R.id.brand_pub));
        Intent exchange = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseBeanExchangeDetailActy.class.getName(), exchange.getComponent().getClassName());
        // The offer card passes its ExchangeInfo under "info" with a pay_bean of 200, and type 2
        // under "type".
        assertEquals(200, ((HouseBean.ExchangeInfo) exchange.getSerializableExtra("info")).pay_bean);
        assertEquals(2, exchange.getIntExtra("type", 0));

        KnTestSupport.tap(a.findViewById(R.id.right_iv));
        // The help page is built from the captured intent. What it loaded is read from the WebView
        // shadow's last loaded URL.
        WebActivity help = Robolectric.buildActivity(WebActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(shows(help.findViewById(R.id.tv_title), "房豆说明"));
        assertEquals("https://housing.example/awardapp/bean_qa",
                shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The bean exchange explanation opens under its title; back closes it. */
    @Test
    public void exchangeExplanationOpensAndCloses() {
        android.app.Activity host = Robolectric.setupActivity(android.app.Activity.class);
        // A plain activity serves as the host, and only the intent that jumpIn starts is used.
        HouseBeanExtendDetailActy.jumpIn(host, null);
        HouseBeanExtendDetailActy page = Robolectric.buildActivity(HouseBeanExtendDetailActy.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(shows(page.findViewById(R.id.center_tv), "房豆兑换说明"));
        KnTestSupport.tap(page.findViewById(R.id.back_btn));
        assertTrue(page.isFinishing());
    }
}
