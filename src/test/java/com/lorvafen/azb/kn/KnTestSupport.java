package com.lorvafen.azb.kn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.GlobalConfig;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.response.RspLogin;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.backend.BackendStandIn;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/** Sign-in, waiting for the stand-in's answers, and what the user reads on screen and in toasts. */
public final class KnTestSupport {

    private KnTestSupport() {
    }

    /** Signs the seed account in as the login screen does (HttpImp.login, RspLogin keeps the user). */
    public static void signIn(BackendStandIn backend) {
        signIn(backend.account());
    }

    /**
     * Signs an account {mobile, password} in (e.g. a staff member of the seed's {@code staff(n)}) and keeps the config
     * lists, as the login screen does.
     */
    public static void signIn(String[] account) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", account[0]);
        params.put("password", account[1]);
        final boolean[] done = {false};
        HttpImp.login(params, new BaseObserver<String>() {
            @Override
            public void onNext(String value) {
                new RspLogin().parseResult(value);
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        AppUserConfig.getInstance().getUserInfo();
        final boolean[] config = {false};
        HttpImp.getConfig(new BaseObserver<Response<GlobalConfig>>() {
            @Override
            public void onNext(Response<GlobalConfig> t) {
                LoginGlobal.getInstance().setGlobalConfig(t.getData());
                config[0] = true;
            }
        });
        waitFor(() -> config[0]);
    }

    /** Runs the main looper until the condition holds (the stand-in answers on another thread). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out; last toast: " + toast());
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) {
            return null;
        }
        List<String> texts = texts(t.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** Waits until a toast with this text shows. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Every text shown (visible) under a view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Whether some visible text under the view contains the given text (once its window has laid it out). */
    public static boolean shows(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (String s : texts(root)) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the list row that shows the text. */
    public static void clickRow(android.support.v7.widget.RecyclerView list, String text) {
        shows(list, text);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).stream().anyMatch(s -> s.contains(text))) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Taps a view as a user does, one tap at a time: ButterKnife's click listeners ignore a tap until the one
     * before it has been handled on the main thread (a flag a test that ended right after a tap leaves set).
     */
    public static void tap(View v) {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the account's trade password as the set-password form sends it (an SMS code, the ID card and the login password). */
    public static void tradePassword(BackendStandIn backend, String password) {
        String mobile = backend.account()[0];
        HashMap<String, String> ask = new HashMap<>();
        ask.put("from", "1");
        ask.put("mobile", mobile);
        HttpImp.getAuthCode_by_wallet(ask, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData t) {
            }
        });
        waitFor(() -> backend.authCode(mobile) != null);
        HashMap<String, String> set = new HashMap<>();
        set.put("idcard", "310101199001011234");
        set.put("mobile", mobile);
        set.put("authcode", backend.authCode(mobile));
        set.put("login_pwd", backend.account()[1]);
        set.put("trans_pwd", password);
        boolean[] done = {false};
        HttpImp.reset_trans_password(set, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData t) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** Binds a bank card as the card form posts it (with the SMS code sent for it). */
    public static void bindCard(BackendStandIn backend, String account) throws java.io.IOException {
        String mobile = backend.account()[0];
        TestBackend.post("getAuthCode", "mobile", mobile);
        TestBackend.post("addCard", "account_type", "2", "accountname", "李四", "account", account, "bank_id", "1",
                "authcode", backend.authCode(mobile));
    }

    /** Types digits into a password or code pad, one box each. */
    public static void typeDigits(android.app.Activity pad, String digits) {
        ViewGroup boxes = pad.findViewById(com.lorvafen.azb.R.id.psw_ll);
        for (int i = 0; i < digits.length(); i++) {
            ((TextView) boxes.getChildAt(i)).setText(digits.substring(i, i + 1));
        }
    }

    /** The user taps a date field and picks a day in the date picker. */
    public static void pickDate(android.app.Activity screen, View field, int year, int month, int day) {
        tap(field);
        com.lorvafen.azb.view.DatePickActivity picker = org.robolectric.Robolectric.buildActivity(
                com.lorvafen.azb.view.DatePickActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((android.widget.DatePicker) picker.findViewById(com.lorvafen.azb.R.id.date_picker)).updateDate(year, month - 1, day);
        tap(picker.findViewById(com.lorvafen.azb.R.id.repair_date_sel_ok));
        // the filter shows the picked day a moment later
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
    }

    /** Opens a filter tab of a list screen and taps the entry of its panel that reads so. */
    public static void chooseFilter(android.app.Activity screen, int tab, String entry) {
        tap(screen.findViewById(tab));
        tapText(screen.findViewById(com.lorvafen.azb.R.id.fl_content), entry);
    }

    /** Taps the shown text that reads exactly so (an entry of a filter panel). */
    public static void tapText(View root, String text) {
        shows(root, text);
        TextView found = shown(root, text);
        if (found == null) {
            throw new AssertionError("nothing reads " + text);
        }
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = shown(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
