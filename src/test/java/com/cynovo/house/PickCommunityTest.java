package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static com.lorvafen.azb.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cynovo.house.activity.XiaoquSelectActy;
import com.cynovo.house.bean.XiaoquHouse;
import com.lorvafen.azb.R;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Observer;

/** Picking the tenant's community (V8 on the tenant forms): search, then the tapped house goes back. */
@RunWith(RobolectricTestRunner.class)
public class PickCommunityTest {

    @Test
    public void searchedHouseTappedGoesBackToTheFormThatAsked() throws Exception {
        login();
        post("addHouse", "xiaoqu_id", "5", "xiaoqu_name", "张江小区", "building", "1", "unit", "2", "number", "301",
                "address_info", "浦东张江路1号");
        final ObserveReturn[] told = new ObserveReturn[1];
        Observer form = (o, arg) -> told[0] = (ObserveReturn) arg;
        CustomObservable.getInstance().addObserver(form);
        try {
            Activity pick = Robolectric.buildActivity(XiaoquSelectActy.class,
                    new Intent().putExtra("uuid", "form-1")).setup().get();
            ListView list = pick.findViewById(R.id.listview);
            assertEquals(View.GONE, list.getVisibility());
            search(pick, R.id.et_search_content, "张江");
            waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 1);
            assertTrue(rowText(list.getAdapter().getView(1, null, list)).contains("张江小区"));

            tapRow(list, 1);
            assertEquals("form-1", told[0].uuid);
            XiaoquHouse house = (XiaoquHouse) told[0].intent.getSerializableExtra("house");
            assertEquals("1", house.building);
            assertEquals("301", house.number);
            assertTrue(pick.isFinishing());
        } finally {
            CustomObservable.getInstance().deleteObserver(form);
        }
    }
}
