package com.lorvafen.azb.house;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.HouseTestSupport;
import com.lorvafen.azb.http.beans.House;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H21: a new rental contract for a house; the first empty required field below the house rows is named. */
@RunWith(RobolectricTestRunner.class)
public class AddContractTest {

    @Test
    public void emptyLeaseTermIsNamed() throws Exception {
        HouseTestSupport.loggedIn();
        House house = new House();
        house.h_id = "1001";
        house.h_detail_info = "翠湖天地 3栋1单元701室";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseAddContractActy.class);
        intent.putExtra("house", house);
        HouseAddContractActy screen = Robolectric.buildActivity(HouseAddContractActy.class, intent).setup().get();
        assertEquals("添加出租合同", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        assertEquals("翠湖天地 3栋1单元701室",
                ((TextView) screen.findViewById(R.id.building).findViewById(R.id.content)).getText().toString());

        screen.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请录入租约", ShadowToast.getTextOfLatestToast());
    }
}
