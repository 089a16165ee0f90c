/*
 * Robolectric tests that set a trade password (ID number, phone, SMS code and login password) or
 * change one (old password and SMS code). Each test then checks the result through the pad that
 * TradePwdVerifyUtil opens. The SMS code is read back from the backend once the get-code tap has
 * made the backend issue one. pad runs one verification on a bare host activity and returns its
 * result.
 */
package com.lorvafen.azb.kn.self;

import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.utils.TradePwdVerifyUtil;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.backend.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A trade password set or changed with the SMS code is the one the password pad accepts; a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        KnTestSupport.signIn(backend);
    }

    /**
     * Fills the inner content field of a SingleTextView.
     */
    private static void type(Activity a, int id, String text) {
        ((SingleTextView) a.findViewById(id)).content.setText(text);
    }

    /**
     * Starts a verification from host, builds the pad from the intent it started, types one digit
     * per box and waits for the callback. The one-element array lets the lambda store the result.
     * -1 means no reply yet; the tests expect 0 when the password is refused and 1 when it is
     * accepted.
     */
    private static int[] pad(Activity host, String digits) {
        int[] result = {-1};
        new TradePwdVerifyUtil(host).verify((r, psw) -> result[0] = r);
        TradePswVerifyActy pad = Robolectric.buildActivity(TradePswVerifyActy.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        LinearLayout boxes = pad.findViewById(R.id.psw_ll);
        // No confirm is tapped, so the wait below relies on the filled boxes sending the password.
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(digits.substring(i, i + 1));
        }
        waitFor(() -> result[0] != -1);
        return result;
    }

    @Test
    public void passwordSetWithTheCodeIsAcceptedByThePad() {
        SetTradePasswordActy set = Robolectric.setupActivity(SetTradePasswordActy.class);
        // account() supplies the signed-in mobile at index 0 and its login password at index 1;
        // the form uses both.
        String mobile = backend.account()[0];
        type(set, R.id.idcard_no, "310101199001011234");
        type(set, R.id.phone, mobile);
        set.findViewById(R.id.get_code).performClick();
        // The code exists only after get_code has asked the backend for it.
        waitFor(() -> backend.authCode(mobile) != null);
        ((EditText) set.findViewById(R.id.code_et)).setText(backend.authCode(mobile));
        type(set, R.id.login_psw, backend.account()[1]);
        type(set, R.id.trade_psw, "246810");
        set.findViewById(R.id.confirm).performClick();
        // The screen finishes on success, and the pad checks run only after that.
        waitFor(set::isFinishing);

        Activity host = Robolectric.setupActivity(Activity.class);
        // A wrong password gives 0 and a toast, and the one just set gives 1.
        assertEquals(0, pad(host, "135790")[0]);
        waitForToast("交易密码错误");
        assertEquals(1, pad(host, "246810")[0]);
    }

    @Test
    public void changedPasswordIsTheOneThePadAccepts() {
        ModifyTradePasswordActy edit = Robolectric.setupActivity(ModifyTradePasswordActy.class);
        String mobile = backend.account()[0];
        type(edit, R.id.old_trade_psw, "000000");
        type(edit, R.id.trade_psw, "112233");
        edit.findViewById(R.id.get_code).performClick();
        waitFor(() -> backend.authCode(mobile) != null);
        ((EditText) edit.findViewById(R.id.code_et)).setText(backend.authCode(mobile));
        // Nothing waits for this screen to finish. Instead, the pad check below is retried,
        // opening a new pad each time, until the change has taken effect.
        edit.findViewById(R.id.confirm).performClick();

        Activity host = Robolectric.setupActivity(Activity.class);
        waitFor(() -> pad(host, "112233")[0] == 1);
    }
}
