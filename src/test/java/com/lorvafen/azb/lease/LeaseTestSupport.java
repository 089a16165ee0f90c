package com.lorvafen.azb.lease;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.response.RspLogin;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.backend.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.Disposable;

/** Test helpers: the seed account signed in as the login screen does it (login, then getConfig); replies; screens. */
final class LeaseTestSupport {
    private LeaseTestSupport() {
    }

    /** The config lists the login fetched (getConfig). */
    static com.lorvafen.azb.base.GlobalConfig config;

    static BackendStandIn signedIn() throws Exception {
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(s -> new LaterOnMain());
        BackendStandIn backend = TestBackend.start();
        String[] account = backend.account();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", account[0]);
        params.put("password", account[1]);
        new RspLogin().parseResult(LeaseTestSupport.<String>request(o -> HttpImp.login(params, o)));
        config = LeaseTestSupport.<Response<com.lorvafen.azb.base.GlobalConfig>>request(HttpImp::getConfig).getData();
        LoginGlobal.getInstance().setGlobalConfig(config);
        return backend;
    }

    /** After each test: replies go to the main thread at once again, as other areas' tests expect. */
    static void done() {
        io.reactivex.android.plugins.RxAndroidPlugins.reset();
    }

    /**
     * The app's replies reach the main thread a little later (50 ms of the test clock), as from a real server: a
     * phone has laid a new screen out (its first frame) before the screen's first reply comes in.
     */
    static final class LaterOnMain extends io.reactivex.Scheduler {
        private final io.reactivex.Scheduler main =
                io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper());

        @Override
        public Worker createWorker() {
            final Worker w = main.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, java.util.concurrent.TimeUnit unit) {
                    return w.schedule(run, unit.toMillis(delay) + 50, java.util.concurrent.TimeUnit.MILLISECONDS);
                }

