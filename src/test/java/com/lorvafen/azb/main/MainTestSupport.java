package com.lorvafen.azb.main;

import static com.lorvafen.azb.TestBackend.post;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.SPUtils;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.backend.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers for the start path: typing, tapping, waiting for the stand-in's replies, the next screen. */
public final class MainTestSupport {
    /** The stand-in of the last launch. */
    static BackendStandIn backend;

    private MainTestSupport() {
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Taps a view and lets the looper run once (ButterKnife takes the next tap only after that). ButterKnife's
     * static gate is opened first: a test that ended before its looper ran leaves it shut for the next.
     */
    static void tap(Activity screen, int id) {
        try {
            Field gate = DebouncingOnClickListener.class.getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (and its clock) until the condition holds; replies arrive on other threads. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The text of the next toast shown from now on (blankj ToastUtils shows it in its own view). */
    static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast()
                : text(ShadowToast.getLatestToast().getView(), android.R.id.message);
    }

    /** Waits until the screen asks for another and starts it as the system would. */
    static <A extends Activity> A next(Activity from, Class<A> screen) {
        Intent[] intent = {null};
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!screen.getName().equals(intent[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + intent[0]);
        }
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    /** What earlier launches leave: the guide seen, phone-state access allowed; with a password, the account saved. */
    static BackendStandIn laterLaunch(String password) throws Exception {
        backend = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SPUtils.getInstance("sp_install_config").clear(); // blankj keeps its preferences from test to test
        SPUtils.getInstance("sp_install_config").put("first_open", false);
        if (password != null) {
            SPUtil.setPreference(app, "loginName", backend.account()[0]);
            SPUtil.setPreference(app, "loginPassword", password);
        }
        return backend;
    }

    /** Launches the manifest's launcher as the system does and starts each screen the app asks for until one stays. */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    static Activity follow(Activity screen) {
        for (Intent next = settle(); next != null; next = settle()) {
            screen = start(next);
        }
        return screen;
    }

    private static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the app run (replies, timers) until it asks for another of its screens, or 5 s of its time pass. The
     * system's permission request has no component and stays with the test.
     */
    private static Intent settle() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /** The password changed on another device (找回密码 there): the sign-ins of this one end (900). */
    static void passwordChangedElsewhere(String password) throws Exception {
        String phone = backend.account()[0];
        TestBackend.post("getAuthCode", "mobile", phone);
        TestBackend.post("findPwd", "mobile", phone, "authcode", backend.authCode(phone), "newpwd", password);
    }

    /** A later launch with the seed account saved: the main screen. */
    static MainActivity signedIn() throws Exception {
        laterLaunch(TestBackend.start().account()[1]);
        return (MainActivity) launch();
    }

    /** The screen the last tap asked for (its class name), taken off the list of started screens. */
    static String started(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The first view under root that is a TextView showing the text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A whole house to let, put in and completed on the server (unpublished, not rented) with what the add and
     * completion forms require: building 1 (the house tab groups its rows by building), rent, deposit, pay; its h_id.
     */
    static String house(String number) throws Exception {
        String hId = post("addHouse", "xiaoqu_id", "1", "xiaoqu_name", "翠湖天地", "h_building", "1", "h_number", number)
                .getAsJsonObject("data").get("h_id").getAsString();
        post("perfectHouse", "h_id", hId, "r_rent", "4500", "r_deposit", "4500", "r_pay", "3", "r_bet", "1",
                "r_rental_status", "1");
        return hId;
    }
}
