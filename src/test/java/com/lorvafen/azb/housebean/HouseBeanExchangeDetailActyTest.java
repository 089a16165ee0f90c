package com.lorvafen.azb.housebean;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.net.bean.HouseBean;
import com.lorvafen.azb.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** B3: exchanging beans needs a period and a rent score at the offer's level, then a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class HouseBeanExchangeDetailActyTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void periodAndScoreAreCheckedBeforeTheConfirmation() {
        HouseBean offer = new Gson().fromJson(
                "{\"goods\":[{\"item_id\":1,\"title\":\"7天房源排序提升\",\"pay_bean\":100,\"level\":60}]}", HouseBean.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HouseBeanExchangeDetailActy.class)
                .putExtra("info", offer.goods.get(0)).putExtra("type", 1);
        HouseBeanExchangeDetailActy a = Robolectric.buildActivity(HouseBeanExchangeDetailActy.class, i).setup().get();
        assertTrue(shows(a.findViewById(R.id.submit), "100房豆兑换"));
        RadioGroup periods = a.findViewById(R.id.radio_group);
        waitFor(() -> periods.getChildCount() == 1);

        KnTestSupport.tap(a.findViewById(R.id.submit));
        waitForToast("请选择兑换周期");

        periods.getChildAt(0).performClick();
        // the rent score as the statistics page stores it
        SPUtil.setPreference(a, "score_value", 59);
        KnTestSupport.tap(a.findViewById(R.id.submit));
        waitForToast("爱租分不足");

        SPUtil.setPreference(a, "score_value", 60);
        KnTestSupport.tap(a.findViewById(R.id.submit));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定兑换？"));
    }
}