                @Override
                public void dispose() {
                    w.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return w.isDisposed();
                }
            };
        }
    }

    /** A lease registered for a room through the app's own call, with what 租客登记 posts for that contract kind. */
    static String addLease(String name, String phone, String start, String end, String rent, String signType) {
        return addLease(name, phone, start, end, rent, signType, "h-1");
    }

    static String addLease(String name, String phone, String start, String end, String rent, String signType,
                           String house) {
        Map<String, String> p = new HashMap<>();
        p.put("sign_type", signType);
        p.put("renterphone", phone);
        p.put("rentername", name);
        p.put("renteridcard", "310101199001011234");
        p.put("periodstart", start);
        p.put("periodend", end);
        p.put("ctype", "1");
        p.put("pay_method", "1");
        p.put("rental", rent);
        p.put("deposit", rent);
        p.put("pay_type", "1");
        p.put("pay_day", "1");
        String[] kind = "1".equals(signType)
                ? new String[]{"sign_template", "1", "sign_charges", "", "sign_furniture", "", "sign_other_condition", ""}
                : new String[]{"contractimgs", "", "note", "", "idcard_type", "1"};
        for (int i = 0; i < kind.length; i += 2) {
            p.put(kind[i], kind[i + 1]);
        }
        p.put("houseid", house);
        p.put("roomid", house);
        return LeaseTestSupport.<Response<com.lorvafen.azb.lease.beans.LeaseContract>>request(
                o -> HttpImp.addLeaseContract(p, o)).getData().ct_id;
    }

    /** A bill added to a lease through the app's own call, with what 添加账单 posts (seed items 1/11 房租, 2/21 水费); its bid. */
    static String addBill(String ct, String chargeOne, String chargeType, String money) {
        Map<String, String> p = new HashMap<>();
        p.put("ct_id", ct);
        p.put("charge_one", chargeOne);
        p.put("charge_type", chargeType);
        p.put("pay_money", money);
        p.put("pay_date", "2026-01-05");
        p.put("note", "");
        return LeaseTestSupport.<Response<String>>request(o -> HttpImp.addBill(p, o)).getData();
    }

    /**
     * A whole-rent house put in through the app's own requests of the house add steps (its name 幸福小区1栋101室),
     * with the floor price a price-limited salesman's form sends; its h_id.
     */
    static String addHouse(String lowRent) {
        Map<String, String> add = new HashMap<>();
        add.put("xiaoqu_id", "1");
        add.put("xiaoqu_name", "幸福小区");
        add.put("h_building", "1");
        add.put("h_number", "101");
        String hId = LeaseTestSupport.<Response<com.lorvafen.azb.house4new.bean.HouseAddHouse>>request(
                o -> HttpImp.addHouse(add, o)).getData().h_id;
        Map<String, String> perfect = new HashMap<>();
        perfect.put("h_id", hId);
        perfect.put("r_rent", "4500");
        perfect.put("r_low_rent", lowRent);
        LeaseTestSupport.<Response<com.lorvafen.azb.house4new.bean.HouseAddHouse>>request(o -> HttpImp.perfectHouse(perfect, o));
        return hId;
    }

    /** Receipts confirmed on a lease's bills through the app's own call (确认收款): charge name, amount, ... */
    static void receive(String ct, String... chargeMoney) {
        Map<String, String> q = new HashMap<>();
        q.put("ct_id", ct);
        java.util.List<com.lorvafen.azb.lease.beans.LeaseBill> bills = LeaseTestSupport.
                <Response<com.lorvafen.azb.lease.beans.LeaseBillPlan>>request(o -> HttpImp.getBillList(q, o)).getData().list;
        StringBuilder paid = new StringBuilder();
        for (int i = 0; i < chargeMoney.length; i += 2) {
            for (com.lorvafen.azb.lease.beans.LeaseBill b : bills) {
                if (b.charge_name.equals(chargeMoney[i])) {
                    paid.append(paid.length() == 0 ? "[" : ",").append("{\"bid\":\"").append(b.bid)
                            .append("\",\"pay_money\":\"").append(chargeMoney[i + 1]).append("\"}");
                    break;
                }
            }
        }
        Map<String, String> p = new HashMap<>();
        p.put("ct_id", ct);
        p.put("pay_date", "2026-01-01");
        p.put("pay_type", "1");
        p.put("bill", paid + "]");
        LeaseTestSupport.<com.lorvafen.azb.net.response.ResponseNoData>request(o -> HttpImp.confirmPay(p, o));
    }

    /** The text of the dialog on top, and its right button. */
    static android.app.Dialog dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The row at a position of a list, scrolled into view as the user does. */
    static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through only after that). */
    static void tap(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The payment code and link as the tenant is shown them once a registration or a new bill is done: the payment QR
     * code the server serves (Glide's image, not its error image), and 微信 handing the payment link to WeChat's SDK
     * (which finds no WeChat app here) instead of 分享的链接不存在.
     */
    static void paymentCodeAndLinkShown(Activity screen) {
        android.widget.ImageView code = screen.findViewById(com.lorvafen.azb.R.id.iv_code);
        waitUntil(() -> code.getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable);
        org.robolectric.shadows.ShadowLog.clear();
        tap(screen.findViewById(com.lorvafen.azb.R.id.wechat));
        org.junit.Assert.assertFalse(toasts().contains("分享的链接不存在"));
        org.junit.Assert.assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed for wechat app signature check failed")));
    }

    /** Waits until a toast with this text has been shown (blankj ToastUtils puts its text in a view of its own). */
    static void waitToast(String text) {
        waitUntil(() -> toasts().contains(text));
    }

    static java.util.List<String> toasts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() instanceof android.widget.TextView) {
                texts.add(((android.widget.TextView) t.getView()).getText().toString());
            } else if (t.getView() != null) {
                android.widget.TextView tv = t.getView().findViewById(android.R.id.message);
                if (tv != null) texts.add(tv.getText().toString());
            }
            if (ShadowToast.getTextOfLatestToast() != null) texts.add(ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }

    interface Call<T> {
        void run(BaseObserver<T> observer);
    }

    /** Calls one of the app's HttpImp requests and hands back its reply, to put data in place. */
    static <T> T request(Call<T> call) {
        final Object[] reply = {null};
        call.run(new BaseObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T t) {
                reply[0] = t;
            }

            @Override
            public void onComplete() {
            }
        });
        waitUntil(() -> reply[0] != null);
        @SuppressWarnings("unchecked") T t = (T) reply[0];
        return t;
    }

    /** The user taps a date field and picks a day in the date picker. */
    static void pickDate(com.lorvafen.azb.view.DateSelectView field, int year, int month, int day) {
        pickDate(field.findViewById(com.lorvafen.azb.R.id.start_date), java.time.LocalDate.of(year, month, day));
    }

    /** The user taps a date (one end of a range field) and picks a day in the date picker. */
    static void pickDate(android.view.View date, java.time.LocalDate day) {
        tap(date);
        com.lorvafen.azb.view.DatePickActivity picker = open(com.lorvafen.azb.view.DatePickActivity.class);
        ((android.widget.DatePicker) picker.findViewById(com.lorvafen.azb.R.id.date_picker))
                .updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        tap(picker.findViewById(com.lorvafen.azb.R.id.repair_date_sel_ok));
    }

    /** The user taps a wheel field and confirms the first entry of the wheel. */
    static void pickFirst(com.lorvafen.azb.view.WheelSelectView field) {
        tap(field.findViewById(com.lorvafen.azb.R.id.content));
        com.lorvafen.azb.view.wheelview.WheelSelectViewActy picker = open(com.lorvafen.azb.view.wheelview.WheelSelectViewActy.class);
        tap(picker.findViewById(com.lorvafen.azb.R.id.confirm));
    }

    static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** A plain screen to start the lease screens from, as the app's own screens do. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the app asked to start last (from any screen or the application), started as Android would. */
    static <A extends Activity> A open(Class<A> screen) {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + screen.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
