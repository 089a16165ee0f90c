package com.lorvafen.azb.house4new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseAddHouse;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.view.WheelSelectView;
import com.lorvafen.azb.view.wheelview.WheelSelectViewActy;

import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.base.GlobalConfig;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.response.RspLogin;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.backend.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.Disposable;

/** Test helpers: the stand-in with the seed account logged in as the login screen does it; waiting for replies. */
public final class HouseTestSupport {
    private HouseTestSupport() {
    }

    public static BackendStandIn loggedIn() throws Exception {
        BackendStandIn backend = TestBackend.start();
        String[] account = backend.account();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", account[0]);
        params.put("password", account[1]);
        final boolean[] done = {false};
        HttpImp.login(params, new BaseObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                new RspLogin().parseResult(s);
                done[0] = true;
            }

            @Override
            public void onComplete() {
            }
        });
        waitUntil(() -> done[0]);
        GlobalConfig config = HouseTestSupport.<Response<GlobalConfig>>request(HttpImp::getConfig).getData();
        LoginGlobal.getInstance().setGlobalConfig(config);
        return backend;
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The text of the last toast, plain or (ToastUtils) in its own view; waits for one to be shown. */
    static String waitToast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Calls one of the app's HttpImp requests and hands back its reply, to put data in place. */
    public interface Call<T> {
        void run(BaseObserver<T> observer);
    }

    public static <T> T request(Call<T> call) {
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

    /** The texts of the shown TextViews under a view, joined by "|" (a list's rows as its window lays them out). */
    public static String texts(android.view.View root) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(android.view.View v, StringBuilder out) {
        if (v == null || v.getVisibility() != android.view.View.VISIBLE || v.getHeight() == 0) return; // not seen
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** A finger on the window of the given view through the given window points: down at the first, moving, up at the last. */
    static void finger(android.view.View window, int[]... points) {
        android.view.View root = window.getRootView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, points[i][0], points[i][1], 0));
        }
        // a list's row takes its tap once the press has shown
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
    }

    /** A point of a view in its window, at the given fraction of its width, halfway down. */
    static int[] at(android.view.View v, float x) {
        int[] point = new int[2];
        v.getLocationInWindow(point);
        return new int[] {point[0] + (int) (v.getWidth() * x), point[1] + v.getHeight() / 2};
    }

    /** Picks an entry of a drop-down filter (HouseFieldWithIdSelectPop) under a view; position 0 is the list's header. */
    public static void choose(android.view.View bar, int filter, int position) {
        bar.findViewById(filter).performClick();
        ((android.widget.ListView) popup().getContentView().findViewById(R.id.listview)).performItemClick(null, position, position);
    }

    /**
     * The first room's row on the house tab (分散式) of a new main screen, its cell tapped so that its panel
     * shows what it offers.
     */
    public static android.view.View firstRoomPanel() {
        android.support.v4.app.FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.v7.widget.RecyclerView rows = houseTab(main).findViewById(R.id.fss_layout).findViewById(R.id.jzs_recyclerview);
        waitUntil(() -> { // the clock moves on too, for replies that come later on it (the lease tests' scheduler)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            return rows.getChildCount() > 0;
        });
        rows.getChildAt(0).findViewById(R.id.left_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return rows.getChildAt(0);
    }

    /** The house tab's view inside the main screen. */
    public static android.view.View houseTab(android.support.v4.app.FragmentActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseFragmentNew) return f.getView();
        }
        throw new AssertionError("no house tab");
    }

    /** Types a low–high pair into a range field (floors, area, rent). */
    static void range(Activity screen, int id, String low, String high) {
        type(screen, id, low);
        ((EditText) screen.findViewById(id).findViewById(R.id.all_floor)).setText(high);
    }

    /** The community 翠湖天地 (xiaoqu_id 1) as step 1 hands it on to the next add steps. */
    static HouseXiaoqu pickedXiaoqu() {
        HouseXiaoqu xiaoqu = new HouseXiaoqu();
        xiaoqu.xiaoqu_id = "1";
        xiaoqu.xiaoqu_name = "翠湖天地";
        return xiaoqu;
    }

    /** 房间信息 of a shared house numbered so in 翠湖天地, with as many rooms as step 2 hands on. */
    static HouseFSSRoomInfoActy roomsScreen(String number, String rooms) {
        HashMap<String, String> params = new HashMap<>(); // what step 2 passes on
        params.put("xiaoqu_id", "1");
        params.put("xiaoqu_name", "翠湖天地");
        params.put("h_number", number);
        params.put("room", rooms);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HouseFSSRoomInfoActy.class);
        intent.putExtra("params", params);
        intent.putExtra("xiaoqu", pickedXiaoqu());
        HouseFSSRoomInfoActy screen = Robolectric.buildActivity(HouseFSSRoomInfoActy.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // its window lays the rows out
        return screen;
    }

    /**
     * 完成 on 房间信息 (saved with 新增合租房源成功): the house tab it opens on 分散式, once its title reads so;
     * gives the texts its list shows.
     */
    static String doneToHouseTab(HouseFSSRoomInfoActy rooms, String title) {
        ShadowToast.reset();
        rooms.findViewById(R.id.complish).performClick();
        assertEquals("新增合租房源成功", waitToast());
        Intent[] back = {null};
        waitUntil(() -> (back[0] = shadowOf(rooms).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), back[0].getComponent().getClassName());
        assertEquals(2, back[0].getIntExtra("toHouseType", 0));
        android.view.View tab = houseTab(Robolectric.buildActivity(MainActivity.class).setup().newIntent(back[0]).get());
        TextView shown = tab.findViewById(R.id.center_tv);
        waitUntil(() -> title.equals(shown.getText().toString()));
        return texts(tab.findViewById(R.id.fss_layout));
    }

    /**
     * 继续录入 on a house's last add step (saved with the given toast), each choice of the popup it shows in turn:
     * 同小区 → step 2 in the same community, 其他小区 → the community list, 取消 → the house tab (分散式).
     */
    static void continueChoices(Activity screen, String saved, int addType) {
        Intent same = continueTo(screen, R.id.same_xiaoqu);
        assertEquals(saved, waitToast());
        assertEquals(HouseFSSAddInfoActy.class.getName(), same.getComponent().getClassName());
        assertEquals(addType, same.getIntExtra("add_type", 0));
        assertEquals("翠湖天地", ((HouseXiaoqu) same.getSerializableExtra("xiaoqu")).xiaoqu_name);
        Intent other = continueTo(screen, R.id.another_xiaoqu);
        assertEquals(HouseAddFSSXiaoquListActy.class.getName(), other.getComponent().getClassName());
        assertEquals(addType, other.getIntExtra("add_type", 0));
        Intent tab = continueTo(screen, R.id.cancle);
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(2, tab.getIntExtra("toHouseType", 0));
    }

    private static Intent continueTo(Activity screen, int choice) {
        screen.findViewById(R.id.continue_input).performClick();
        waitUntil(() -> popup() != null && popup().isShowing());
        String shown = texts(popup().getContentView());
        if (!shown.contains("同小区|其他小区|取消|")) throw new AssertionError(shown);
        popup().getContentView().findViewById(choice).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    static android.widget.PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types into a form field's input box. */
    static void type(Activity screen, int fieldId, String text) {
        ((EditText) screen.findViewById(fieldId).findViewById(R.id.content)).setText(text);
    }

    /** Opens a wheel field's picker and confirms the entries it starts on. */
    static void pick(Activity screen, WheelSelectView field) {
        field.findViewById(R.id.content).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(WheelSelectViewActy.class, intent).setup().get();
        picker.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A whole-rent house put in through the app's own requests of the add steps; gives its h_id. */
    static String wholeHouse(String number) {
        Map<String, String> add = place(number);
        add.put("room", "2");
        add.put("hall", "1");
        add.put("toilet", "1");
        add.put("acreage", "80");
        add.put("floor_low", "5");
        add.put("floor_altogether", "18");
        String hId = HouseTestSupport.<Response<HouseAddHouse>>request(o -> HttpImp.addHouse(add, o)).getData().h_id;
        Map<String, String> perfect = new HashMap<>();
        perfect.put("h_id", hId);
        perfect.put("r_rent", "4500");
        perfect.put("r_deposit", "4500");
        perfect.put("r_pay", "3");
        perfect.put("r_bet", "1");
        perfect.put("r_rental_status", "1");
        HouseTestSupport.<Response<HouseAddHouse>>request(o -> HttpImp.perfectHouse(perfect, o));
        return hId;
    }

    /** A shared house (3栋1单元) with rooms A, B … at the given rents, as step 3 of adding one sends it. */
    static void sharedHouse(String number, String... rents) {
        Map<String, String> add = place(number);
        StringBuilder rooms = new StringBuilder();
        for (int i = 0; i < rents.length; i++) {
            rooms.append(i == 0 ? "[" : ",").append("{\"r_name\":\"").append((char) ('A' + i))
                    .append("\",\"r_rent\":\"").append(rents[i]).append("\"}");
        }
        add.put("rooms", rooms.append("]").toString());
        HouseTestSupport.<com.lorvafen.azb.net.response.ResponseNoData>request(o -> HttpImp.addShareHouse(add, o));
    }

    /** Where the add steps put a house: 翠湖天地 (xiaoqu_id 1) 3栋1单元, the given number. */
    private static Map<String, String> place(String number) {
        Map<String, String> add = new HashMap<>();
        add.put("xiaoqu_id", "1");
        add.put("xiaoqu_name", "翠湖天地");
        add.put("h_building", "3");
        add.put("h_unit", "1");
        add.put("h_number", number);
        return add;
    }
}
