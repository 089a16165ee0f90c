package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitToast;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H6: find a community by name; with none found, add a new one. */
@RunWith(RobolectricTestRunner.class)
public class XiaoquSearchTest {

    @Test
    public void noMatchOffersANewCommunityWhichNeedsAName() throws Exception {
        loggedIn();
        HouseXiaoquSearchActy search = Robolectric.buildActivity(HouseXiaoquSearchActy.class).setup().get();

        ((EditText) search.findViewById(R.id.et_search)).setText("翠湖天地");
        waitUntil(() -> search.findViewById(R.id.add_new_xiaoqu) != null);
        assertEquals("您还没有相关内容哦", ((TextView) search.findViewById(R.id.no_data_tv)).getText().toString());

        search.findViewById(R.id.add_new_xiaoqu).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(HouseAddXiaoquActy.class.getName(), next.getComponent().getClassName());
        HouseAddXiaoquActy add = Robolectric.buildActivity(HouseAddXiaoquActy.class, next).setup().get();
        add.findViewById(R.id.save).performClick();
        assertEquals("请填写小区名称", waitToast());
    }
}
