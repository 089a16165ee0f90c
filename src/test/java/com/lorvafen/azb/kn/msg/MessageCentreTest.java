/*
 * Robolectric tests that drive the message centre from a signed-in MainActivity. setUp starts the
 * backend, signs in, builds the main screen, taps the lock view and keeps the root view of the
 * MessageFragment it finds among the fragments. Each test taps a MsgItemOpBar category, which
 * starts MessageListActivity through an intent that open builds into a real activity, and then
 * checks rows found by the recursive row helper. Reading a notice is also watched on the default
 * EventBus through ReadReply. Most checks poll with waitFor rather than asserting at once.
 */
package com.lorvafen.azb.kn.msg;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.MessageFragment;
import com.lorvafen.azb.kn.bar.MsgItemOpBar;
import com.lorvafen.azb.kn.sales.TenantsPhoneCallActivity;
import com.lorvafen.azb.kn.self.AccountDetailActy;
import com.lorvafen.azb.lease.LeaseInfoActy;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.net.bean.MessageInfo;
import com.lorvafen.backend.BackendStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The message centre tab, its notice lists, reading and deleting a notice, the financial, money and sales tabs. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    /**
     * Kept so a test can sign in again with one of its staff accounts.
     */
    private BackendStandIn backend;
    private MainActivity main;
    /**
     * Root view of the MessageFragment; it stays null if no MessageFragment is among the
     * fragments, and then every bar lookup throws.
     */
    private View centre;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        KnTestSupport.signIn(backend);
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before the loop below looks for them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KnTestSupport.tap(main.findViewById(R.id.lock));
        // The loop does not break, so if several MessageFragment instances were present the last
        // one would be kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                centre = f.getView();
            }
        }
        // Each test starts only once the lease category shows its unread mark.
        waitFor(() -> bar(R.id.msg_lease).isShowPoint());
    }

    /**
     * Looks the bar up under centre, so it depends on setUp having found the fragment's view.
     */
    private MsgItemOpBar bar(int id) {
        return centre.findViewById(id);
    }

    /** Taps a category of the centre and opens the list screen it asks for. */
    private MessageListActivity open(int id) {
        bar(id).performClick();
        // getNextStartedActivity consumes the queued intent, so each call to open needs exactly
        // one click that starts something.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
    }

    /** The row showing the text in any list of the screen (a tab's pages each hold one). */
    private static View row(MessageListActivity screen, String text) {
        shows(screen.findViewById(R.id.fl_content), text);
        // Searching from fl_content covers every page of a tab layout placed there.
        return row(screen.findViewById(R.id.fl_content), text);
    }

    /**
     * Walks the view tree depth-first. Inside a RecyclerView it checks only the direct children,
     * which are the bound rows, and returns the first whose texts contain the string. Rows that
     * are not currently children are not found, and a RecyclerView is not searched any deeper.
     */
    private static View row(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) root;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (KnTestSupport.texts(rv.getChildAt(i)).contains(text)) {
                    return rv.getChildAt(i);
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a leaf view, an unmatched RecyclerView or a group with no matching
        // descendant; tests wait on this null to see a row removed.
        return null;
    }

    /** Takes the notice the app posts once the server has answered its read request. */
    public static class ReadReply {
        /**
         * volatile because EventBus calls the subscriber on the posting thread, which may differ
         * from the test thread that polls this field.
         */
        volatile MessageInfo info;

        @Subscribe
        public void onRead(MessageInfo read) {
            info = read;
        }
    }

    /**
     * Waits until any activity has been started from the given one, then consumes that intent and
     * returns its component's class name.
     */
    private static String started(android.app.Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Categories with unread marks; an empty category says so; a list shows title, time, content. */
    @Test
    public void centreMarksUnreadCategoriesAndListsTheirNotices() {
        // Each of the seven category names must appear in the centre; the name doubles as the
        // failure message.
        for (String name : new String[]{"系统通知", "房源通知", "租约通知", "财务通知", "金融通知", "销售通知", "房豆通知"}) {
            assertTrue(name, shows(centre, name));
        }
        // With the backend's data, the money, financial and sale bars carry unread marks and the
        // house bar does not, which matches the empty house list below.
        assertTrue(bar(R.id.msg_money).isShowPoint());
        assertTrue(bar(R.id.msg_financial).isShowPoint());
        assertTrue(bar(R.id.msg_sale).isShowPoint());
        assertFalse(bar(R.id.msg_house).isShowPoint());

        MessageListActivity house = open(R.id.msg_house);
        assertTrue(shows(house.findViewById(R.id.tv_title), "房源通知"));
        waitFor(() -> shows(house.findViewById(R.id.fl_content), "您暂时还没有任何消息哦~"));

        MessageListActivity system = open(R.id.msg_system);
        // A row carries the category name and the time besides its title.
        waitFor(() -> row(system, "欢迎使用") != null);
        assertTrue(KnTestSupport.texts(row(system, "欢迎使用")).containsAll(Arrays.asList("系统通知", "2026-12-16 08:00")));
    }

    /** A list turned with the phone shows its notices again (its restored page is not added twice). */
    @Test
    public void turnedListShowsItsNoticesAgain() {
        bar(R.id.msg_lease).performClick();
        // The intent is taken directly rather than through open, so recreate() can be chained
        // before get() and the rows are checked on the rebuilt instance.
        MessageListActivity lease = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().recreate().get();
        waitFor(() -> row(lease, "有租约即将到期") != null);
    }

    /** A tapped notice turns read (the centre's mark goes) and opens its lease; deleting asks first, 取消 keeps it, 删除 removes it. */
    @Test
    public void noticeTurnsReadOpensItsScreenAndIsDeletedAfterTheQuestion() {
        MessageListActivity lease = open(R.id.msg_lease);
        waitFor(() -> row(lease, "有租约即将到期") != null);
        View row = row(lease, "有租约即将到期");
        // A visible view_read marks the row as unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_read).getVisibility());
        ReadReply read = new ReadReply();
        // Registered before the click so the posted reply cannot be missed; unregistered in
        // finally so a failed wait does not leave it on the process-wide default bus.
        EventBus.getDefault().register(read);
        try {
            row.performClick();
            // The read mark goes at once on the click, before any answer from the server is
            // awaited.
            assertEquals(View.GONE, row.findViewById(R.id.view_read).getVisibility());
            assertEquals(LeaseInfoActy.class.getName(), started(lease));
            // the server's answer to the read, which the app posts for the centre to recount; then that recount
            waitFor(() -> read.info != null);
        } finally {
            EventBus.getDefault().unregister(read);
        }
        waitFor(() -> {
            // Each poll advances the main looper by 20 ms, so delayed main-thread work can run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return !bar(R.id.msg_lease).isShowPoint();
        });

        row.performLongClick();
        // The long press opens the delete question, fetched as the most recent dialog.
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), "您确定删除该条消息?"));
        // The negative button is 取消; the row must still be there right away, without waiting.
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(row(lease, "有租约即将到期") != null);
        row(lease, "有租约即将到期").performLongClick();
        ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is 删除; removal is then awaited because the row goes only after the
        // request is handled.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> row(lease, "有租约即将到期") == null);
        // Reopening the lease list shows it empty, so the deleted notice was its only one.
        MessageListActivity again = open(R.id.msg_lease);
        waitFor(() -> shows(again.findViewById(R.id.fl_content), "您暂时还没有任何消息哦~"));
    }

    /** Financial tabs with red dots; the red-packet tab reads all and copies a code. */
    @Test
    public void financialTabsMarkUnreadAndCopyTheRedPacketCode() {
        MessageListActivity fin = open(R.id.msg_financial);
        View tab1 = fin.findViewById(R.id.msg_tab_1);
        View tab4 = fin.findViewById(R.id.msg_tab_4);
        // iv_read inside a tab is that tab's unread dot: visible on tab 1, gone on tab 2.
        assertEquals(View.VISIBLE, tab1.findViewById(R.id.iv_read).getVisibility());
        assertEquals(View.GONE, fin.findViewById(R.id.msg_tab_2).findViewById(R.id.iv_read).getVisibility());
        waitFor(() -> row(fin, "租客月付申请已通过") != null);

        tab4.performClick();
        // Selecting tab 4 hides its dot at once, without waiting.
        assertEquals(View.GONE, tab4.findViewById(R.id.iv_read).getVisibility());
        waitFor(() -> row(fin, "点击复制红包口令") != null);
        // The click goes to the content text view, not to the whole row.
        row(fin, "点击复制红包口令").findViewById(R.id.tv_msg_content).performClick();
        waitForToast("“AZ2026” 口令复制成功");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied code must be the clipboard's first item, matching the code quoted in the
        // toast.
        assertEquals("AZ2026", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The money tabs' dot clears once a receipt is read (it opens the statement); the sales tabs list a call, which opens the calls. */
    @Test
    public void moneyAndSalesTabs() {
        MessageListActivity money = open(R.id.msg_money);
        assertTrue(shows(money.findViewById(R.id.tab_layout), "支付账单"));
        assertTrue(shows(money.findViewById(R.id.tab_layout), "收款到账"));
        // On the money screen the dots are separate views, and they use INVISIBLE rather than GONE
        // when off.
        assertEquals(View.VISIBLE, money.findViewById(R.id.iv_red_2).getVisibility());
        assertEquals(View.INVISIBLE, money.findViewById(R.id.iv_red_1).getVisibility());
        ((android.support.v4.view.ViewPager) money.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        waitFor(() -> row(money, "租金1500元已到账") != null);
        row(money, "租金1500元已到账").performClick();
        assertEquals(AccountDetailActy.class.getName(), started(money));
        // The dot clears after the receipt is read and the statement screen is opened.
        waitFor(() -> money.findViewById(R.id.iv_red_2).getVisibility() == View.INVISIBLE);

        MessageListActivity sale = open(R.id.msg_sale);
        assertTrue(shows(sale.findViewById(R.id.tab_layout), "租客来电"));
        // The sales screen's first tab carries an unread dot.
        assertEquals(View.VISIBLE, sale.findViewById(R.id.iv_red_1).getVisibility());
        waitFor(() -> row(sale, "13912345678来电未接") != null);
        row(sale, "13912345678来电未接").performClick();
        assertEquals(TenantsPhoneCallActivity.class.getName(), started(sale));
    }

    /** A staff member without a bill right taps a 月付 notice (financial tab 3): app_financial_tip, nothing opens. */
    @Test
    public void monthlyNoticeWithoutABillRightSaysSo() {
        // Signs in again as staff 0, replacing the account setUp used; the centre built in setUp
        // is still the one used to open the list.
        KnTestSupport.signIn(backend.staff(0));
        MessageListActivity fin = open(R.id.msg_financial);
        fin.findViewById(R.id.msg_tab_3).performClick();
        waitFor(() -> row(fin, "租客月付账单待确认") != null);
        row(fin, "租客月付账单待确认").performClick();
        waitForToast(fin.getString(R.string.app_financial_tip));
        // A null next intent shows that nothing was started after the toast.
        assertEquals(null, shadowOf(fin).getNextStartedActivity());
    }
}
