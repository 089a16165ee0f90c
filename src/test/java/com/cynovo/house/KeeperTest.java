/*
 * Checks the keeper screens against keeper uid 1, 张三: the ranking's first entry, the keeper detail
 * with its lock and store, the keeper's tenants and the keeper search. ranking() and
 * openRankingThenKeeper() open the screens the tests start from and wait until 张三 is shown. The
 * tests then change state through the screens and poll the backend until it holds the change. The
 * store test hands the store list's result back to the keeper screen by hand.
 */
package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static com.lorvafen.azb.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cynovo.house.activity.ManagerActivity;
import com.cynovo.house.activity.ManagerDetailActivity;
import com.cynovo.house.activity.ManagerSearchActivity;
import com.cynovo.house.activity.SearchManageContentActivity;
import com.cynovo.house.activity.TenantDetailActivity;
import com.cynovo.house.activity.ManagerListActivity;
import com.cynovo.house.activity.StoreListActivity;
import com.lorvafen.azb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Keepers: the ranking and tenant counts, a keeper's own tenants, a keeper's detail and lock, changing a keeper's store. */
@RunWith(RobolectricTestRunner.class)
public class KeeperTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    private Activity ranking() throws Exception {
        // Opened as the 管家 ranking, whose first entry must be 张三 with phone 13800000001.
        Activity ranking = Robolectric.buildActivity(ManagerListActivity.class,
                new Intent().putExtra("title", "管家")).setup().get();
        waitForText(ranking, R.id.first_name, "张三");
        assertEquals("13800000001", text(ranking, R.id.first_phone));
        return ranking;
    }

    private Activity openRankingThenKeeper() throws Exception {
        Activity ranking = ranking();
        tap(ranking, R.id.first_item);
        Activity keeper = open(ranking, ManagerDetailActivity.class).get();
        // Waiting for the name means the keeper's detail has loaded.
        waitForText(keeper, R.id.textName, "张三");
        return keeper;
    }

    @Test
    public void rankingOpensTheKeeperWhoseLockTheUserLifts() throws Exception {
        // Locking keeper 1 first is what makes the lock control visible on the detail.
        post("lockSales", "uid", "1");
        Activity keeper = openRankingThenKeeper();
        assertEquals("13800000001", text(keeper, R.id.textPhone));
        assertEquals("张江店", text(keeper, R.id.tv_store_name));
        View lock = keeper.findViewById(R.id.lock);
        assertEquals(View.VISIBLE, lock.getVisibility());

        tap(keeper, R.id.lock);
        waitForToast("已解锁");
        // The toast does not show that the backend changed, so the test polls until lockstatus
        // reads 0.
        waitFor(() -> "0".equals(post("getSalesInfo", "uid", "1").getAsJsonObject("data").get("lockstatus").getAsString()));
    }

    @Test
    public void storePickedOnTheStoreRowIsSavedForTheKeeper() throws Exception {
        Activity keeper = openRankingThenKeeper();
        tap(keeper, R.id.choice_store);
        // The store pick is started for a result; its intent is kept so the store list's result
        // can be delivered back to the keeper screen below.
        Intent pick = shadowOf(keeper).peekNextStartedActivityForResult().intent;
        StoreListActivity stores = open(keeper, StoreListActivity.class).get();
        ListView list = stores.findViewById(R.id.listview);
        // The store list has two entries, with 徐汇店 at position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("徐汇店", rowText(tapRow(list, 1)).replace("|", ""));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("\n     确定更换门店？\n", shadowOf(confirm).getMessage().toString());
        // The store list's result is read only after this confirmation.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The keeper screen shows the picked store before saving; saving then makes the backend
        // hold sid 12 for keeper 1.
        shadowOf(keeper).receiveResult(pick, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        assertEquals("徐汇店", text(keeper, R.id.tv_store_name));
        tap(keeper, R.id.bt_edit);
        waitForToast("保存成功");
        waitFor(() -> "12".equals(post("getSalesInfo", "uid", "1").getAsJsonObject("data").get("sid").getAsString()));
    }

    @Test
    public void tenantCountOpensTheKeepersTenants() throws Exception {
        // Keeper 1 gets one tenant, and the tenant of uid 4 must not be counted.
        post("addRenter", "uid", "1", "mobile", "13900000011", "rentername", "李四", "orderstatus", "2",
                "totalrental", "36000", "h_info", "张江小区1栋101");
        post("addRenter", "uid", "4", "mobile", "13900000012", "rentername", "王五"); // another keeper's
        Activity ranking = ranking();
        assertEquals("1", text(ranking, R.id.first_number));
        tap(ranking, R.id.first_number);
        Activity tenants = open(ranking, ManagerActivity.class).get();
        ListView list = tenants.findViewById(R.id.listview);
        // Waiting for more than two entries means the tenants have loaded; the exact count then
        // catches a tenant from another keeper.
        waitFor(() -> list.getAdapter().getCount() > 2);
        assertEquals(3, list.getAdapter().getCount()); // the header, that keeper's one tenant, the footer
        assertTrue(rowText(tapRow(list, 1)).contains("李四"));
        started(tenants, TenantDetailActivity.class);
    }

    @Test
    public void keeperSearchByNameFindsTheKeeper() throws Exception {
        Activity ranking = ranking();
        tap(ranking, R.id.right_iv);
        Activity search = open(ranking, ManagerSearchActivity.class).get();
        // "张" is one character of the name, so part of a name is enough to match.
        search(search, R.id.et_search_content, "张");
        Activity found = open(search, SearchManageContentActivity.class).get();
        ListView list = found.findViewById(R.id.listview);
        // Three entries are the one matching keeper plus the adapter's two extras.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(rowText(tapRow(list, 1)).contains("张三"));
        started(found, ManagerDetailActivity.class);
    }
}
