/*
 * Robolectric tests that replay a tapped push. push puts the JSON into the push extra of the
 * launch intent, and follow builds each activity the app then starts until settle finds no more
 * starts. The screen field carries the current controller between steps, so a started intent for
 * the same class with FLAG_ACTIVITY_SINGLE_TOP goes to newIntent instead of a new instance. Tests
 * reset screen to null between pushes so each push builds its own launcher. A signed-in phone is
 * set up by writing the stored login name and password before the push.
 */
package com.lorvafen.azb.kn.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.sales.LookHouseDetailsActivity;
import com.lorvafen.azb.kn.sales.TenantsSearchHouseActy;
import com.lorvafen.azb.kn.self.AccountDetailActy;
import com.lorvafen.azb.lease.LeaseInfoActy;
import com.lorvafen.azb.main.LoginActivity;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.backend.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A tapped push opens the app at its launcher; once on the main screen its jump opens the matching screen. */
@RunWith(RobolectricTestRunner.class)
public class PushJumpTest {

    private BackendStandIn backend;
    /**
     * Controller of the last activity built by follow; while it is null, the next intent always
     * builds a new activity.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The install config store is cleared, and first_open and main_guide are set to false
        // before any launch reads them.
        SPUtils.getInstance("sp_install_config").clear();
        SPUtils.getInstance("sp_install_config").put("first_open", false);
        SPUtils.getInstance("sp_install_config").put("main_guide", false);
    }

    private void signedIn() {
        // Uses the backend's default account; a test that needs a staff account calls the array
        // form directly.
        signedIn(backend.account());
    }

    /** The account {mobile, password} the phone stays signed in with. */
    private static void signedIn(String[] account) {
        SPUtil.setPreference(RuntimeEnvironment.getApplication(), "loginName", account[0]);
        SPUtil.setPreference(RuntimeEnvironment.getApplication(), "loginPassword", account[1]);
    }

    /** Opens the launcher with the push's data as the push service does, following the screens the app asks for. */
    private Activity push(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent of this package, as the home screen would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.putExtra("cn.jpush.android.EXTRA", extra);
        return follow(launch);
    }

    private Activity follow(Intent next) {
        // The loop ends only when settle returns null, meaning no activity with a component was
        // started within its polling.
        while (next != null) {
            // The current instance is reused only when the class matches and the intent carries
            // SINGLE_TOP; otherwise a new one is built, even for the same class.
            if (screen != null && screen.get().getClass().getName().equals(next.getComponent().getClassName())
                    && (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                screen.newIntent(next);
            } else {
                try {
                    // The class is loaded by name from the intent's component; asSubclass throws
                    // ClassCastException if that class is not an Activity.
                    screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            next = settle();
        }
        // With a null first intent nothing is built and the current screen is returned; this
        // throws NullPointerException if screen is null.
        return screen.get();
    }

    private static Intent settle() {
        Application app = RuntimeEnvironment.getApplication();
        // Polls for up to 60 rounds. Each round advances the main looper 50 ms, takes the next
        // started intent and sleeps 20 ms if there is none, so the wait is bounded at 3 s of
        // looper time plus about 1.2 s of real time. An intent without a component is consumed and
        // skipped.
        for (int i = 0; i < 60; i++) {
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

    /** Jump 8: signed out, the push waits through the login, then opens 房源通知. */
    @Test
    public void signedOutPushIsKeptThroughTheLogin() {
        // No account is stored, so the launch ends on LoginActivity.
        Activity login = push("{\"jump\":8}");
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.login_account)).setText(backend.account()[0]);
        ((EditText) login.findViewById(R.id.login_psw)).setText(backend.account()[1]);
        login.findViewById(R.id.login_btn).performClick();
        // settle picks up what the login click starts, and follow walks on from there to the
        // message list.
        Activity list = follow(settle());
        assertTrue(list instanceof MessageListActivity);
        assertEquals("房源通知", list.getIntent().getStringExtra("title"));
    }

    /** Jump 4 turns the main screen to the message tab; data that is not valid opens nothing. */
    @Test
    public void messageTabAndInvalidData() {
        signedIn();
        Activity main = push("{\"jump\":4}");
        assertTrue(main instanceof MainActivity);
        // For jump 4 the main ViewPager must be on page 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // Reset so the second push builds a fresh launcher rather than delivering to the
        // MainActivity already open.
        screen = null;
        // An extra that is not JSON leaves the main screen on page 0.
        Activity stays = push("jump=4");
        assertTrue(stays instanceof MainActivity);
        assertEquals(0, ((ViewPager) stays.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** Lease (13), statement (12), viewing (5), seeking list (16) and financial (14, its third tab) jumps. */
    @Test
    public void jumpsOpenTheirScreens() {
        signedIn();
        // Pairs of jump code and the class name expected to open, each pushed with oid 1.
        String[][] jumps = {{"13", LeaseInfoActy.class.getName()}, {"12", AccountDetailActy.class.getName()},
                {"5", LookHouseDetailsActivity.class.getName()}, {"16", TenantsSearchHouseActy.class.getName()}};
        for (String[] j : jumps) {
            screen = null;
            Activity opened = push("{\"jump\":" + j[0] + ",\"oid\":\"1\"}");
            // The jump code is the failure message, so a failing pair is named.
            assertEquals(j[0], j[1], opened.getClass().getName());
        }
        screen = null;
        Activity fin = push("{\"jump\":14}");
        // The financial list is recognised by its extras: the tag and the showType of the
        // MessageNum it carries.
        assertEquals("financial", fin.getIntent().getStringExtra("tag"));
        assertEquals(5, ((com.lorvafen.azb.net.bean.MessageNum) fin.getIntent().getSerializableExtra("num")).showType);
    }

    /** Signed in as a staff member without the viewing right, a viewing push (jump 5) says so and opens nothing. */
    @Test
    public void viewingPushWithoutTheRightSaysSo() {
        // Staff 0's credentials are stored instead of the default account.
        signedIn(backend.staff(0));
        Activity shown = push("{\"jump\":5,\"oid\":\"1\"}");
        assertTrue(shown instanceof MainActivity);
        // The only outcome checked is the toast text; the push stops on MainActivity.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_permission_tip), KnTestSupport.toast());
    }
}
