/*
 * Creates a contract against the backend started by TestBackend.start and opens
 * HouseCompleteContractActy for it. The test taps the e_contract row and follows the started
 * intent into HouseContractPreviewActy. That screen's WebView must load a URL that starts with the
 * backend's base address and contains the contract id. Asynchronous results are polled with a
 * local waitUntil that idles the main looper between checks.
 */
package com.lorvafen.azb.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.response.RspAddLeaseContract;
import com.lorvafen.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** From 完善信息 the contract is previewed and its page shown on 查看电子合同. */
@RunWith(RobolectricTestRunner.class)
public class ContractPreviewTest {

    /**
     * Polls for up to 10000 ms. Each round idles the main looper so posted handler callbacks run,
     * then sleeps 20 ms to give background threads time. The final assertTrue checks once more, so
     * a condition met at the last moment still passes; otherwise the test fails with "timed out".
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void previewOpensTheContractPage() throws Exception {
        // Called before any request, so the app's HTTP clients are pointed at this backend before
        // they are first used.
        BackendStandIn backend = TestBackend.start();
        // a contract saved as 添加出租合同 saves it
        HashMap<String, String> contract = new HashMap<>();
        contract.put("rentername", "李四");
        contract.put("renterphone", "13900000002");
        contract.put("rental", "3000");
        // The single-slot final array is the cell the Handler writes the new id into.
        final String[] ctId = {null};
        RequestImp.addLeaseContract(contract, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ctId[0] = ((RspAddLeaseContract) msg.obj).contractId;
            }
        });
        // Returns once the Handler has stored the id, which requires the main looper to have run
        // handleMessage.
        waitUntil(() -> ctId[0] != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseCompleteContractActy.class);
        intent.putExtra("contractId", ctId[0]);
        HouseCompleteContractActy complete = Robolectric.buildActivity(HouseCompleteContractActy.class, intent).setup().get();
        assertEquals("完善信息", ((TextView) complete.findViewById(R.id.center_tv)).getText().toString());
        complete.findViewById(R.id.e_contract).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it below.
        waitUntil(() -> shadowOf(complete).peekNextStartedActivity() != null);

        Intent next = shadowOf(complete).getNextStartedActivity();
        assertEquals(HouseContractPreviewActy.class.getName(), next.getComponent().getClassName());
        HouseContractPreviewActy preview = Robolectric.buildActivity(HouseContractPreviewActy.class, next).setup().get();
        assertEquals("查看电子合同", ((TextView) preview.findViewById(R.id.center_tv)).getText().toString());
        String shown = shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded URL is the assertion message, so a failure shows what was loaded.
        assertTrue(shown, shown.startsWith(backend.baseUrl()) && shown.contains(ctId[0]));
    }
}
