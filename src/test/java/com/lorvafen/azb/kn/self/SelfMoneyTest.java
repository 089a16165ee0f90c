/*
 * Robolectric tests that drive the money screens against a backend started fresh for each test.
 * The screens covered are the my page tab of MainActivity, the balance, a withdrawal through the
 * trade password pad, the statement with its month and community filters, and a trade's detail.
 * Each screen that a click starts is caught from the shadow of the activity that started it and is
 * built from that intent by next, so the steps must run in the order a user would tap them.
 * Replies arrive asynchronously, so checks first poll for some text and then assert on the same
 * rendered reply.
 */
package com.lorvafen.azb.kn.self;

import static com.lorvafen.azb.kn.KnTestSupport.shows;
import static com.lorvafen.azb.kn.KnTestSupport.waitFor;
import static com.lorvafen.azb.kn.KnTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.kn.KnTestSupport;
import com.lorvafen.azb.kn.SelfFragment;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.view.DatePickActivity;
import com.lorvafen.backend.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My page, the balance, a withdrawal, the statement and a trade's detail. */
@RunWith(RobolectricTestRunner.class)
public class SelfMoneyTest {

    /**
     * Kept so the withdrawal test can set a trade password and bind a card on the same account
     * that signIn used.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Started and signed in before each test, so every test sees the same seeded state; the
        // 1500 that several tests expect comes from it.
        backend = TestBackend.start();
        KnTestSupport.signIn(backend);
    }

    /**
     * Waits until from has started another activity, then removes that intent and fails unless it
     * targets screen. It then builds screen from the intent and runs its lifecycle through setup.
     */
    private static <A extends Activity> A next(Activity from, Class<A> screen) {
        // peek leaves the intent queued and the get below removes it, so repeated calls on the
        // same activity walk through its started screens in order.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** 我的 on the main screen. */
    private static View myPage(MainActivity main) {
        KnTestSupport.tap(main.findViewById(R.id.mine));
        View page = null;
        // Searches every attached fragment after the tap; the result is null if no SelfFragment is
        // attached, and the last match wins if there are several.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelfFragment) {
                page = f.getView();
            }
        }
        return page;
    }

    /** Picks a month in the statement's date filter. */
    private static void pickMonth(AccountDetailActy statement, int year, int month) {
        statement.findViewById(R.id.date_select).performClick();
        // The date filter starts DatePickActivity. Its picker counts months from zero, hence month
        // - 1 on the next line, so 12 becomes 11, December; the day is always 1.
        DatePickActivity picker = next(statement, DatePickActivity.class);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(year, month - 1, 1);
        // Confirming hands the month back to the statement; callers then wait for the rows to
        // change rather than asserting at once.
        picker.findViewById(R.id.repair_date_sel_ok).performClick();
    }

    /** Picks an entry of the statement's 小区 filter (position 0 is the list's header). */
    private static void pickCommunity(AccountDetailActy statement, int position) {
        // Looks up filter_three_ll from the window's decor view, so the whole screen is searched
        // rather than only the content view.
        com.lorvafen.azb.house4new.HouseTestSupport.choose(statement.getWindow().getDecorView(), R.id.filter_three_ll, position);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, or NullPointerException if the view
     * is absent.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** My page shows the keeper, the balance (the trades' money) and the hotline; the balance asks to bind a card before a withdrawal. */
    @Test
    public void myPageAndTheBalance() {
        // Built through setup so that its tabs exist before myPage taps one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = myPage(main);
        // Polled because the balance arrives after the page is shown; 1500.00 is the seeded
        // trade's money, with nothing withdrawn yet.
        waitFor(() -> shows(mine.findViewById(R.id.card_money), "1500.00元"));
        assertTrue(shows(mine, "张三"));
        assertTrue(shows(mine, "138****0001"));
        assertTrue(shows(mine, "V 2.2.1"));
        // The hotline row shows a dialog with the number and a call button instead of dialing
        // straight away.
        mine.findViewById(R.id.ll_phone).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, "请拨打4000000000"));
        assertTrue(shows(dialog, "拨打电话"));
        ShadowDialog.getLatestDialog().dismiss();

        // The balance row starts BalanceActy from the main activity, so next is asked of main.
        mine.findViewById(R.id.money).performClick();
        BalanceActy balance = next(main, BalanceActy.class);
        waitFor(() -> shows(balance.findViewById(R.id.money_value), "1500.00"));
        // No card is bound in this test, so withdrawing stops at a dialog and starts no
        // GetCashActy.
        balance.findViewById(R.id.cash).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "公寓还未绑定银行卡"));
    }

    /**
     * The statement lists the rent trade by day, and by its community (小区 filter); its detail shows house,
     * payee, renter and fees; no phone → 租客电话为空.
     */
    @Test
    public void statementRowOpensTheTradeDetail() throws Exception {
        // These give the 小区 filter its entries in a fixed order; the positions passed to
        // pickCommunity below rely on that order.
        TestBackend.post("addXiaoqu", "xname", "绿地小区", "area_id", "310115"); // the communities as the community search adds them
        TestBackend.post("addXiaoqu", "xname", "翠湖天地", "area_id", "310115");
        // A bare Activity hosts jumpIn, so next can catch the started BalanceActy without going
        // through the main screen.
        Activity host = Robolectric.setupActivity(Activity.class);
        BalanceActy.Companion.jumpIn(host, null);
        BalanceActy balance = next(host, BalanceActy.class);
        balance.findViewById(R.id.right_iv).performClick();
        AccountDetailActy statement = next(balance, AccountDetailActy.class);
        RecyclerView rows = statement.findViewById(R.id.recyclerview);
        // The seeded rent trade falls in December 2026, so that month must be picked before the
        // trade's row can show.
        pickMonth(statement, 2026, 12);
        waitFor(() -> shows(rows, "绿地小区1栋-101-王五"));
        assertTrue(shows(rows, "+1500"));
        assertTrue(shows(rows, "12月16日"));
        Thread.sleep(300); // the first page's load (this month) is in too, so a filter's reply comes last
        // Position 3 is the second community, which has no trade, so the rent row disappears;
        // position 2 is the first community and brings the row back.
        pickCommunity(statement, 3); // 全部, 绿地小区, 翠湖天地
        waitFor(() -> !shows(rows, "王五"));
        pickCommunity(statement, 2);
        waitFor(() -> shows(rows, "绿地小区1栋-101-王五"));
        // Opens the first row, the only trade left under this filter.
        rows.getChildAt(0).findViewById(R.id.content).performClick();

        TradeDetailActy detail = next(statement, TradeDetailActy.class);
        // The whole content area is searched, because the house, payee and renter sit in different
        // views.
        View shown = detail.findViewById(android.R.id.content);
        waitFor(() -> shows(shown, "绿地小区1栋101"));
        assertTrue(shows(shown, "示例公寓"));
        assertTrue(shows(shown, "王五"));
        assertTrue(shows(detail.findViewById(R.id.fee_list_content), "￥1500"));
        // The seeded renter has no phone, so the call button only shows a toast.
        detail.findViewById(R.id.phone_call).performClick();
        waitForToast("租客电话为空");
    }

    /**
     * A withdrawal from the balance (card bound, trade password) lowers it; the statement lists it
     * today with this month's money out and the balance, and opens its detail with the card; another month lists
     * nothing, the rent trade's month its rent.
     */
    @Test
    public void withdrawalLowersTheBalanceAndShowsInTheStatement() throws Exception {
        // Both are set before any screen is built, so the withdrawal gets past the card check that
        // stops it in myPageAndTheBalance.
        KnTestSupport.tradePassword(backend, "246810");
        KnTestSupport.bindCard(backend, "6222020200001234567");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = myPage(main);
        waitFor(() -> shows(mine.findViewById(R.id.card_money), "1500.00元"));
        mine.findViewById(R.id.money).performClick();
        BalanceActy balance = next(main, BalanceActy.class);
        waitFor(() -> shows(balance.findViewById(R.id.money_value), "1500.00"));
        balance.findViewById(R.id.cash).performClick();
        GetCashActy cash = next(balance, GetCashActy.class);
        assertEquals("可用余额1500.00元", text(cash, R.id.total_money));
        ((EditText) cash.findViewById(R.id.cash_value)).setText("200");
        cash.findViewById(R.id.get_cash).performClick();
        // get_cash starts the password pad, and typing all six digits submits it.
        KnTestSupport.typeDigits(next(cash, TradePswVerifyActy.class), "246810");
        waitForToast("提现申请已提交");
        // Back on the balance after the withdrawal: 1500.00 - 200 = 1300.00.
        waitFor(() -> shows(balance.findViewById(R.id.money_value), "1300.00"));

        balance.findViewById(R.id.right_iv).performClick();
        AccountDetailActy statement = next(balance, AccountDetailActy.class);
        RecyclerView rows = statement.findViewById(R.id.recyclerview);
        // The statement opens on the current month, where the withdrawal sits in the first row
        // with today's label, the day's money out and the type.
        waitFor(() -> shows(rows, "-200"));
        assertTrue(shows(rows.getChildAt(0), "今日"));
        assertTrue(shows(rows.getChildAt(0), "出账：200"));
        assertTrue(shows(rows.getChildAt(0), "提现"));
        // Totals for the shown month are printed without decimals, unlike the balance screen: 200
        // out and 1300 remaining.
        assertEquals("200", text(statement, R.id.out_total));
        assertEquals("1300", text(statement, R.id.remain));
        rows.getChildAt(0).findViewById(R.id.content).performClick();
        TradeDetailActy detail = next(statement, TradeDetailActy.class);
        // The detail's house_info carries the card; 4567 is the end of the card number bound
        // above.
        waitFor(() -> shows(detail.findViewById(R.id.house_info), "4567"));
        assertTrue(shows(detail.findViewById(R.id.money_value), "-200"));

        // November 2026 has no trades, so both month totals drop to 0, while the remaining figure
        // stays at 1300.
        pickMonth(statement, 2026, 11);
        waitFor(() -> !shows(rows, "-200"));
        assertEquals("0", text(statement, R.id.out_total));
        assertEquals("0", text(statement, R.id.income_total));
        assertEquals("1300", text(statement, R.id.remain));
        // Switching back to December brings back the rent trade, with income 1500.
        pickMonth(statement, 2026, 12);
        waitFor(() -> shows(rows, "+1500"));
        assertEquals("1500", text(statement, R.id.income_total));
    }
}
