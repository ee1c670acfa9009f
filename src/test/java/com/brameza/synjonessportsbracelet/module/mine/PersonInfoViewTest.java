/*
 * Exercises the profile settings screen of account 2018002 against a StandInServer. Each row opens
 * an editor, a wheel choice is saved with the editor's right-hand button, and the editor finishes
 * once the save succeeds. A second sign-in after clearing UserInfoData checks what the server
 * kept. An invalid token checks that a refused save leaves both the value and the editor in place.
 */
package com.brameza.synjonessportsbracelet.module.mine;

import static com.brameza.synjonessportsbracelet.local.SportBraceletHandlerTest.await;
import static com.brameza.synjonessportsbracelet.local.SportBraceletHandlerTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.login.UserInfoData;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PersonInfoViewTest {

    private StandInServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Sign-in fills UserInfoData, including the height the settings screen shows as 175cm,
        // before any test builds its screens.
        signIn(server, host, "2018002", "654321");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the editor from its row, turns the wheel to index and saves; returns the editor. Both
     * clicks wait a second: Tools.isFastClick lets a click through only a second after the last.
     */
    private Activity edit(PersonInfoView settings, int row, int wheel, int index) throws Exception {
        Thread.sleep(1000);
        settings.findViewById(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The row names the editor's class in its intent, so the helper builds whichever editor
        // that row starts.
        Activity editor = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName()), intent).setup().get();
        ((WheelView) editor.findViewById(wheel)).setSelection(index);
        // Advances the main looper so the wheel's selection is handled before the save button is
        // checked and tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
        View save = editor.findViewById(R.id.btnRight);
        // Fails early if the editor does not show its save button after the change.
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        return editor;
    }

    @Test
    public void eachEditorSavesOnTheServer() throws Exception {
        PersonInfoView settings = Robolectric.buildActivity(PersonInfoView.class).setup().get();
        assertEquals("175cm", ((TextView) settings.findViewById(R.id.sg_tv)).getText().toString());

        Activity height = edit(settings, R.id.rl_height, R.id.wheel_view_height, 80);
        // Saving runs asynchronously and the editor finishes once it succeeds, so waiting on
        // isFinishing keeps the three edits in order.
        await(height::isFinishing);
        Activity weight = edit(settings, R.id.rl_weight, R.id.wheel_view_weight, 40);
        await(weight::isFinishing);
        Activity steps = edit(settings, R.id.rl_sporttarget, R.id.wheel_view_steps, 5);
        await(steps::isFinishing);
        // The cached height changes as soon as its save succeeds, without a new sign-in.
        assertEquals(180, UserInfoData.height);

        // Clearing the cache makes the next sign-in reload the profile from the server. Wheel
        // index 80 comes back as 180 cm, index 40 as 70 kg and index 5 as 10000 steps.
        UserInfoData.height = UserInfoData.weight = UserInfoData.stepsTarget = 0;
        signIn(server, host, "2018002", "654321");
        assertEquals(180, UserInfoData.height);
        assertEquals(70, UserInfoData.weight);
        assertEquals(10000, UserInfoData.stepsTarget);
    }

    @Test
    public void refusedSaveKeepsTheValueAndTheEditor() throws Exception {
        // This replaces the token set in setUp, so the screens still open normally but the server
        // refuses the save.
        UserInfoData.token = "expired";
        PersonInfoView settings = Robolectric.buildActivity(PersonInfoView.class).setup().get();
        Activity height = edit(settings, R.id.rl_height, R.id.wheel_view_height, 80);

        // The refusal is reported by a toast after the asynchronous save, so the test waits for
        // the toast before checking any state.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("失败, 请重试登录已失效", ShadowToast.getTextOfLatestToast());
        // The cached height keeps the 175 set by sign-in, and the editor stays open so the user
        // can try again.
        assertEquals(175, UserInfoData.height);
        assertEquals(false, height.isFinishing());
    }
}
