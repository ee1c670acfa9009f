/*
 * Walks the first-run profile wizard for a freshly signed-in account against a StandInServer. The
 * height, weight and steps-target screens are each built from the intent the previous screen
 * started, and the last screen starts HomeActivity once saving has finished. Signing in again
 * after clearing the static UserInfoData fields shows that the values came back from the server,
 * not from memory.
 */
package com.brameza.synjonessportsbracelet.module.login;

import static com.brameza.synjonessportsbracelet.local.SportBraceletHandlerTest.await;
import static com.brameza.synjonessportsbracelet.local.SportBraceletHandlerTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.home.HomeActivity;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SetHeightActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server instance, which tearDown stops.
        server = new StandInServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstRunWizardStoresTheProfileOnTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // signIn returns the intent of the screen that sign-in started. For this account that is
        // the height screen, which the next step builds.
        Intent toHeight = signIn(server, host, "2018001", "123456");

        // next at once, before the wheel reports its default (170 cm)
        SetHeightActivity height = Robolectric.buildActivity(SetHeightActivity.class, toHeight).setup().get();
        height.findViewById(R.id.tv_next_ash).performClick();
        Intent toWeight = shadowOf(height).getNextStartedActivity();

        SetWeightActivity weight = Robolectric.buildActivity(SetWeightActivity.class, toWeight).setup().get();
        ((WheelView) weight.findViewById(R.id.wheel_view_weight)).setSelection(35);
        // Lets the wheel's new selection reach the activity before next is tapped. Index 35 ends
        // up stored as 65 kg, as the final assertions show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        weight.findViewById(R.id.tv_next_asw).performClick();
        Intent toSteps = shadowOf(weight).getNextStartedActivity();

        SetStepsTargetActivity steps = Robolectric.buildActivity(SetStepsTargetActivity.class, toSteps).setup().get();
        steps.findViewById(R.id.tv_next_asst).performClick();
        // Saving reaches the server asynchronously, so the test waits until an activity has been
        // started before reading it.
        await(() -> shadowOf(steps).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(steps).getNextStartedActivity().getComponent().getClassName());

        // Clearing the cached profile forces the second sign-in to refill it. That sign-in now
        // skips the wizard and goes straight to HomeActivity.
        UserInfoData.height = UserInfoData.weight = UserInfoData.stepsTarget = 0;
        Intent next = signIn(server, host, "2018001", "123456");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(170, UserInfoData.height);
        assertEquals(65, UserInfoData.weight);
        assertEquals(5000, UserInfoData.stepsTarget);
    }
}
