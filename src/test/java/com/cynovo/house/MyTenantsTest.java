/*
 * Checks three tenant screens on a logged-in session. The name search saves the typed word in its
 * history list, then asks for a result screen that lists only the matching tenant and opens that
 * tenant's detail. The settings screen answers each toggle of the push switch, and the cache
 * clearing, with a toast. The my-tenants title counts tenants whose handling statuses differ. Each
 * test posts its own tenants after setUp logs in.
 */
package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static com.lorvafen.azb.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.cynovo.house.activity.ManagerMyTenantSearchActivity;
import com.cynovo.house.activity.MyTenantActivity;
import com.cynovo.house.activity.SearchMyTenantActivity;
import com.cynovo.house.activity.SettingActivity;
import com.cynovo.house.activity.TenantDetailActivity;
import com.lorvafen.azb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching my tenants by name; my tenants by handling status; the older settings. */
@RunWith(RobolectricTestRunner.class)
public class MyTenantsTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void nameSearchFindsOnlyThatTenantAndKeepsTheWordInHistory() throws Exception {
        // Both tenants share uid 1 and orderstatus 2, so only the name separates them in the
        // search.
        post("addRenter", "mobile", "13900000011", "rentername", "李四", "orderstatus", "2", "uid", "1",
                "rental", "3000", "h_info", "张江小区1栋101");
        post("addRenter", "mobile", "13700000022", "rentername", "王五", "orderstatus", "2", "uid", "1",
                "rental", "2000", "h_info", "徐汇小区2栋202");
        Activity search = Robolectric.buildActivity(ManagerMyTenantSearchActivity.class).setup().get();
        search(search, R.id.et_search_content, "李");
        ListView history = search.findViewById(R.id.listview);
        // rowText ends each text with a bar, so removing it leaves the saved word alone.
        assertEquals("李", rowText(history.getAdapter().getView(0, null, history)).replace("|", ""));

        // The search itself asked for the result screen, and open() starts it with that intent.
        Activity found = open(search, SearchMyTenantActivity.class).get();
        ListView list = found.findViewById(R.id.listview);
        // Three rows are header, one match and footer, so the tenant without the searched
        // character is left out.
        waitFor(() -> list.getAdapter().getCount() == 3);
        String row = rowText(tapRow(list, 1));
        assertTrue(row, row.contains("李四") && row.contains("张江小区1栋101"));
        // Tapping the match asks for the tenant detail.
        started(found, TenantDetailActivity.class);
    }

    @Test
    public void pushSwitchAndCacheClearingSayWhatTheyDid() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ToggleButton push = settings.findViewById(R.id.togglebutton);
        push.performClick();
        // The expected text follows the switch's state after the click, so the check holds
        // whatever state the switch starts in. The second click then checks the other message.
        assertEquals(push.isChecked() ? "推送已开启" : "推送已关闭", ShadowToast.getTextOfLatestToast());
        push.performClick();
        assertEquals(push.isChecked() ? "推送已开启" : "推送已关闭", ShadowToast.getTextOfLatestToast());
        tap(settings, R.id.ll_clear);
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTenantsTitleCountsAllTheTenants() throws Exception {
        post("addRenter", "mobile", "13900000011", "rentername", "李四", "orderstatus", "2", "handleStatus", "1",
                "rental", "3000", "h_info", "张江小区1栋101");
        // The two tenants differ in orderstatus and handleStatus.
        post("addRenter", "mobile", "13700000022", "rentername", "王五", "orderstatus", "10", "handleStatus", "5",
                "rental", "2000", "h_info", "徐汇小区2栋202");
        Activity mine = Robolectric.buildActivity(MyTenantActivity.class,
                new android.content.Intent().putExtra("justMe", true)).setup().get();
        // The count in the title covers both tenants despite their different statuses.
        waitForText(mine, R.id.center_tv, "我的租客(2)");
    }
}
