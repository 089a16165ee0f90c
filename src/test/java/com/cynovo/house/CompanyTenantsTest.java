/*
 * Posts two tenants of one company to the backend in different statuses, then checks the company
 * tenant list, its status filter popup, a tenant's detail and the search by phone against those
 * two records. 李四 is approved, with one month paid and pay day 5. 王五 is pending and has 24000
 * rent, so the rows can be told apart by name, phone and address. Each screen loads from the
 * backend, so each check first waits for its list or text.
 */
package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static com.lorvafen.azb.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.cynovo.house.activity.SearchContentActivity;
import com.cynovo.house.activity.TenantDetailActivity;
import com.cynovo.house.activity.TenantListActivity;
import com.cynovo.house.activity.TenantSearchActivity;
import com.lorvafen.azb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The company's tenants with their status popup, a tenant's detail and the tenant search. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTenantsTest {

    @Before
    public void setUp() throws Exception {
        login();
        // Status 2 is the one the popup later lists as 审核通过, and paydate 5 becomes the detail's
        // 每月5日; no agreement is posted.
        post("addRenter", "mobile", "13900000011", "rentermoblie", "13900000011", "rentername", "李四",
                "orderstatus", "2", "status", "2", "truename", "张三", "salesname", "张三", "totalrental", "36000",
                "h_info", "张江小区1栋101", "house_block", "张江小区", "house_address", "1栋101", "rental", "3000",
                "paidrental", "3000", "restrental", "33000", "totalperiods", "12", "paydate", "5");
        // 王五 gets status 1 and only a name, phone, rent total and address, which is enough for a
        // row and a search match.
        post("addRenter", "mobile", "13700000022", "rentermoblie", "13700000022", "rentername", "王五",
                "orderstatus", "1", "status", "1", "truename", "张三", "totalrental", "24000", "h_info", "徐汇小区2栋202");
    }

    private ListView listOf(Activity screen) throws Exception {
        ListView list = screen.findViewById(R.id.listview);
        // Four entries are the two posted tenants plus the two extra entries the adapter holds, so
        // tenant rows start at position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return list;
    }

    @Test
    public void tenantListShowsQuotaAndRowsAndARowOpensTheDetail() throws Exception {
        Activity tenants = Robolectric.buildActivity(TenantListActivity.class).setup().get();
        ListView list = listOf(tenants);
        // the quota less the two tenants' rent: 王五 is queued for what is left
        assertEquals("剩余额度：-10000.0元", text(tenants, R.id.left_loan));
        assertEquals("排队等额度订单数：1笔", text(tenants, R.id.left_orders));
        // Tapping row 1 also starts the detail screen that open() picks up next.
        String row = rowText(tapRow(list, 1));
        assertTrue(row, row.contains("李四") && row.contains("13900000011") && row.contains("张江小区1栋101"));

        Activity detail = open(tenants, TenantDetailActivity.class).get();
        // Waiting for the name means the detail's data has arrived before the other fields are
        // compared.
        waitForText(detail, R.id.tv_rentername, "李四");
        assertEquals("审核通过", text(detail, R.id.tv_state));
        assertEquals("每月5日", text(detail, R.id.tv_paydate));
        assertEquals("13900000011", text(detail, R.id.tv_rentermoblie));
        assertEquals("张江小区", text(detail, R.id.tv_block));
        assertEquals("36000", text(detail, R.id.tv_totalrental));
        tap(detail, R.id.view_contract);
        // 李四 was posted without an agreement, so the contract button only shows a toast.
        assertEquals("暂无合同", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusPopupFiltersTheListAndTitlesItWithTheCount() throws Exception {
        Activity tenants = Robolectric.buildActivity(TenantListActivity.class).setup().get();
        listOf(tenants);
        // The status list lives in a popup window, not in the activity's views, so it is reached
        // through the latest popup.
        tap(tenants, R.id.tv_title);
        ListView statuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lvGroup);
        // Row 2 is 审核通过; picking it filters the list and retitles it with the number of matches.
        assertEquals("  审核通过  ", rowText(tapRow(statuses, 2)).replace("|", ""));
        assertEquals("审核通过( 1 )", text(tenants, R.id.tv_title));
        ListView list = tenants.findViewById(R.id.listview);
        // Three entries are the one approved tenant plus the adapter's two extras.
        waitFor(() -> list.getAdapter().getCount() == 3);
        String row = rowText(list.getAdapter().getView(1, null, list));
        assertTrue(row, row.contains("李四"));
    }

    @Test
    public void searchByDigitsFindsTheTenantByPhone() throws Exception {
        Activity tenants = Robolectric.buildActivity(TenantListActivity.class).setup().get();
        tap(tenants, R.id.ibt_search);
        Activity search = open(tenants, TenantSearchActivity.class).get();
        // "1370000" is the first seven digits of 王五's phone, so part of a number is enough to find
        // the tenant.
        search(search, R.id.et_search_content, "1370000");

        Activity found = open(search, SearchContentActivity.class).get();
        ListView list = found.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String row = rowText(list.getAdapter().getView(1, null, list));
        assertTrue(row, row.contains("王五"));
        // The search screen's own list then shows the query as its first entry.
        assertEquals("1370000", ((android.widget.TextView) ((ListView) search.findViewById(R.id.listview))
                .getAdapter().getView(0, null, null)).getText().toString());
    }
}
