/*
 * Exercises the older message list on a logged-in session: it opens the message screen, waits for
 * its first page to load one message, then checks that a long press copies a code to the clipboard
 * and that a tap followed by the dialog's confirm button removes the message on the backend.
 */
package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static com.lorvafen.azb.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.cynovo.house.activity.MyMessageActivity;
import com.lorvafen.azb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older message list: a long press copies the message's code, a tap deletes it after confirming. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void longPressCopiesTheCodeAndTapDeletesTheMessage() throws Exception {
        login();
        FragmentActivity messages = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent().putExtra("red_package", false)).setup().get();
        // The tag is the one FragmentPagerAdapter gives the page at position 0 of the id_vp pager,
        // so this reaches the first tab's list.
        ListView list = messages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_vp + ":0")
                .getView().findViewById(R.id.listview);
        // Three rows are one message plus the list's header and footer, so position 1 below is
        // that message.
        waitFor(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(rowText(row), rowText(row).contains("月付申请已通过审核"));

        // The handler is called directly with the row built above, so no touch events are needed.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
        assertEquals("口令复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) messages.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the code lands on the clipboard, not the message text that the row shows.
        assertEquals("A1B2C3", clip.getPrimaryClip().getItemAt(0).getText().toString());

        tapRow(list, 1);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认删除？", shadowOf(confirm).getMessage().toString());
        // The count is taken before confirming because the copy toast is still the latest one, so
        // waiting for a given text could pass too early.
        int shown = ShadowToast.shownToastCount();
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        waitForToastAfter(shown);
        // Asking the backend proves the delete was sent, not only that the row left the list; an
        // empty list means no type-1 message remains.
        waitFor(() -> post("getMSGList", "msgtype", "1").getAsJsonArray("data").size() == 0);
    }
}
