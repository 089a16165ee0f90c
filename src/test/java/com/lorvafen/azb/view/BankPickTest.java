package com.lorvafen.azb.view;

import static com.lorvafen.azb.view.ViewTestSupport.host;
import static com.lorvafen.azb.view.ViewTestSupport.inHost;
import static com.lorvafen.azb.view.ViewTestSupport.open;
import static com.lorvafen.azb.view.ViewTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bank and its branch for a bank card, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankPickTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start(); // its seed lists the banks 1 中国工商银行 and 2 招商银行, and a branch of bank 1 only
    }

    /** The bank list; the field shows the tapped bank. */
    @Test
    public void bankFieldShowsTheTappedBank() throws Exception {
        Activity host = host();
        BankSelectView field = inHost(host, new BankSelectView(host));

        host.findViewById(R.id.content).performClick();
        BankSelectActy screen = open(host, BankSelectActy.class).get();
        assertEquals("选择银行", ((TextView) screen.findViewById(R.id.center_tv)).getText().toString());
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        TextView bank = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bank_name);
        assertEquals("招商银行", bank.getText().toString());
        bank.performClick();

        assertEquals("招商银行", ((TextView) host.findViewById(R.id.content)).getText().toString());
        assertEquals("2", field.getValue());
    }

    /** A branch needs the bank and the city first; a bank with no branch there says so. */
    @Test
    public void branchNeedsBankAndCityAndSaysWhenThereIsNone() throws Exception {
        Activity host = host();
        BankBranchSelectView field = inHost(host, new BankBranchSelectView(host));
        field.setBankInfo("2");

        host.findViewById(R.id.content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // blankj ToastUtils puts its text in a view of its own
        assertEquals("请选择银行和城市", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(host).getNextStartedActivity());

        field.setBankCity("310100");
        host.findViewById(R.id.content).performClick();
        final BankBranchSelectActy screen = open(host, BankBranchSelectActy.class).get();
        waitUntil(() -> screen.findViewById(R.id.no_data_tv) != null);
        assertEquals("没查到银行信息", ((TextView) screen.findViewById(R.id.no_data_tv)).getText().toString());
        assertEquals(View.VISIBLE, ((View) screen.findViewById(R.id.no_data_tv).getParent()).getVisibility());
    }

    /** The letter bar beside the banks answers a letter tapped again after the finger lifted. */
    @Test
    public void letterBarAnswersTheSameLetterTwice() {
        LetterIndexView bar = new LetterIndexView(host());
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(26 * 20, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 26 * 20);
        List<String> letters = new ArrayList<>();
        bar.setOnIndexTouchListener(letters::add);
        for (int tap = 0; tap < 2; tap++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 30, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 30, 0));
        }
        assertEquals(Arrays.asList("B", "B"), letters);
    }
}
