/*
 * Walks the community picker of the add-tenant form under the staff login with a monthly limit.
 * Two houses are posted in one community, and one is marked as let. The form shows the picker
 * instead of a free-text field. Searching lists only the house still for rent. Tapping that house
 * closes the picker and fills the form's community name and building, unit and number.
 */
package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static com.lorvafen.azb.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynovo.house.activity.AddTenantActivity;
import com.cynovo.house.activity.XiaoquSelectActy;
import com.lorvafen.azb.R;
import com.lorvafen.azb.view.BuildingTextView;
import com.lorvafen.azb.view.SelectXiaoquView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking the tenant's community (on the tenant form of a login with a monthly limit): search lists the houses for rent, the tapped one fills the form. */
@RunWith(RobolectricTestRunner.class)
public class PickCommunityTest {

    @Test
    public void searchedHouseTappedFillsTheForm() throws Exception {
        login(1); // the keeper whose tenants' houses are limited (limited_monthly 1)
        post("addHouse", "xiaoqu_id", "5", "xiaoqu_name", "张江小区", "building", "1", "unit", "2", "number", "301");
        // The id of the second house is kept so that its rental status can be changed below.
        String let = post("addHouse", "xiaoqu_id", "5", "xiaoqu_name", "张江小区", "building", "1", "unit", "2", "number", "302")
                .getAsJsonObject("data").get("h_id").getAsString();
        post("changeRentalStatus", "r_ids", let, "r_rental_status", "4"); // let: not for rent
        Activity form = Robolectric.buildActivity(AddTenantActivity.class).setup().get();
        // Under this login the free-text community field is hidden in favour of the picker.
        assertEquals(View.GONE, form.findViewById(R.id.et_block).getVisibility());
        SelectXiaoquView community = form.findViewById(R.id.tv_block);
        assertEquals(View.VISIBLE, community.getVisibility());
        // The click goes to the picker's inner content view, which asks for the community search
        // screen.
        community.findViewById(R.id.content).performClick();
        Activity pick = open(form, XiaoquSelectActy.class).get();
        ListView list = pick.findViewById(R.id.listview);
        // The list stays hidden until a search has run.
        assertEquals(View.GONE, list.getVisibility());
        search(pick, R.id.et_search_content, "张江");
        // Both conditions are awaited because the list turns visible before its rows arrive.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 1);
        assertEquals(3, list.getAdapter().getCount()); // the pull header, the house for rent, the more footer
        // Only house 301 is listed; 302, marked let, is left out.
        assertEquals("张江小区|1栋2单元301室|", rowText(list.getAdapter().getView(1, null, list)));

        tapRow(list, 1);
        // The tap closes the picker.
        assertTrue(pick.isFinishing());
        // The form shows the choice without the test delivering any activity result.
        assertEquals("张江小区", ((TextView) community.findViewById(R.id.content)).getText().toString());
        BuildingTextView building = form.findViewById(R.id.building);
        assertEquals("1 2 301", building.getBuilding() + " " + building.getUnit() + " " + building.getNumber());
    }
}
