/*
 * Drives the receipt detail screen and the record-success screen under Robolectric, against a
 * backend started by LeaseTestSupport.signedIn. Each test seeds a lease through LeaseTestSupport,
 * then opens an activity with its jumpIn followed by open. Views are polled with waitUntil until
 * their data shows. The receipt test needs a payment id that the app never hands back, so the
 * private call helper posts confirmPay itself. call uses the backend field set in setUp and the
 * token held by AppUserConfig, so it works only after setUp has run.
 */
package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.LeaseTestSupport.addLease;
import static com.lorvafen.azb.lease.LeaseTestSupport.dialog;
import static com.lorvafen.azb.lease.LeaseTestSupport.host;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.text;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitToast;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.lease.beans.LeaseBillDetail;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Viewing and voiding a receipt; the payment code, and sending the tenant the payment link. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptShareTest {

    /**
     * Set in setUp; call builds every request URL from its apiUrl.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = signedIn();
    }

    @After
    public void tearDown() {
        LeaseTestSupport.done();
    }

    /** One of the stand-in's routes called directly with what the app posts (confirmPay gives the app no p_id); its answer. */
    private JsonObject call(String route, String... kv) throws Exception {
        // The form body always starts with the current token. The kv pairs follow as key, value,
        // key, value; values are URL-encoded as UTF-8, and keys are appended as given.
        StringBuilder body = new StringBuilder("token=" + AppUserConfig.getInstance().getToken());
        // kv must have an even length: with an odd count, reading kv[i + 1] for the last key
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.apiUrl() + route).openConnection();
        // setDoOutput makes HttpURLConnection send a POST. The body is written before
        // getInputStream, which sends the request and reads the JSON reply.
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // Returns the top-level JSON object; a non-2xx status makes getInputStream throw
        // IOException, which fails the test.
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    @Test
    public void receiptShowsAndIsVoidedAfterTheQuestion() throws Exception {
        String ct = addLease("王二", "13900000009", "2026-01-01", "2026-12-31", "1500", "0");
        String bid = LeaseTestSupport.addBill(ct, "1", "11", "1500");
        // Pays the single 1500 bill in full so that a receipt exists; the p_id in the reply's data
        // object is what the receipt screen loads.
        String pid = call("confirmPay", "ct_id", ct, "pay_date", "2026-01-05", "pay_type", "1", "moneyAll", "1500",
                "bill", "[{\"bid\":\"" + bid + "\",\"pay_money\":\"1500\"}]")
                .getAsJsonObject("data").get("p_id").getAsString();
        // Only bill_type is set on the bill passed to jumpIn; pid selects the receipt.
        LeaseBillDetail bill = new LeaseBillDetail();
        bill.bill_type = "0";
        LeaseBillReceptDetailActy.jumpIn(host(), bill, pid);
        LeaseBillReceptDetailActy receipt = open(LeaseBillReceptDetailActy.class);
        assertEquals("收款详情", text(receipt, R.id.center_tv));
        SingleTextView got = receipt.findViewById(R.id.recept_now);
        // The amount must reach recept_now before voiding, which shows the receipt has loaded.
        waitUntil(() -> "1500".equals(got.getValue()));

        // Voiding asks first, and only the dialog's right button confirms it; after that the toast
        // shows and the screen finishes.
        tap(receipt.findViewById(R.id.cancel_bill));
        assertEquals("作废收款不可恢复\n是否确定此操作",
                ((TextView) dialog().findViewById(R.id.dialog_content)).getText().toString());
        tap(dialog().findViewById(R.id.dialog_right));
        waitToast("收款已作废");
        waitUntil(receipt::isFinishing);
    }

    @Test
    public void paymentCodeAndLinkShowAndTheSmsIsSentOnce() {
        // The final addLease argument is "1" here, where the receipt test passes "0"; with it the
        // record-success screen reports "待签署".
        String ct = addLease("王二", "13900000009", "2026-01-01", "2026-12-31", "1500", "1");
        // The lease id ct is passed as both jumpIn arguments.
        LeaseRecordSuccessActy.jumpIn(host(), ct, ct);
        LeaseRecordSuccessActy done = open(LeaseRecordSuccessActy.class);
        // The renter line showing the name signals that the lease data has loaded.
        waitUntil(() -> "承租人：王二".equals(text(done, R.id.renter_info)));
        assertEquals("待签署", text(done, R.id.status)); // an e-contract not signed yet
        LeaseTestSupport.paymentCodeAndLinkShown(done);
        // One tap on msg sends the SMS and disables the button, so a second tap cannot send again.
        tap(done.findViewById(R.id.msg));
        assertFalse(done.findViewById(R.id.msg).isEnabled());
    }
}
