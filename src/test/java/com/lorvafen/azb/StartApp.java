package com.lorvafen.azb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, "Start"): {@code mvn -B test -Dtest=StartApp}. It starts the backend stand-in and
 * points the app at it as the login screen's environment selector does (TestBackend), launches the manifest's
 * launcher activity, starts each screen the app asks for in turn until one stays, and writes what that screen
 * shows to target/start/screen.png and target/start/screen.txt (the texts of the views on the screen). A later launch is played: the guide was seen and
 * phone-state access allowed; with {@code -Dstart.saved=true} the seed account is saved too, as after a sign-in.
 * Named so that surefire's default includes leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStandIn backend = TestBackend.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SPUtils.getInstance("sp_install_config").put("first_open", false);
        if (Boolean.getBoolean("start.saved")) {
            SPUtils.getInstance("sp_install_config").put("main_guide", false);
            SPUtil.setPreference(app, "loginName", backend.account()[0]);
            SPUtil.setPreference(app, "loginPassword", backend.account()[1]);
        }

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> screen = null;
        while (next != null) {
            if (screen != null && screen.get().isFinishing()) {
                screen.pause().stop().destroy();
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup();
            next = settle(app);
        }

        Activity shown = screen.get();
        View decor = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> lines = new ArrayList<>();
        lines.add("screen: " + shown.getClass().getName());
        texts(decor, lines);
        if (ShadowToast.getTextOfLatestToast() != null) {
            lines.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Files.write(new File(dir, "screen.txt").toPath(), lines, StandardCharsets.UTF_8);
        System.out.println(String.join("\n", lines));
    }

    /** Lets the app run (its requests, its timers) until it starts another screen or 5 s pass quietly. */
    private static Intent settle(Application app) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void texts(View view, List<String> lines) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                lines.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
