/*
 * Opens HouseSearchActy with houseType 0 and checks its 集中式 / 分散式 chooser. The popup cannot be
 * reached through the screen's view tree, so field reads private fields by reflection: first
 * housePop from the screen, then popupWindow from that object.
 */
package com.lorvafen.azb.house4new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvafen.azb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The house search from the statistics page (type 0): a 集中式 / 分散式 chooser, 集中式 first, switches the kind searched. */
@RunWith(RobolectricTestRunner.class)
public class SearchTypeTest {

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    @Test
    public void chooserStartsOnCentralizedAndSwitchesToScattered() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseSearchActy.class);
        intent.putExtra("houseType", 0);
        HouseSearchActy screen = Robolectric.buildActivity(HouseSearchActy.class, intent).setup().get();
        TextView house = screen.findViewById(R.id.house);
        assertEquals(View.VISIBLE, house.getVisibility());
        assertEquals("集中式", house.getText().toString());

        house.performClick();
        PopupWindow pop = field(field(screen, "housePop"), "popupWindow");
        assertTrue(pop.isShowing());
        ListView list = pop.getContentView().findViewById(R.id.listview);
        // Offsetting by the header count makes + 1 the second data entry, which is 分散式.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        // Running posted main-thread work lets the label update before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分散式", house.getText().toString());
    }
}
