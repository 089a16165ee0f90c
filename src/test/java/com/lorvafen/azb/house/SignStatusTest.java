/*
 * Opens HouseSignStatusActy for a contract id and checks what it shows once the backend answers.
 * The first test asks for id "404" and expects the server's refusal message as a toast. The second
 * creates and signs a contract by posting straight to the backend with TestBackend.post, then
 * waits for the status text and checks the company and renter names.
 */
package com.lorvafen.azb.house;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.house4new.HouseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The e-signing status of a contract; a request the server refuses shows its message. */
@RunWith(RobolectricTestRunner.class)
public class SignStatusTest {

    /**
     * The title check inside open means each test first confirms that the right screen came up.
     */
    private static HouseSignStatusActy open(String contractId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseSignStatusActy.class);
        intent.putExtra("contractId", contractId);
        HouseSignStatusActy screen = Robolectric.buildActivity(HouseSignStatusActy.class, intent).setup().get();
        assertEquals("签约详情", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        return screen;
    }

    @Test
    public void refusedRequestShowsTheServerMessage() throws Exception {
        TestBackend.start();
        open("404");
        // The toast comes only after the request returns, so the test polls until any toast
        // exists.
        HouseTestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }

    /** A contract sent for signing shows 已签署, the company and the renter. */
    @Test
    public void signedContractShowsItsStatus() throws Exception {
        TestBackend.start();
        // The id is read from data.ct_id of the parsed reply; a reply without data would make
        // getAsJsonObject return null and get throw NullPointerException.
        String ct = TestBackend.post("addLeaseContract", "renterphone", "13900000002", "rentername", "王五",
                "sign_type", "1").getAsJsonObject("data").get("ct_id").getAsString();
        // Signed on the server before the screen opens, so the screen's first load already sees it
        // signed.
        TestBackend.post("sign", "ct_id", ct);
        HouseSignStatusActy screen = open(ct);
        TextView status = screen.findViewById(R.id.sign_status);
        HouseTestSupport.waitUntil(() -> "已签署".equals(status.getText().toString()));
        assertEquals("示例公寓", ((TextView) screen.findViewById(R.id.apartment_name)).getText().toString());
        assertEquals("王五", ((TextView) screen.findViewById(R.id.renter_name)).getText().toString());
    }
}
