/*
 * Opens a house's detail screen and checks its values, its popup menu's reservation and delete
 * actions, and the house tab's count after deletion. The first test reaches the detail through the
 * tab row's panel. The second starts it with jumpIn from a row item built by hand. Both tests
 * confirm deletion in a dialog and then poll the same MainActivity's tab until its count reads 0.
 */
package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.houseTab;
import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.sharedHouse;
import static com.lorvafen.azb.house4new.HouseTestSupport.texts;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitToast;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static com.lorvafen.azb.house4new.HouseTestSupport.wholeHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseStatus;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** A house under renovation opened from its panel (房源详情): its values, no reservation, then deleted; a shared house deleted with its rooms. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest {

    @Test
    public void renovatingHouseShowsRefusesReservationAndIsDeleted() throws Exception {
        loggedIn();
        // The status 2 is set before any screen opens; the test expects it to make 添加预定 refused
        // with 装修中不可添加预定 later on.
        Map<String, String> p = new HashMap<>();
        p.put("r_ids", wholeHouse("701"));
        p.put("r_rental_status", "2");
        HouseTestSupport.<ResponseNoData>request(o -> HttpImp.changeRentalStatus(p, o));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = houseTab(main).findViewById(R.id.fss_layout);
        waitUntil(() -> texts(list).contains("1单元701"));
        RecyclerView rows = list.findViewById(R.id.jzs_recyclerview);
        // left_ll opens the row's panel; only then is layout_detail tapped, and the start it
        // causes is read off MainActivity's shadow.
        rows.getChildAt(0).findViewById(R.id.left_ll).performClick();
        // Called for its effect alone, as firstRow in the list tests does, before the same row is
        // read again.
        texts(list);
        rows.getChildAt(0).findViewById(R.id.layout_detail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        HouseFSSDetailActy detail = Robolectric.buildActivity(HouseFSSDetailActy.class, intent).setup().get();
        assertEquals("701", ((TextView) detail.findViewById(R.id.center_tv)).getText().toString());
        EditText rent = detail.findViewById(R.id.rent_money).findViewById(R.id.content);
        // The detail's values arrive after setup, so the rent field is polled.
        waitUntil(() -> "4500".equals(rent.getText().toString()));
        assertTrue(texts(detail.findViewById(R.id.house_num)), texts(detail.findViewById(R.id.house_num)).contains("701"));

        // right_iv opens a popup menu, whose view is taken from the latest popup window the
        // application's shadow records.
        detail.findViewById(R.id.right_iv).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.add_appoint).performClick();
        assertEquals("装修中不可添加预定", waitToast());

        // The menu is opened again for the delete action, and its view is read afresh from the
        // newest popup window.
        detail.findViewById(R.id.right_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.delete_house).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定删除房源吗？\n删除后数据不可恢复",
                ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
        // Confirming makes the detail finish, and the tab, built before the detail opened, must
        // drop to 0 houses.
        confirm.findViewById(R.id.dialog_right).performClick();
        waitUntil(detail::isFinishing);
        TextView title = houseTab(main).findViewById(R.id.center_tv);
        waitUntil(() -> "分散式房源(0)".equals(title.getText().toString()));
    }

    @Test
    public void sharedHouseDeletedTakesItsRooms() throws Exception {
        loggedIn();
        // Two rooms are made, 502-A and 502-B, so the deletion must remove more than one row.
        sharedHouse("502", "1500", "1600");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = houseTab(main).findViewById(R.id.fss_layout);
        waitUntil(() -> texts(list).contains("1单元502-A") && texts(list).contains("1单元502-B"));

        HouseStatus.HouseStatusInner house = new HouseStatus.HouseStatusInner(); // the house itself, as its row hands it on
        // The id is the first entry houseIndex returns, the only house at this point, and it also
        // serves as r_id.
        house.h_id = HouseTestSupport.<Response<HouseStatus>>request(o -> HttpImp.houseIndex(new HashMap<>(), o))
                .getData().data_list.get(0).h_id;
        house.r_id = house.h_id;
        house.h_number = "502";
        house.lease_mode = "2";
        // jumpIn starts the detail from MainActivity, so its intent is read off that activity's
        // shadow.
        HouseFSSDetailActy.jumpIn(main, house);
        HouseFSSDetailActy detail = Robolectric.buildActivity(HouseFSSDetailActy.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.right_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.delete_house).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertEquals("删除成功", waitToast());
        TextView title = houseTab(main).findViewById(R.id.center_tv);
        waitUntil(() -> "分散式房源(0)".equals(title.getText().toString()));
        // No row with a 502 room suffix may remain.
        assertTrue(texts(list), !texts(list).contains("502-"));
    }
}
