/*
 * Checks the feedback screen. An empty confirm only toasts and keeps the screen open. Typed text
 * updates the counter in tv_number. A confirm with text finishes the screen and toasts thanks.
 */
package com.lorvafen.azb.kn.self;

import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() throws Exception {
        KnTestSupport.signIn(TestBackend.start());
    }

    @Test
    public void typedFeedbackIsCountedSentAndTheScreenCloses() {
        FeedbackActivity a = Robolectric.setupActivity(FeedbackActivity.class);
        a.findViewById(R.id.btn_confirm).performClick();
        waitForToast("反馈内容不能为空~");
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.ed_input)).setText("房源列表能否按价格排序");
        // The counter reads typed length over 200: the sentence 房源列表能否按价格排序 has 11 characters, so
        // 11/200.
        assertEquals("11/200", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
        a.findViewById(R.id.btn_confirm).performClick();
        // The screen finishing is awaited before the thank-you toast is checked.
        waitFor(a::isFinishing);
        waitForToast("感谢您的反馈");
    }
}
