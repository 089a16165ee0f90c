/*
 * Robolectric tests of the bill plan, the second step of registration, ending at the registration
 * done screen. One test covers a paper lease and the other an e-contract lease. A lease is first
 * added through the backend, then the plan is started from the shared host with its id; the last
 * jumpIn argument matches the kind given to addLease, 0 with "0" and 1 with "1". The paper test
 * checks the deposit and rent rows, and the e-contract test checks the signing toasts and the
 * signed mark.
 */
package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.LeaseTestSupport.addLease;
import static com.lorvafen.azb.lease.LeaseTestSupport.host;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitToast;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorvafen.azb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bill plan and signing, then the registration done. */
@RunWith(RobolectricTestRunner.class)
public class BillPlanSignTest {

    @Before
    public void setUp() throws Exception {
        signedIn();
    }

    @After
    public void tearDown() {
        LeaseTestSupport.done();
    }

    @Test
    public void paperLeasePlanShowsDepositAndOpensRegistrationDone() {
        String ct = addLease("王五", "13900000002", "2026-01-01", "2026-12-31", "3000", "0");
        LeaseBillPlanActy.jumpIn(host(), ct, ct, 0);
        LeaseBillPlanActy plan = open(LeaseBillPlanActy.class);
        RecyclerView rows = plan.findViewById(R.id.recyclerview);
        // Waits for more than two rows because rows 0 and 1 are read next, with the deposit row
        // first.
        waitUntil(() -> rows.getChildCount() > 2);
        // The deposit and the rent row both show the 3000 given to addLease.
        assertEquals("房屋押金：3000", ((TextView) rows.getChildAt(0).findViewById(R.id.deposit)).getText().toString());
        assertEquals("房租", ((TextView) rows.getChildAt(1).findViewById(R.id.bill_name)).getText().toString());
        assertEquals("3000", ((TextView) rows.getChildAt(1).findViewById(R.id.bill_value)).getText().toString());
        // The title counts the steps; the plan is step 2 of 2.
        assertEquals("账单计划(2/2)", ((TextView) plan.findViewById(R.id.center_tv)).getText().toString());

        // Saving a paper plan opens the done screen directly, with no signing step.
        tap(plan.findViewById(R.id.save));
        LeaseRecordSuccessActy done = open(LeaseRecordSuccessActy.class);
        TextView renter = done.findViewById(R.id.renter_info);
        // The renter line fills once the lease loads, and the other fields are read after it.
        waitUntil(() -> "承租人：王五".equals(renter.getText().toString()));
        assertEquals("登记成功", ((TextView) done.findViewById(R.id.center_tv)).getText().toString());
        assertEquals("执行中", ((TextView) done.findViewById(R.id.status)).getText().toString()); // a paper lease is in force
        assertEquals("请让租客微信扫描下方二维码完成租金支付", ((TextView) done.findViewById(R.id.tips)).getText().toString());
    }

    @Test
    public void eContractPlanSignsBeforeRegistrationDone() {
        String ct = addLease("赵六", "13900000003", "2026-01-01", "2026-12-31", "2500", "1");
        LeaseBillPlanActy.jumpIn(host(), ct, ct, 1);
        LeaseBillPlanActy plan = open(LeaseBillPlanActy.class);
        // For an e-contract, saving first starts the signing, and the two toasts appear in order
        // before the done screen opens.
        tap(plan.findViewById(R.id.save));
        waitToast("正在发起签约，请稍后");
        waitToast("已发起签约");
        LeaseRecordSuccessActy done = open(LeaseRecordSuccessActy.class);
        TextView renter = done.findViewById(R.id.renter_info);
        waitUntil(() -> "承租人：赵六".equals(renter.getText().toString()));
        assertEquals("执行中", ((TextView) done.findViewById(R.id.status)).getText().toString()); // signed, in force
        // The sign status mark shows for the signed e-contract.
        assertEquals(android.view.View.VISIBLE, done.findViewById(R.id.sign_status_iv).getVisibility());
    }
}
