/*
 * Drives HouseAddContractActy under Robolectric after HouseTestSupport.loggedIn. One test opens
 * the add screen for a house without a contract, taps save with the fields empty and expects the
 * lease-term toast. The other creates a contract through RequestImp.addLeaseContract and opens it
 * for editing. There, 办理月付 is refused with a toast until a HttpImp.sign request has gone out. Once
 * it has, the test follows the started intent into AddTenantActivity and checks that the renter's
 * phone and rental are carried over.
 */
package com.lorvafen.azb.house;

import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.cynovo.house.activity.AddTenantActivity;
import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.HouseTestSupport;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.beans.House;
import com.lorvafen.azb.http.response.RspAddLeaseContract;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.response.ResponseNoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** A new rental contract for a house; the first empty required field below the house rows is named. 办理月付 waits for the signature. */
@RunWith(RobolectricTestRunner.class)
public class AddContractTest {

    /**
     * The House goes in under the "house" extra; setup() takes the activity through create, start
     * and resume, so its views are filled before the caller reads them.
     */
    private static HouseAddContractActy open(House house) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseAddContractActy.class);
        intent.putExtra("house", house);
        return Robolectric.buildActivity(HouseAddContractActy.class, intent).setup().get();
    }

    /**
     * Each form row is a layout of its own with the value in a child whose id is content, so the
     * row is found first and content is looked up inside it.
     */
    private static String text(Activity screen, int field) {
        return ((TextView) screen.findViewById(field).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void emptyLeaseTermIsNamed() throws Exception {
        HouseTestSupport.loggedIn();
        House house = new House();
        house.h_id = "1001";
        house.h_detail_info = "翠湖天地 3栋1单元701室";
        HouseAddContractActy screen = open(house);
        assertEquals("添加出租合同", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        assertEquals("翠湖天地 3栋1单元701室", text(screen, R.id.building));

        screen.findViewById(R.id.save).performClick();
        // Idling the main looper runs the work the click posted, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请录入租约", ShadowToast.getTextOfLatestToast());
    }

    /** The contract of a house opened for editing; waits for its 办理月付. */
    private static HouseAddContractActy edit(String ctId) {
        House house = new House();
        house.h_id = "1001";
        // ct_id is an int on House, so the server's string id is parsed; a non-numeric id would
        // throw NumberFormatException.
        house.ct_id = Integer.parseInt(ctId);
        HouseAddContractActy screen = open(house);
        TextView monthly = screen.findViewById(R.id.right_tv);
        // Waiting for the right title text to read 办理月付 keeps the caller from clicking it before
        // the screen has shown it.
        waitUntil(() -> "办理月付".equals(monthly.getText().toString()));
        return screen;
    }

    @Test
    public void monthlyPayAfterTheContractIsSignedOpensThePrefilledTenantForm() throws Exception {
        HouseTestSupport.loggedIn();
        HashMap<String, String> contract = new HashMap<>(); // as 保存 on this screen sends it
        contract.put("rentername", "李四");
        contract.put("renterphone", "13900000002");
        contract.put("rental", "3000");
        contract.put("periodstart", "2026-01-01");
        contract.put("periodend", "2026-12-31");
        // A one-slot array lets the anonymous Handler write the id back, since captured locals
        // must be effectively final.
        String[] ctId = {null};
        RequestImp.addLeaseContract(contract, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj is cast to RspAddLeaseContract; a message carrying another type would
                // throw ClassCastException.
                ctId[0] = ((RspAddLeaseContract) msg.obj).contractId;
            }
        });
        waitUntil(() -> ctId[0] != null);
        HouseAddContractActy unsigned = edit(ctId[0]);
        assertEquals("编辑出租合同", ((TextView) unsigned.findViewById(R.id.center_tv)).getText().toString());
        unsigned.findViewById(R.id.right_tv).performClick();
        // Unsigned, the tap gives only this toast; the signed screen below starts an activity
        // instead.
        assertEquals("请先完成合同签订", ShadowToast.getTextOfLatestToast());

        HashMap<String, String> sign = new HashMap<>(); // 发起签约, as the lease's bill plan sends it
        sign.put("ct_id", ctId[0]);
        // The sign request goes out through HttpImp with only ct_id set, so the contract is signed
        // before the screen is opened again.
        HouseTestSupport.<ResponseNoData>request(o -> HttpImp.sign(sign, o));
        // A new screen is opened rather than reusing the unsigned one, so it loads the contract
        // afresh after signing.
        HouseAddContractActy signed = edit(ctId[0]);
        signed.findViewById(R.id.right_tv).performClick();
        // getNextStartedActivity removes the intent it returns; the tenant form is built from that
        // intent, so its extras are what supply the phone and rental checked below.
        Intent toC1 = shadowOf(signed).getNextStartedActivity();
        Activity c1 = Robolectric.buildActivity(AddTenantActivity.class, toC1).setup().get();
        assertEquals("13900000002", text(c1, R.id.phone));
        assertEquals("3000", text(c1, R.id.et_rental));
    }
}
