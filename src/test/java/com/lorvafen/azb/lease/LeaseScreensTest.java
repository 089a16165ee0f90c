/*
 * Tests the buttons on the lease screen against the test backend; setUp registers one paper lease
 * at 1500. The edit form refuses an emptied name. A lease below its house's floor price goes
 * through review before its bill plan. Batch receipt on the bill tab leads to the confirm screen,
 * which enforces its amount, date and pay-type rules. A bill detail for an unknown id starts
 * nothing. A bill detail's void dialog and its remark editing are also checked. Steps that depend
 * on a server reply use waitUntil or waitToast, because replies reach the main thread 50 ms late.
 */
package com.lorvafen.azb.lease;

import static com.lorvafen.azb.lease.AddBillTest.openLease;
import static com.lorvafen.azb.lease.AddBillTest.tab;
import static com.lorvafen.azb.lease.LeaseTestSupport.addBill;
import static com.lorvafen.azb.lease.LeaseTestSupport.addHouse;
import static com.lorvafen.azb.lease.LeaseTestSupport.addLease;
import static com.lorvafen.azb.lease.LeaseTestSupport.dialog;
import static com.lorvafen.azb.lease.LeaseTestSupport.open;
import static com.lorvafen.azb.lease.LeaseTestSupport.pickDate;
import static com.lorvafen.azb.lease.LeaseTestSupport.pickFirst;
import static com.lorvafen.azb.lease.LeaseTestSupport.signedIn;
import static com.lorvafen.azb.lease.LeaseTestSupport.tap;
import static com.lorvafen.azb.lease.LeaseTestSupport.text;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitToast;
import static com.lorvafen.azb.lease.LeaseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.lease.fragment.LeaseBillFragment;
import com.lorvafen.azb.lease.fragment.LeaseInfoFragment;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lease's edit and review, batch receipt into confirm receipt, and a bill's detail with its remark (the lease screen's buttons). */
@RunWith(RobolectricTestRunner.class)
public class LeaseScreensTest {

    /**
     * The contract id from setUp, used by the edit, receipt and bill-detail tests; the review test
     * registers its own.
     */
    private String ct;

    @Before
    public void setUp() throws Exception {
        signedIn();
        // No house is given, so the lease goes on the default room h-1.
        ct = addLease("钱十", "13900000006", "2026-01-01", "2026-12-31", "1500", "0");
    }

    @After
    public void tearDown() {
        LeaseTestSupport.done();
    }

    @Test
    public void editingWithTheNameClearedIsRefused() {
        LeaseInfoActy info = openLease(ct);
        tap(tab(info, LeaseInfoFragment.class).findViewById(R.id.edit_lease));
        LeaseEditActy form = open(LeaseEditActy.class);
        assertEquals("修改租约(1/2)", text(form, R.id.center_tv));
        SingleTextView name = form.findViewById(R.id.renter_name);
        // The name has to load before it is cleared, or a late reply would fill it in again.
        waitUntil(() -> "钱十".equals(name.getValue()));
        name.content.setText("");
        tap(form.findViewById(R.id.next));
        waitToast("请输入承租人姓名");
    }

    @Test
    public void leaseUnderTheFloorPriceIsReviewedThenGoesOn() {
        // The house's floor price of 2000 is above the rent of 1500, so the lease's button reads
        // 合同审核 instead of 添加账单.
        String held = addLease("钱十", "13900000006", "2026-01-01", "2026-12-31", "1500", "0", addHouse("2000"));
        LeaseInfoActy info = openLease(held);
        View leaseTab = tab(info, LeaseInfoFragment.class);
        assertEquals("合同审核", ((TextView) leaseTab.findViewById(R.id.add_bill)).getText().toString());
        tap(leaseTab.findViewById(R.id.add_bill));
        LeaseApproveActy review = open(LeaseApproveActy.class);
        assertEquals("合同审核", text(review, R.id.center_tv));
        SingleTextView rent = review.findViewById(R.id.rent_money);
        // The review screen loads the lease's rent and name by a reply, so the test waits before
        // checking them.
        waitUntil(() -> "1500".equals(rent.getValue()));
        assertEquals("钱十", ((SingleTextView) review.findViewById(R.id.renter_name)).getValue());
        tap(review.findViewById(R.id.next));
        // Passing the review leads on to the bill plan.
        open(LeaseBillPlanActy.class);
        TextView button = leaseTab.findViewById(R.id.add_bill);
        // leaseTab was taken before the review, so waiting on that same view shows the lease
        // screen reloading itself afterwards.
        waitUntil(() -> "添加账单".equals(button.getText().toString())); // the lease reloaded, reviewed
    }

    @Test
    public void batchReceiptNeedsATickedBillThenConfirmsIt() {
        // Charge 1/11 is 房租 per the helper's comment; this 1500 bill is the only one on the lease.
        addBill(ct, "1", "11", "1500");
        LeaseInfoActy info = openLease(ct);
        tap(info.findViewById(R.id.zd_tv));
        View bills = tab(info, LeaseBillFragment.class);
        ViewGroup periods = bills.findViewById(R.id.contract_bill_container);
        // One lease round gives one period block, labelled with its term.
        waitUntil(() -> periods.getChildCount() == 1);
        assertEquals("租期2026-01-01-2026-12-31", ((TextView) periods.getChildAt(0).findViewById(R.id.period)).getText().toString());

        // batch_recept turns the add_bill button into the confirm button, labelled 确认收款.
        tap(bills.findViewById(R.id.batch_recept));
        assertEquals("确认收款", ((TextView) bills.findViewById(R.id.add_bill)).getText().toString());
        // With no bill ticked, confirming is refused.
        tap(bills.findViewById(R.id.add_bill));
        waitToast("请至少选择一个款项");
        RecyclerView rows = periods.getChildAt(0).findViewById(R.id.recyclerview);
        tap(rows.getChildAt(0));
        tap(bills.findViewById(R.id.add_bill));

        LeaseConfirmReceptActy confirm = open(LeaseConfirmReceptActy.class);
        EditText got = confirm.findViewById(R.id.recept_money);
        // 2000 is more than the 1500 due, so the screen shows a toast and puts the field back to
        // 1500.
        got.setText("2000");
        waitToast("实收不得大于待收金额");
        assertEquals("1500", got.getText().toString());
        got.setText("0");
        tap(confirm.findViewById(R.id.confirm));
        waitToast("本次实收金额应大于0");
        // 1000 received leaves 1500 - 1000 = 500, shown in the first row of remain_ll.
        got.setText("1000");
        assertEquals("1000", ((SingleTextView) confirm.findViewById(R.id.recept_now)).getValue());
        ViewGroup rest = confirm.findViewById(R.id.remain_ll);
        assertEquals("500", ((TextView) rest.getChildAt(0).findViewById(R.id.money)).getText().toString());
        // With no payment date picked, confirming is refused; the date and then a pay type are
        // filled before the final confirm.
        tap(confirm.findViewById(R.id.confirm));
        waitToast("请选择实际支付时间");
        pickDate((DateSelectView) confirm.findViewById(R.id.pay_time), 2026, 1, 6);
        pickFirst((WheelSelectView) confirm.findViewById(R.id.pay_type));
        tap(confirm.findViewById(R.id.confirm));
        waitToast("收款成功");
        waitUntil(confirm::isFinishing);
    }

    @Test
    public void billThatIsNotFoundTakesNoReceipt() {
        // 999999 is an id for which the server reports 记录不存在.
        LeaseBillDetailActy.jumpIn(LeaseTestSupport.host(), "999999");
        LeaseBillDetailActy detail = open(LeaseBillDetailActy.class);
        waitToast("记录不存在");
        tap(detail.findViewById(R.id.confirm_accept));
        // Without a loaded bill, the confirm_accept tap starts no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void billDetailAsksBeforeVoidingAndShowsTheSavedRemark() {
        // Charge 2/21 is 水费; the amount of 80 shows as ￥80 with the status 待收款.
        String bid = addBill(ct, "2", "21", "80");
        LeaseBillDetailActy.jumpIn(LeaseTestSupport.host(), bid);
        LeaseBillDetailActy detail = open(LeaseBillDetailActy.class);
        waitUntil(() -> "水费".equals(text(detail, R.id.charge_name)));
        assertEquals("账单详情", text(detail, R.id.center_tv));
        assertEquals("￥80", text(detail, R.id.rent_money));
        assertEquals("待收款", text(detail, R.id.money_status));

        tap(detail.findViewById(R.id.right_tv));
        assertEquals("作废账单不可恢复\n是否确定此操作",
                ((TextView) dialog().findViewById(R.id.dialog_content)).getText().toString());
        // The left button closes the void dialog; the right one is the button that confirms in
        // LeaseMenuTest's delete.
        tap(dialog().findViewById(R.id.dialog_left));

        tap(detail.findViewById(R.id.edit_remark));
        LeaseBillRemarkActy remark = open(LeaseBillRemarkActy.class);
        assertEquals("账单备注", text(remark, R.id.center_tv));
        ((EditText) remark.findViewById(R.id.remark)).setText("月底一并付清");
        tap(remark.findViewById(R.id.save));
        waitToast("备注已保存");
        waitUntil(remark::isFinishing);
        // After the remark screen finishes, the detail screen already shows the new remark without
        // being reopened.
        assertEquals("月底一并付清", text(detail, R.id.remark));
    }
}
