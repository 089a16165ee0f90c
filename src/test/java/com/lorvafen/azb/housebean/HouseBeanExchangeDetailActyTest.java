package com.lorvafen.azb.housebean;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.main4new.StatisticsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An offer opened on the bean overview needs a period and the rent score (爱租分) the statistics page keeps,
 * then a confirmation; exchanged, its beans come off the balance and the period is held (current, not offered again).
 */
@RunWith(RobolectricTestRunner.class)
public class HouseBeanExchangeDetailActyTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
        // the statistics page, which shows the score and keeps it for the exchange
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StatisticsFragment()).commitNow();
        waitFor(() -> "72".equals(text(main.findViewById(R.id.score_num))));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The exchange screen of the offer card tapped on the bean overview, its periods loaded. */
    private static HouseBeanExchangeDetailActy offer(int card) {
        HouseBeanDetailActy beans = Robolectric.setupActivity(HouseBeanDetailActy.class);
        waitFor(() -> beans.findViewById(card).getTag() != null);
        KnTestSupport.tap(beans.findViewById(card));
        HouseBeanExchangeDetailActy a = Robolectric.buildActivity(HouseBeanExchangeDetailActy.class,
                shadowOf(beans).getNextStartedActivity()).setup().get();
        waitFor(() -> ((RadioGroup) a.findViewById(R.id.radio_group)).getChildCount() == 1);
        return a;
    }

    @Test
    public void offerWithinTheScoreTakesItsBeansAndOneOfItsStock() {
        HouseBeanExchangeDetailActy a = offer(R.id.sort_up_rl);
        assertEquals("100房豆兑换", text(a.findViewById(R.id.submit)));
        RadioGroup periods = a.findViewById(R.id.radio_group);
        KnTestSupport.tap(a.findViewById(R.id.submit));
        waitForToast("请选择兑换周期");

        periods.getChildAt(0).performClick();
        assertEquals("5", text(a.findViewById(R.id.left_num)));
        KnTestSupport.tap(a.findViewById(R.id.submit));
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(confirm, "确定兑换？"));
        KnTestSupport.tap(confirm.findViewById(R.id.dialog_right));
        waitForToast("兑换成功");
        // the range now held shows as current and can't be taken again
        waitFor(() -> a.findViewById(R.id.current_range).getVisibility() == View.VISIBLE);
        assertEquals("2026-12-21--2026-12-27", text(a.findViewById(R.id.date_range)));
        assertFalse(((RadioGroup) a.findViewById(R.id.radio_group)).getChildAt(0).isEnabled());
        KnTestSupport.tap(a.findViewById(R.id.submit));
        waitForToast("请选择兑换周期");

        HouseBeanDetailActy beans = Robolectric.setupActivity(HouseBeanDetailActy.class);
        waitFor(() -> "1100".equals(text(beans.findViewById(R.id.bean_num))));
        assertEquals("0", text(beans.findViewById(R.id.exchange_yesterday))); // spent today, not yesterday
    }

    @Test
    public void offerAboveTheScoreIsRefused() {
        HouseBeanExchangeDetailActy a = offer(R.id.brand_pub);
        assertEquals("200房豆兑换", text(a.findViewById(R.id.submit)));
        ((RadioGroup) a.findViewById(R.id.radio_group)).getChildAt(0).performClick();
        KnTestSupport.tap(a.findViewById(R.id.submit));
        waitForToast("爱租分不足");
    }
}
