/*
 * Walks school selection from start to finish. SelectSchoolActivity starts SchoolListActivity for
 * a result, the picked row is handed back, and the chosen school's profile loads. Loading that
 * profile sets the button text and the login type. Confirming then stores the school id and
 * finishes with a result. A second test shows that confirming with no school picked changes
 * nothing. Each test runs against its own StandInServer, with no sign-in.
 */
package brameza.commerce.views.select_school;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import brameza.commerce.R;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.utils.PreferenceUtils;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SelectSchoolActivityTest {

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
    public void theSchoolPickedInTheListIsTheOneWhoseConfigLoads() {
        SelectSchoolActivity screen = Robolectric.buildActivity(SelectSchoolActivity.class).setup().get();
        screen.findViewById(R.id.select_school).performClick();
        // The list launch is polled for rather than expected straight after the click.
        assertTrue(idleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult list = shadowOf(screen).getNextStartedActivityForResult();
        // The screen asks for the list with request code 777. receiveResult below answers that
        // same request.
        assertEquals(777, list.requestCode);

        // The list is built from the intent the screen started, so it gets that intent's extras.
        SchoolListActivity schools = Robolectric.buildActivity(SchoolListActivity.class, list.intent).setup().get();
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText appends any views whose text matches the school name. rows therefore
        // stays empty until the server's list has been shown, and the first match is the one
        // clicked.
        assertTrue(idleUntil(() -> {
            schools.getWindow().getDecorView().findViewsWithText(rows, "第二示例大学", View.FIND_VIEWS_WITH_TEXT);
            return !rows.isEmpty();
        }));
        rows.get(0).performClick();
        assertTrue(idleUntil(schools::isFinishing));

        // Robolectric does not pass results between activities by itself, so receiveResult hands
        // the list's result intent back to the screen.
        shadowOf(screen).receiveResult(list.intent, Activity.RESULT_OK, shadowOf(schools).getResultIntent());
        // The profile load is awaited on AppConfig2's singleton, whose school id becomes the
        // picked school's once loading finishes.
        assertTrue(idleUntil(() -> "9910387".equals(AppConfig2.getInstance().schoolProfile.getSchoolId())));
        assertEquals("第二示例大学", ((Button) screen.findViewById(R.id.select_school)).getText().toString());
        // Loading the picked school's profile also writes login_type to the preferences, before
        // any confirm.
        assertEquals("2", PreferenceUtils.getString("login_type"));

        screen.findViewById(R.id.login_view).performClick();
        assertTrue(idleUntil(screen::isFinishing));
        // School_id is written only when the choice is confirmed. The result intent also carries
        // web=true.
        assertEquals("9910387", PreferenceUtils.getString("School_id"));
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("web", false));
    }

    @Test
    public void confirmingWithoutASchoolKeepsTheScreen() {
        SelectSchoolActivity screen = Robolectric.buildActivity(SelectSchoolActivity.class).setup().get();
        screen.findViewById(R.id.login_view).performClick();
        // Idling runs anything the click posted, so the checks below see its full effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // An unset School_id reads back as an empty string.
        assertEquals("", PreferenceUtils.getString("School_id"));
    }
}
