package com.lorvafen.azb.kn.msg;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.MessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** G1, G2: the messages tab lists the categories; a category opens its list, empty here. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void categoriesOpenTheirNoticeList() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        MessageFragment tab = new MessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View page = tab.getView();
        for (String name : new String[]{"系统通知", "房源通知", "租约通知", "财务通知", "金融通知", "销售通知", "房豆通知"}) {
            assertTrue(name, shows(page, name));
        }

        page.findViewById(R.id.msg_house).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("房源通知", open.getStringExtra("title"));
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        KnTestSupport.waitFor(() -> shows(list.findViewById(R.id.fl_content), "您暂时还没有任何消息哦~"));
        assertTrue(shows(list.findViewById(R.id.tv_title), "房源通知"));
    }
}
