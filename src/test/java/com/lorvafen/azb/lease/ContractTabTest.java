package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.AddBillTest.openLease;
import static com.lorvafen.azb.lease.AddBillTest.tab;
import static com.lorvafen.azb.lease.LeaseTestSupport.addLease;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitToast;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.msg.WebActivity;
import com.lorvafen.azb.lease.fragment.LeaseContractFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L12 the 合同 tab: one block per lease round; a signed e-contract opens, none gives 没有合同. */
@RunWith(RobolectricTestRunner.class)
public class ContractTabTest {

    @Before
    public void setUp() throws Exception {
        signedIn();
    }

    @After
    public void tearDown() {
        LeaseTestSupport.done();
    }

    private View contractBlock(String ct) {
        LeaseInfoActy info = openLease(ct);
        tap(info.findViewById(R.id.ht_tv));
        ViewGroup blocks = tab(info, LeaseContractFragment.class).findViewById(R.id.contract_container);
        assertEquals(1, blocks.getChildCount());
        return blocks.getChildAt(0);
    }

    @Test
    public void eContractWithoutAFileSaysSo() {
        String ct = addLease("冯三", "13900000010", "2026-01-01", "2026-12-31", "2600", "1");
        View block = contractBlock(ct);
        assertEquals("电子合同2026-01-01-2026-12-31", ((TextView) block.findViewById(R.id.contract_info)).getText().toString());
        tap(block.findViewById(R.id.contract_preview));
        waitToast("没有合同");
    }

    @Test
    public void signedEContractOpensInAWebPage() {
        String ct = addLease("冯三", "13900000010", "2026-01-01", "2026-12-31", "2600", "1");
        LeaseBillPlanActy.jumpIn(LeaseTestSupport.host(), ct, ct, 1);
        tap(open(LeaseBillPlanActy.class).findViewById(R.id.save));
        waitToast("已发起签约");
        open(LeaseRecordSuccessActy.class);
        tap(contractBlock(ct).findViewById(R.id.contract_preview));
        open(WebActivity.class);
    }
}
