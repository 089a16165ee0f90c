/*
 * Robolectric tests of the contract extras screen and the paper contract's more info screen,
 * opened from the lease registration form, and of the extras screen opened read-only for a lease.
 * Saving either sub-screen finishes it and marks its row on the form as chosen.
 */
package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.LeaseTestSupport.host;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.text;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.lorvafen.azb.R;
import com.lorvafen.azb.lease.beans.FurnitureWrapper;
import com.lorvafen.azb.lease.beans.LeaseDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The e-contract extras and the paper contract's more info, from the registration form; the read-only copy. */
@RunWith(RobolectricTestRunner.class)
public class ContractExtrasTest {

    @Before
    public void setUp() throws Exception {
        signedIn();
    }

    @After
    public void tearDown() {
        LeaseTestSupport.done();
    }

    @Test
    public void extrasAndPaperInfoShowAsChosenOnTheForm() {
        // jumpIn on LeaseAddEditActy starts LeaseAddActy, so that is the class open must find.
        LeaseAddEditActy.jumpIn(host(), "", "幸福小区2-202", "h-2", "r-2", 1);
        LeaseAddActy form = open(LeaseAddActy.class);

        tap(form.findViewById(R.id.contract_extra_ll));
        LeaseContractExtraActy extra = open(LeaseContractExtraActy.class);
        assertEquals("合同补充信息", text(extra, R.id.center_tv));
        ((EditText) extra.findViewById(R.id.other_items)).setText("不得转租");
        tap(extra.findViewById(R.id.confirm));
        waitUntil(extra::isFinishing);
        // The form shows only that extras were chosen, not their content.
        assertEquals("已选择", text(form, R.id.contract_extra));

        // contract_w_ll is tapped before the paper more info row is opened.
        tap(form.findViewById(R.id.contract_w_ll));
        tap(form.findViewById(R.id.paper_more_info_ll));
        LeasePaperMoreInfoActy more = open(LeasePaperMoreInfoActy.class);
        assertEquals("更多合同信息", text(more, R.id.center_tv));
        ((EditText) more.findViewById(R.id.other_items)).setText("原件在门店");
        tap(more.findViewById(R.id.save));
        waitUntil(more::isFinishing);
        assertEquals("已选择", text(form, R.id.more_info));
    }

    @Test
    public void readOnlyExtrasHideConfirm() {
        // Only the condition and a non-null furniture wrapper are set; passing false as the last
        // jumpIn argument opens the screen with confirm hidden.
        LeaseDetail lease = new LeaseDetail();
        lease.sign_other_condition = "不得转租";
        lease.sign_furniture = new FurnitureWrapper();
        LeaseContractExtraActy.jumpIn(host(), lease, false);
        LeaseContractExtraActy extra = open(LeaseContractExtraActy.class);
        assertEquals(View.GONE, extra.findViewById(R.id.confirm).getVisibility());
        // The lease's condition still shows in the other items field.
        assertEquals("不得转租", text(extra, R.id.other_items));
    }
}
