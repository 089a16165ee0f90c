/*
 * Checks the order in which the cancel screen validates its fields. The reservation is parsed from
 * JSON with Gson and passed as the "data" extra, so the screen opens without loading it. A confirm
 * with nothing entered toasts about the amount in info_bar_1.
 */
package com.lorvafen.azb.kn.sales;

import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;

import android.content.Intent;

import com.google.gson.Gson;
import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.bar.ItemInfoBar;
import com.lorvafen.azb.net.bean.SaleTenReserveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cancelling a reservation needs the refund and the pay type. */
@RunWith(RobolectricTestRunner.class)
public class TenantsReservationDetailsUndoActivityTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void refundAndPayTypeAreRequired() {
        SaleTenReserveInfo r = new Gson().fromJson("{\"id\":\"7\",\"uname\":\"李四\",\"uphone\":\"13911112222\",\"money\":\"1000\",\"r_status\":\"1\"}", SaleTenReserveInfo.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TenantsReservationDetailsUndoActivity.class).putExtra("data", r);
        TenantsReservationDetailsUndoActivity a = Robolectric.buildActivity(TenantsReservationDetailsUndoActivity.class, i).setup().get();
        a.findViewById(R.id.btn_confirm).performClick();
        waitForToast("请输入退定金额");
        ((ItemInfoBar) a.findViewById(R.id.info_bar_1)).et_value.setText("1000");
        a.findViewById(R.id.btn_confirm).performClick();
        waitForToast("请选择支付方式");
    }
}
