/*
 * Checks two things under Robolectric. Starting the application registers it as the instance that
 * getInstance2 returns and leaves ApiConfig's address 3 at the local URL asserted. The static
 * activity list keeps one entry per activity and is emptied by finishAllActivities.
 */
package brameza.commerce.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brameza.commerce.api.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class XuePayApplicationTest {

    @Test
    public void theMainProcessStartsTheServicesAndReadsTheSetting() {
        assertSame(RuntimeEnvironment.getApplication(), XuePayApplication.getInstance2());
        // The address is on the local machine, port 8089, so index 3 has to be set while the
        // application starts, before any request runs.
        assertEquals("http://127.0.0.1:8089/campus_server/sys_config/findschoolconfig.do", ApiConfig.getApiUrl(3));
    }

    @Test
    public void finishAllActivitiesFinishesEachAddedActivityOnce() {
        // The list is static: screens of earlier tests in this JVM may still be on it.
        XuePayApplication.activityStack.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        XuePayApplication.addActivity(activity);
        // Adding the same activity a second time must not make a second entry, so the list size
        // stays at 1.
        XuePayApplication.addActivity(activity);
        assertEquals(1, XuePayApplication.activityStack.size());
        // The argument is the activity that was added; the asserts below show it is finished all
        // the same and the list ends empty.
        XuePayApplication.finishAllActivities(activity);
        assertTrue(activity.isFinishing());
        assertTrue(XuePayApplication.activityStack.isEmpty());
    }
}
