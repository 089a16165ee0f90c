/*
 * Test class path only: stands for androidx.appcompat's AppCompatActivity, which the build leaves out (the app uses
 * the support library). blankj ToastUtils loads its permission helpers, whose transparent activity extends this
 * class, each time it shows a toast; without the class every toast of the app fails under Robolectric. Nothing
 * here is started: the toast falls back to the system toast.
 */
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
