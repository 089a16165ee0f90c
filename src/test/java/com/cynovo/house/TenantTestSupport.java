package com.cynovo.house;

import static com.lorvafen.azb.TestBackend.post;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.GlobalConfig;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.net.bean.UserInfo;
import com.lorvafen.backend.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

/** Test helpers for the tenant screens: a logged-in session on the stand-in, waits, taps and reads. */
final class TenantTestSupport {
    private TenantTestSupport() {
    }

    static BackendStandIn backend;

    /** Starts the stand-in and logs its seed account in, keeping the session and config lists as the login screen does. */
    static BackendStandIn login() throws IOException {
        return login(-1);
    }

    /** The same with the seed's n-th other staff login (n &lt; 0: the account). */
    static BackendStandIn login(int staff) throws IOException {
        backend = TestBackend.start();
        String[] account = staff < 0 ? backend.account() : backend.staff(staff);
        JsonObject answer = post("login", "mobile", account[0], "password", account[1]);
        UserInfo user = new Gson().fromJson(answer.get("data"), UserInfo.class);
        AppUserConfig.getInstance().saveUserInfo(user);
        JsonObject config = post("getConfig");
        LoginGlobal.getInstance().setGlobalConfig(new Gson().fromJson(config.get("data"), GlobalConfig.class));
        return backend;
    }

    /** Lets the app's requests and delayed list updates run until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    static void waitForText(final Activity screen, final int id, final String text) throws Exception {
        waitFor(() -> text.equals(text(screen, id)));
    }

    static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog on screen and lets its handler run. */
    static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** Types into a search box and presses Enter on the keyboard, as the search screens expect. */
    static void search(Activity screen, int boxId, String words) {
        EditText box = screen.findViewById(boxId);
        box.setText(words);
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Waits for the screen to answer with a message (the toast count goes past the count given). */
    static void waitForToastAfter(final int shownBefore) throws Exception {
        waitFor(() -> ShadowToast.shownToastCount() > shownBefore);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a list row as the user sees it (the header row counts) and gives back the row's view. */
    static View tapRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    /** Checks that the last action on host asked for that screen (without starting it), giving its intent. */
    static Intent started(Activity host, Class<? extends Activity> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + screen.getSimpleName() + ", got " + intent);
        }
        return intent;
    }

    /** Starts, the way the app does, the screen that the last action on host asked for. */
    static <A extends Activity> ActivityController<A> open(Activity host, Class<A> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + screen.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The text of every TextView in a row, in order. */
    static String rowText(View row) {
        StringBuilder out = new StringBuilder();
        collect(row, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
