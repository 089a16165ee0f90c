/*
 * Drives the lease screen's contract tab under Robolectric against the test backend, and each test
 * signs in first. Each test registers one lease through LeaseTestSupport.addLease, opens it,
 * switches to the contract tab and works on the single block that contractBlock returns. An
 * e-contract with nothing signed answers a preview tap with a toast. One whose bill plan was saved
 * opens WebActivity. A paper contract's photo grid gains the picked photo once it is saved and the
 * lease is reopened.
 */
package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.AddBillTest.openLease;
import static com.lorvafen.azb.lease.AddBillTest.tab;
import static com.lorvafen.azb.lease.LeaseTestSupport.addLease;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitToast;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.msg.WebActivity;
import com.lorvafen.azb.lease.fragment.LeaseContractFragment;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The 合同 tab: one block per lease round; a signed e-contract opens, none gives 没有合同; paper photos are kept. */
@RunWith(RobolectricTestRunner.class)
public class ContractTabTest {

    @Before
    public void setUp() throws Exception {
        // signedIn also makes the app's replies reach the main thread 50 ms late, so every later
        // check has to wait through waitUntil or waitToast rather than read views at once.
        signedIn();
    }

    @After
    public void tearDown() {
        // Resets the RxAndroid main-thread scheduler handler that signedIn replaced, so the
        // delayed replies do not carry over into other test classes.
        LeaseTestSupport.done();
    }

    /**
     * Opens the lease, taps the 合同 tab header (ht_tv) and returns the container's only child. Each
     * test registers a single round, so a second block or a missing one fails on the count check
     * here rather than later in the caller.
     */
    private View contractBlock(String ct) {
        LeaseInfoActy info = openLease(ct);
        tap(info.findViewById(R.id.ht_tv));
        ViewGroup blocks = tab(info, LeaseContractFragment.class).findViewById(R.id.contract_container);
        assertEquals(1, blocks.getChildCount());
        return blocks.getChildAt(0);
    }

    @Test
    public void eContractWithoutAFileSaysSo() {
        // Sign type "1" makes addLease post the e-contract fields (sign_template and the rest), so
        // the block's label is 电子合同 followed by the start and end dates joined by a hyphen.
        String ct = addLease("冯三", "13900000010", "2026-01-01", "2026-12-31", "2600", "1");
        View block = contractBlock(ct);
        assertEquals("电子合同2026-01-01-2026-12-31", ((TextView) block.findViewById(R.id.contract_info)).getText().toString());
        tap(block.findViewById(R.id.contract_preview));
        waitToast("没有合同");
    }

    @Test
    public void signedEContractOpensInAWebPage() {
        String ct = addLease("冯三", "13900000010", "2026-01-01", "2026-12-31", "2600", "1");
        // Saving the bill plan for this lease is what starts the signing, as the 已发起签约 toast
        // shows; the test above skips this step and its preview gets 没有合同.
        LeaseBillPlanActy.jumpIn(LeaseTestSupport.host(), ct, ct, 1);
        tap(open(LeaseBillPlanActy.class).findViewById(R.id.save));
        waitToast("已发起签约");
        // open takes the next started screen and checks its class, so the success screen's start
        // has to be taken here or the WebActivity check below would meet it first.
        open(LeaseRecordSuccessActy.class);
        tap(contractBlock(ct).findViewById(R.id.contract_preview));
        open(WebActivity.class);
    }

    /** A photo added to a paper contract is uploaded, kept on the lease and shown when it is opened again. */
    @Test
    public void paperContractPhotoStaysWithTheLease() throws Exception {
        // Sign type "0" posts the paper fields with an empty contractimgs, so the grid starts with
        // the add cell alone, which the wait below checks.
        String ct = addLease("冯三", "13900000010", "2026-01-01", "2026-12-31", "2600", "0");
        RecyclerView grid = contractBlock(ct).findViewById(R.id.images);
        LeaseTestSupport.waitUntil(() -> grid.getChildCount() == 1);
        tap(grid.getChildAt(0)); // the add cell
        // The picker that the add cell starts is never run; its intent is read only for the uuid
        // that the reply must carry back.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_3.jpg");
        // A real 300x200 JPEG in the app's files directory gives the upload a readable file.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ObserveReturn picked = new ObserveReturn(); // the picker hands back what was ticked
        picked.uuid = picker.getStringExtra("uuid");
        picked.intent = new Intent().putExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath())));
        // Posting an ObserveReturn with that uuid and a select_result list to CustomObservable
        // plays the picker's reply to the contract tab.
        CustomObservable.getInstance().notifyObservers(picked);
        waitToast("保存成功");

        // contractBlock reopens the lease, so the grid here is built from what the server
        // returned; two cells show that the photo was kept.
        RecyclerView again = contractBlock(ct).findViewById(R.id.images);
        LeaseTestSupport.waitUntil(() -> again.getChildCount() == 2); // the photo, then the add cell
    }
}
