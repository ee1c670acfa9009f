/*
 * Tests the device screen in both of its states, and the two ways to bind a device when none is
 * bound: scanning a QR code and choosing one from a Bluetooth LE search. choose() opens the device
 * screen and taps an entry. scan() feeds the app's camera scanner a preview frame built in code
 * and passes its result back. assertBound() waits for the screen that follows the server's reply
 * and checks that it shows the device bound. AppConfig.baseUrl points at a local StandInServer,
 * and the adminInfo preference device_info decides which layout is shown.
 */
package com.sollator.zqxy.ui;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import brameza.karics.library.zxing.android.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sollator.mylibrary.R;
import com.sollator.zqxy.common.AppConfig;
import com.sollator.zqxy.zxing.zxing.activity.ScanActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OtherChoseActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        // As MainUserActivity takes it from its app_url extra.
        AppConfig.baseUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void boundDeviceShowsAndItsImageOpensOtherActivity() {
        // Storing device_info before the activity is built makes it open in the bound layout, with
        // the stored FJName as the project name.
        RuntimeEnvironment.getApplication().getSharedPreferences("adminInfo", Context.MODE_PRIVATE).edit()
                .putString("device_info", "{\"FJName\":\"3号楼饮水机\",\"DevDescript\":\"一层东\"}").commit();
        OtherChoseActivity activity = Robolectric.buildActivity(OtherChoseActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_binded).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_unbind).getVisibility());
        assertEquals("3号楼饮水机", ((TextView) activity.findViewById(R.id.project_name)).getText().toString());
        activity.findViewById(R.id.device_state_img).performClick();
        assertEquals(OtherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening OtherActivity also finishes this screen.
        assertTrue(activity.isFinishing());
    }

    /** Opens the device screen without a bound device and taps the entry; returns the screen it opens. */
    private static <T extends Activity> T choose(int entry, Class<T> screen) {
        OtherChoseActivity chose = Robolectric.buildActivity(OtherChoseActivity.class).setup().get();
        // Precondition: with no device_info stored, the unbind layout and its entries are showing.
        assertEquals(View.VISIBLE, chose.findViewById(R.id.layout_unbind).getVisibility());
        chose.findViewById(entry).performClick();
        // The next screen is built from the intent the tap started, so it gets exactly the extras
        // the app sent.
        return Robolectric.buildActivity(screen, shadowOf(chose).getNextStartedActivity()).setup().get();
    }

    /** The app's scanner, opened by the scan screen, sees a QR code with this text and hands it back. */
    private static void scan(ScanActivity scan, String text) throws Exception {
        // The scan screen must have started the scanner for a result; clearing the list afterwards
        // means later getNextStartedActivity calls only see what the result leads to.
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).clearNextStartedActivities();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        // The scanner keeps its Camera in a private field named camera, read by reflection to
        // reach Robolectric's camera shadow.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // An NV21 preview frame holds width times height luminance bytes plus half as many chroma
        // bytes; for 640 by 480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 255 everywhere gives a white background in the luminance plane.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                // Each QR module goes into the luminance plane shifted 20 pixels down and right,
                // black where the module is set, so the preview must be at least 220 pixels each
                // way.
                frame[(y + 20) * size.width + x + 20] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        // Delivers the frame as if the camera had produced it, so the scanner decodes the code
        // from it.
        shadowOf(camera).invokePreviewCallback(frame);
        // Hands the scanner's result code and intent back to the scan screen as its activity
        // result.
        shadowOf(scan).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** The screen the choosing screen opened once the server answered: the device screen, showing it bound. */
    private static void assertBound(Activity choosing, String name, String description) {
        // assertTrue fails if idleUntil gives up before the choosing screen has started its next
        // activity.
        assertTrue(idleUntil(() -> shadowOf(choosing).peekNextStartedActivity() != null));
        OtherChoseActivity chose = Robolectric.buildActivity(OtherChoseActivity.class,
                shadowOf(choosing).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, chose.findViewById(R.id.layout_binded).getVisibility());
        assertEquals(name, ((TextView) chose.findViewById(R.id.project_name)).getText().toString());
        assertEquals(description, ((TextView) chose.findViewById(R.id.project_address)).getText().toString());
    }

    @Test
    public void scannedDeviceCodeBindsTheDevice() throws Exception {
        ScanActivity scan = choose(R.id.bath_chose_scan, ScanActivity.class);
        // YS0301 is a code the server knows, and it maps to the device checked below.
        scan(scan, "YS0301");
        assertBound(scan, "3号楼饮水机", "一层东");
    }

    @Test
    public void unknownDeviceCodeIsRefused() throws Exception {
        ScanActivity scan = choose(R.id.bath_chose_scan, ScanActivity.class);
        scan(scan, "YS9999");
        // An unknown code produces a toast, stores no device_info and opens no other screen.
        assertTrue(idleUntil(() -> "该设备未登记".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("adminInfo", Context.MODE_PRIVATE).contains("device_info"));
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void deviceFoundBySearchBindsWhenChosen() {
        SearchBratheDeviceActivity search = choose(R.id.bath_chose_search, SearchBratheDeviceActivity.class);
        // A device in range advertises its code as its name.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = bluetooth.getRemoteDevice("C0:FF:EE:00:05:01");
        shadowOf(device).setName("YS0501");
        // Every LE scan callback the search screen registered gets the device, with RSSI -60 and
        // an empty scan record.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(bluetooth).getLeScanCallbacks()) {
            callback.onLeScan(device, -60, new byte[0]);
        }
        // Idling runs what the callbacks posted to the main thread, so the found device reaches
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(R.id.device_list);
        assertEquals(1, list.getCount());
        // Tapping the only row binds that device and opens the device screen.
        shadowOf(list).performItemClick(0);
        assertBound(search, "5号楼饮水机", "一层西");
    }
}
