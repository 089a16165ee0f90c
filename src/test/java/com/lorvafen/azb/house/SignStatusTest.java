package com.lorvafen.azb.house;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H23: the e-signing status of a contract; a request the server refuses shows its message. */
@RunWith(RobolectricTestRunner.class)
public class SignStatusTest {

    @Test
    public void refusedRequestShowsTheServerMessage() throws Exception {
        TestBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseSignStatusActy.class);
        intent.putExtra("contractId", "404");
        HouseSignStatusActy screen = Robolectric.buildActivity(HouseSignStatusActy.class, intent).setup().get();
        assertEquals("签约详情", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());

        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
