/*
 * Tests the compound field, whose picker searches compounds by keyword within the field's area.
 * setUp seeds two compounds in the backend, and search opens the picker and submits a keyword
 * through the search box. Each test then checks a found row, the text shown when nothing matches,
 * or that a field without an area starts no picker.
 */
package com.lorvafen.azb.view;

import static com.lorvafen.azb.TestBackend.post;
import static com.lorvafen.azb.view.ViewTestSupport.host;
import static com.lorvafen.azb.view.ViewTestSupport.inHost;
import static com.lorvafen.azb.view.ViewTestSupport.open;
import static com.lorvafen.azb.view.ViewTestSupport.tapRow;
import static com.lorvafen.azb.view.ViewTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.TestBackend;
import com.lorvafen.azb.http.beans.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Compounds searched by name within an area, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchPickTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Of the two seeded compounds, only 西溪花园 matches the keyword 西溪 used below.
        post("addXiaoqu", "xname", "西溪花园");
        post("addXiaoqu", "xname", "翠苑一区");
    }

    /**
     * Opens the picker from the field's content view and fires the search as the keyboard's search
     * key would. Results arrive later, so callers have to wait on the screen.
     */
    private static XiaoquSelectActivity search(Activity host, String keyword) throws Exception {
        host.findViewById(R.id.content).performClick();
        final XiaoquSelectActivity screen = open(host, XiaoquSelectActivity.class).get();
        EditText search = (EditText) screen.findViewById(R.id.search);
        search.setText(keyword);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    @Test
    public void compoundFieldShowsTheCompoundFound() throws Exception {
        Activity host = host();
        XiaoquSelectView field = inHost(host, new XiaoquSelectView(host));
        // The area is set before the picker opens; without one, the field only shows a toast, as
        // the last test shows.
        field.setArea(new Config("西湖区", "330106"));

        final XiaoquSelectActivity screen = search(host, "西溪");
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        // A single match gives an adapter count of 4, which counts rows other than compounds.
        // Waiting on that count waits for the search answer.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        // Position 1 is the one matching compound.
        assertEquals("西溪花园", tapRow(list, 1));

        assertEquals("西溪花园", ((TextView) host.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void noCompoundFoundShowsTheServiceText() throws Exception {
        Activity host = host();
        XiaoquSelectView field = inHost(host, new XiaoquSelectView(host));
        field.setArea(new Config("西湖区", "330106"));

        final XiaoquSelectActivity screen = search(host, "天堂苑");
        // The no-data text is looked up repeatedly until it exists, once the search has answered.
        waitUntil(() -> screen.findViewById(R.id.no_data_tv) != null);
        assertEquals("没有您所需的小区，请联系示例客服：000-12345678。我们将帮你从后台添加",
                ((TextView) screen.findViewById(R.id.no_data_tv)).getText().toString());
        // The check is on the text's parent, the container that is shown when nothing is found.
        assertEquals(View.VISIBLE, ((View) screen.findViewById(R.id.no_data_tv).getParent()).getVisibility());
    }

    @Test
    public void noAreaYetAsksForOne() {
        Activity host = host();
        // setArea is never called here, so the field has no area.
        inHost(host, new XiaoquSelectView(host));
        host.findViewById(R.id.content).performClick();
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        // No picker screen was started.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
