/*
 * Opens the school list against a StandInServer and checks several things: the order of the two
 * schools served, filtering by typed text, the pick returned to the caller, and the toast shown
 * when the server is down. idleUntil comes from SessionTestSupport and its result is asserted
 * true, so a condition that never holds fails the test.
 */
package brameza.commerce.views;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import brameza.commerce.R;
import brameza.commerce.model.SortModel;
import brameza.commerce.session.SessionTestSupport;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SchoolSelectActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theListIsSortedByPinyinFilteredAndGivesThePickedSchool() {
        SchoolSelectActivity screen = Robolectric.buildActivity(SchoolSelectActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_schoollist);
        // The adapter is set only once the list has loaded, so a non-null adapter marks the end of
        // the load.
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("第二示例大学", name(list, 0));
        assertEquals("示例学院", name(list, 1));

        ((EditText) screen.findViewById(R.id.filter_edit)).setText("shi");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("示例学院", name(list, 0));

        // Clicking the first filtered row finishes the screen and returns that school's schoolId
        // and schoolname extras.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(screen.isFinishing());
        assertEquals("9910386", shadowOf(screen).getResultIntent().getStringExtra("schoolId"));
        assertEquals("示例学院", shadowOf(screen).getResultIntent().getStringExtra("schoolname"));
    }

    @Test
    public void deletingACharacterOfTheFilterShowsTheSchoolsTheShorterTextMatches() {
        SchoolSelectActivity screen = Robolectric.buildActivity(SchoolSelectActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_schoollist);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        EditText filter = screen.findViewById(R.id.filter_edit);

        filter.setText("学院");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("示例学院", name(list, 0));

        // delete(1, 2) removes the second character and leaves "学". Both school names contain it,
        // so both rows come back in their sorted order.
        filter.getText().delete(1, 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("第二示例大学", name(list, 0));
        assertEquals("示例学院", name(list, 1));
    }

    @Test
    public void aListThatCannotLoadSaysSo() {
        // With the server stopped before the screen starts, the load fails and the test waits for
        // a toast with exactly that text.
        server.stop();
        Robolectric.buildActivity(SchoolSelectActivity.class).setup();
        assertTrue(idleUntil(() -> "当前网络不可用".equals(ShadowToast.getTextOfLatestToast())));
    }

    private static String name(ListView list, int position) {
        // Builds a fresh row view for the position and reads the school name from its
        // tv_selectSchool text.
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_selectSchool)).getText().toString();
    }
}
