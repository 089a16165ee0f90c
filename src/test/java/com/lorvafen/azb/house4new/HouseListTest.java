package com.lorvafen.azb.house4new;

import static com.lorvafen.azb.house4new.HouseTestSupport.houseTab;
import static com.lorvafen.azb.house4new.HouseTestSupport.loggedIn;
import static com.lorvafen.azb.house4new.HouseTestSupport.request;
import static com.lorvafen.azb.house4new.HouseTestSupport.texts;
import static com.lorvafen.azb.house4new.HouseTestSupport.waitUntil;
import static com.lorvafen.azb.house4new.HouseTestSupport.wholeHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.response.ResponseNoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** H2 and H4 on the house tab (分散式): the rent-status filter, and 解除装修 from a room's panel. */
@RunWith(RobolectricTestRunner.class)
public class HouseListTest {

    private View tab;
    private TextView title;

    private String[] twoHousesOneWithStatus(String status) throws Exception {
        loggedIn();
        String[] ids = {wholeHouse("701"), wholeHouse("702")};
        Map<String, String> p = new HashMap<>();
        p.put("r_ids", ids[0]);
        p.put("r_rental_status", status);
        HouseTestSupport.<ResponseNoData>request(o -> HttpImp.changeRentalStatus(p, o));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = houseTab(main);
        title = tab.findViewById(R.id.center_tv);
        waitUntil(() -> "分散式房源(2)".equals(title.getText().toString()));
        return ids;
    }

    private View firstRow() {
        texts(tab.findViewById(R.id.fss_layout));
        return ((RecyclerView) tab.findViewById(R.id.fss_layout).findViewById(R.id.jzs_recyclerview)).getChildAt(0);
    }

    @Test
    public void rentStatusFilterKeepsMatchingRooms() throws Exception {
        twoHousesOneWithStatus("4");
        View bar = tab.findViewById(R.id.fss_layout);
        bar.findViewById(R.id.filter_three_ll).performClick();
        ListView choices = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview);
        choices.performItemClick(null, 4, 4); // after the list's header: 待出租, 装修中, 已预定, 已出租
        waitUntil(() -> "分散式房源(1)".equals(title.getText().toString()));
        assertEquals("已出租", ((TextView) bar.findViewById(R.id.filter_three_tv)).getText().toString());
        String list = texts(bar);
        assertTrue(list, list.contains("1单元701") && !list.contains("1单元702"));
    }

    @Test
    public void endingRenovationAsksThenTheRoomIsVacant() throws Exception {
        twoHousesOneWithStatus("2");
        firstRow().findViewById(R.id.left_ll).performClick();
        View row = firstRow();
        assertTrue(texts(row), texts(row).contains("1单元701"));
        TextView action = row.findViewById(R.id.add_appoint);
        assertEquals("解除装修", action.getText().toString());
        action.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认解除装修吗？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_right).performClick();

        waitUntil(() -> firstRow().findViewById(R.id.bottom_rl).getVisibility() != View.VISIBLE);
        firstRow().findViewById(R.id.left_ll).performClick();
        assertEquals("添加预定", ((TextView) firstRow().findViewById(R.id.add_appoint)).getText().toString());
    }
}
