/*
 * Runs bank-card binding and unbinding against the test backend, with the trade password 246810
 * set in setUp. Each step starts another screen, such as a wheel picker, the bank and branch
 * lists, the password pad or the SMS code screen. next waits until a screen has started one and
 * builds it from that Intent, so the form that started a picker gets its result. SMS codes are
 * read from the backend by the account's mobile. The card list shows has_card_ll or no_bank_rl
 * depending on whether a card is bound.
 */
package com.lorvafen.azb.kn.self;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.typeDigits;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.backend.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A card bound through the form (type, holder, number, city, bank, branch, password, SMS code) shows on the card list, which unbinds it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardAddEditActyTest {

    /**
     * Shared by setUp and the tests, which read the account's mobile and its latest auth code from
     * it.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        KnTestSupport.signIn(backend);
        // Binding and unbinding both go through TradePswVerifyActy, which is given these digits.
        KnTestSupport.tradePassword(backend, "246810");
    }

    /** Starts the screen the last tap in from asked for. */
    private static <A extends Activity> A next(Activity from, Class<A> screen) {
        // Waits with peekNextStartedActivity, which leaves the Intent in place;
        // getNextStartedActivity then takes it. Without the wait, a start that comes after the
        // click returns would be missed.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Taps the first row of a bank or branch list once it has loaded. */
    private static void pickFirst(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Waits for both a non-zero item count and a laid-out holder at position 0, because the
        // row view is needed to click.
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bank_name).performClick();
    }

    @Test
    public void cardBoundThroughTheFormShowsOnTheCardScreen() {
        BankCardManagerActy cards = Robolectric.setupActivity(BankCardManagerActy.class);
        waitFor(() -> cards.findViewById(R.id.no_bank_rl).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.to_band_card).performClick();
        BankCardAddEditActy form = next(cards, BankCardAddEditActy.class);

        form.findViewById(R.id.account_type).findViewById(R.id.content).performClick();
        // Confirming the wheel at once picks the preselected type, 对私账户. The name field's title
        // then reads 持卡人.
        next(form, com.lorvafen.azb.view.wheelview.WheelSelectViewActy.class).findViewById(R.id.confirm).performClick();
        assertEquals("对私账户", ((TextView) form.findViewById(R.id.account_type).findViewById(R.id.content)).getText().toString());
        assertEquals("持卡人", ((SingleTextView) form.findViewById(R.id.user_name)).getTitle()); // a personal account's wording
        ((SingleTextView) form.findViewById(R.id.user_name)).content.setText("李四");
        ((SingleTextView) form.findViewById(R.id.user_card_no)).content.setText("6222020200001234567");
        // Reads the address view's firstItems field by reflection and waits for it to fill before
        // the picker is opened.
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(form.findViewById(R.id.address), "firstItems")).isEmpty());
        form.findViewById(R.id.address).findViewById(R.id.content).performClick();
        next(form, com.lorvafen.azb.view.wheelview.WheelHierarchyActy.class).findViewById(R.id.confirm).performClick();
        form.findViewById(R.id.bank_select).findViewById(R.id.content).performClick();
        // The first bank row is 中国工商银行, which the card list shows at the end.
        pickFirst(next(form, com.lorvafen.azb.view.BankSelectActy.class));
        form.findViewById(R.id.bank_branch_select).findViewById(R.id.content).performClick();
        pickFirst(next(form, com.lorvafen.azb.view.BankBranchSelectActy.class));

        // add_card first starts the password pad. After the digits, the code screen is started
        // from the form, so next is called on form both times.
        form.findViewById(R.id.add_card).performClick();
        typeDigits(next(form, TradePswVerifyActy.class), "246810");
        TradeVerifyCodeActy code = next(form, TradeVerifyCodeActy.class);
        code.findViewById(R.id.send_code).performClick();
        // account()[0] is the mobile under which the backend keeps the SMS code.
        String mobile = backend.account()[0];
        waitFor(() -> backend.authCode(mobile) != null);
        typeDigits(code, backend.authCode(mobile));

        waitFor(form::isFinishing);
        waitForToast("绑定成功");
        // Back on the list that started the form, the bound card shows with its bank and full
        // number.
        waitFor(() -> cards.findViewById(R.id.has_card_ll).getVisibility() == View.VISIBLE);
        assertTrue(shows(cards.findViewById(R.id.bank_name), "中国工商银行"));
        assertTrue(shows(cards.findViewById(R.id.bank_no), "6222020200001234567"));
    }

    /** A bound card is unbound with the trade password and an SMS code; the server's message shows. */
    @Test
    public void boundCardIsUnbound() throws Exception {
        // bindCard binds a card through the backend directly, so the list opens with a card.
        KnTestSupport.bindCard(backend, "6222020200001234567");
        BankCardManagerActy cards = Robolectric.setupActivity(BankCardManagerActy.class);
        waitFor(() -> cards.findViewById(R.id.has_card_ll).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.unband_card).performClick();
        typeDigits(next(cards, TradePswVerifyActy.class), "246810");
        TradeVerifyCodeActy code = next(cards, TradeVerifyCodeActy.class);
        String mobile = backend.account()[0];
        // old must be non-null, since equals is called on it. The wait ends only when send_code
        // has produced a different code, so a code left by bindCard is not typed by mistake.
        String old = backend.authCode(mobile);
        code.findViewById(R.id.send_code).performClick();
        waitFor(() -> !old.equals(backend.authCode(mobile)));
        typeDigits(code, backend.authCode(mobile));
        waitForToast("解绑成功");
        // Unbinding closes the card list; a fresh one shows the empty panel.
        waitFor(cards::isFinishing);
        BankCardManagerActy again = Robolectric.setupActivity(BankCardManagerActy.class);
        waitFor(() -> again.findViewById(R.id.no_bank_rl).getVisibility() == View.VISIBLE);
    }

    /** Typing a card number digit by digit, its bank is filled in after the 8th digit. */
    @Test
    public void typedCardNumberFillsItsBank() {
        BankCardManagerActy cards = Robolectric.setupActivity(BankCardManagerActy.class);
        waitFor(() -> cards.findViewById(R.id.no_bank_rl).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.to_band_card).performClick();
        BankCardAddEditActy form = next(cards, BankCardAddEditActy.class);
        EditText number = ((SingleTextView) form.findViewById(R.id.user_card_no)).content;
        // Appending one digit at a time, rather than one setText, makes the field change with each
        // digit, so the bank is looked up as the number grows.
        for (char digit : "6225880212345678".toCharArray()) {
            number.append(String.valueOf(digit));
        }
        waitFor(() -> shows(form.findViewById(R.id.bank_select), "招商银行"));
    }

    /** Submitting without an account type, then without a card number, names the missing field. */
    @Test
    public void missingTypeOrCardNumberIsNamed() {
        BankCardAddEditActy form = Robolectric.setupActivity(BankCardAddEditActy.class);
        form.findViewById(R.id.add_card).performClick();
        // The type is checked first. Once it is chosen and a holder is typed, an empty card number
        // is the next field named.
        waitForToast("请选择银行卡账户类型");
        form.findViewById(R.id.account_type).findViewById(R.id.content).performClick();
        next(form, com.lorvafen.azb.view.wheelview.WheelSelectViewActy.class).findViewById(R.id.confirm).performClick();
        ((SingleTextView) form.findViewById(R.id.user_name)).content.setText("李四");
        form.findViewById(R.id.add_card).performClick();
        waitForToast("请输入卡号");
    }
}
