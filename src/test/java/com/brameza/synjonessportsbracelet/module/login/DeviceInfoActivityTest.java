/*
 * Drives the device details screen from a SharkeyBean passed in its intent. The serial number,
 * name and connection state appear in their text views, and an EventBus Message posted later
 * replaces the state text. Destroying the activity leaves it unregistered from the default
 * EventBus. The controller is kept so the test can end the lifecycle itself, and the Message must
 * be run on the main looper before the new text is read.
 */
package com.brameza.synjonessportsbracelet.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.bean.SharkeyBean;
import com.brameza.synjonessportsbracelet.module.util.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DeviceInfoActivityTest {

    /**
     * Returns the current text of the view with this id as a String, so text set as any
     * CharSequence compares equal to a literal.
     */
    private static String text(DeviceInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheScannedBraceletAndFollowsItsConnectState() {
        SharkeyBean bean = new SharkeyBean();
        bean.setTypeName("手环");
        bean.setSerNum("SN0001");
        bean.setName("Sharkey-01");
        bean.setConnectState("未连接");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceInfoActivity.class)
                .putExtra(Constants.DEVICEINFOACTIVITY_SHARKEY, bean);
        ActivityController<DeviceInfoActivity> controller = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup();
        DeviceInfoActivity activity = controller.get();

        assertEquals("SN0001", text(activity, R.id.tv_device_serial_number));
        assertEquals("Sharkey-01", text(activity, R.id.tv_device_name));
        assertEquals("未连接", text(activity, R.id.tv_device_conn_state));

        // The what code selects the connection-state update, and obj carries the text that
        // replaces the state taken from the bean.
        Message message = Message.obtain();
        message.what = Constants.UPDATE_DEVICEINFO_UI;
        message.obj = "已连接";
        EventBus.getDefault().post(message);
        // Runs the work queued on the main thread, so the posted update has reached the view
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已连接", text(activity, R.id.tv_device_conn_state));

        controller.destroy();
        assertEquals(false, EventBus.getDefault().isRegistered(activity));
    }
}
