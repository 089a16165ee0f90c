package com.lorvafen.azb.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.view.wheelview.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Test helpers: a host screen for form fields, the screen a field starts, a slow drag on a wheel. */
final class ViewTestSupport {
    private ViewTestSupport() {
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static <T extends View> T inHost(Activity host, T field) {
        FrameLayout root = new FrameLayout(host);
        root.addView(field);
        host.setContentView(root);
        return field;
    }

    /** Starts, the way the app does, the screen that the last tap in host asked for. */
    static <A extends Activity> ActivityController<A> open(Activity host, Class<A> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + screen.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static ArrayList<Config> configs(String... nameNo) {
        ArrayList<Config> list = new ArrayList<>();
        for (int i = 0; i < nameNo.length; i += 2) {
            list.add(new Config(nameNo[i], nameNo[i + 1]));
        }
        return list;
    }

    /** Taps a row of a list as the user sees it (header rows count), giving back the row's text. */
    static String tapRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getAdapter().getView(position, null, list);
        String text = row instanceof TextView ? ((TextView) row).getText().toString() : null;
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }

    /** Drags the wheel up by the given number of items, slowly (no fling), and lets it settle. */
    static void turn(WheelView wheel, int items) {
        float height = 16 * wheel.getResources().getDisplayMetrics().scaledDensity
                + 24 * wheel.getResources().getDisplayMetrics().density;
        float y0 = 600, y1 = y0 - items * height;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10000, MotionEvent.ACTION_MOVE, 10, (y0 + y1) / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20000, MotionEvent.ACTION_MOVE, 10, y1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 30000, MotionEvent.ACTION_UP, 10, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
