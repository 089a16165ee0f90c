/*
 * Checks that the landlord application refuses a submit without a name, then without a city, and
 * that the activity finishes after a successful submit against TestBackend. The city comes from
 * WheelSelectViewActy, which the city field starts; confirming its preselected value yields 上海.
 */
package com.lorvafen.azb.main;

import static com.lorvafen.azb.main.MainTestSupport.next;
import static com.lorvafen.azb.main.MainTestSupport.tap;
import static com.lorvafen.azb.main.MainTestSupport.text;
import static com.lorvafen.azb.main.MainTestSupport.toastAfter;
import static com.lorvafen.azb.main.MainTestSupport.type;
import static com.lorvafen.azb.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.main4new.ApplyEnterActy;
import com.lorvafen.azb.view.wheelview.WheelSelectViewActy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Applying to join as a landlord. */
@RunWith(RobolectricTestRunner.class)
public class ApplyEnterTest {

    @Test
    public void nameThenCityAreAskedForThenTheApplicationIsSent() throws Exception {
        TestBackend.start();
        ApplyEnterActy apply = Robolectric.buildActivity(ApplyEnterActy.class).setup().get();

        assertEquals("请输入姓名", toastAfter(() -> tap(apply, R.id.submit)));
        type(apply, R.id.name, "李四");
        type(apply, R.id.phone, "13900000002");
        assertEquals("请选择您所在城市", toastAfter(() -> tap(apply, R.id.submit)));

        // The city tap is retried inside waitUntil until an activity start is queued, so the
        // picker is taken only once the tap has opened it.
        waitUntil(() -> {
            tap(apply, R.id.city);
            return shadowOf(apply).peekNextStartedActivity() != null;
        });
        WheelSelectViewActy picker = next(apply, WheelSelectViewActy.class);
        tap(picker, R.id.confirm);
        assertEquals("上海", text(apply.getWindow().getDecorView(), R.id.city));

        // With name, phone and city all set, the submit succeeds and the activity finishes itself.
        assertEquals("申请成功", toastAfter(() -> tap(apply, R.id.submit)));
        assertTrue(apply.isFinishing());
    }
}
