/*
 * Robolectric tests of the pay-code screen. setUp signs in, stores a three-entry pay list and has
 * BarCodeManager cache a batch of pay codes under loadBarCodeFKM, then waits until they are
 * stored. Each opening of the screen shows the first cached code and uses it up, so tests compare
 * what is shown with the cache order that cached reads. After a minute of looper time, online
 * refreshes reach the gateway and end at the signature toast, while offline ones move on to the
 * next cached code. Posting to the server's till and door endpoints sends results back to the open
 * screen, and a scanned QR code leads to the payment page.
 */
package brameza.commerce.views;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static brameza.commerce.session.SessionTestSupport.postForm;
import static brameza.commerce.session.SessionTestSupport.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import brameza.karics.library.zxing.android.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brameza.commerce.R;
import brameza.commerce.application.XuePayApplication;
import brameza.commerce.session.BarCodeManager;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.StringUtils2;
import server.StandInServer;

/** The pay-code screen as the home tab's pay-code entry opens it (key HOME). */
@RunWith(RobolectricTestRunner.class)
public class ScanQrcodePayActivityTest {

    /** The pay list a signed-in run of the official app keeps (its request stops at the signature check here). */
    private static final String PAY_LIST = "[{\"SNAME\":\"校园卡\",\"DESCPAY\":\"校园卡余额支付\",\"VALUE\":\"000\",\"PARAM5\":\"brameza.pay.getbarcode\",\"SHOWPAY\":0},"
            + "{\"SNAME\":\"电子账户\",\"DESCPAY\":\"电子账户余额支付\",\"VALUE\":\"001\",\"PARAM5\":\"brameza.pay.getbarcode\",\"SHOWPAY\":0},"
            + "{\"SNAME\":\"银行卡\",\"DESCPAY\":\"银行卡快捷支付\",\"VALUE\":\"002\",\"PARAM5\":\"brameza.pay.getbarcode\",\"SHOWPAY\":1}]";
    /**
     * The toast that every gateway request ends with here.
     */
    private static final String SIGN_CHECK = "验证签名失败！请使用官方程序！";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
        signIn(server, "2018001", "123456");
        // Row order sets the chooser rows below; SHOWPAY 1 marks the bank card, which the chooser
        // hides.
        PreferenceUtils.putString("BARCODELIST", PAY_LIST);
        // The codes the app keeps after the signature check (BarCodeManager.prefetchBarCode hands on to this).
        BarCodeManager.getInstance().cacheBarCode("0", "000", "brameza.pay.getbarcode", "HOME", 0);
        // The result is not asserted here; setUp only waits until the codes are stored.
        idleUntil(() -> !StringUtils2.isEmpty(PreferenceUtils.getString("loadBarCodeFKM")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ScanQrcodePayActivity open(String key) {
        return open(new Intent().putExtra("key", key));
    }

    private static ScanQrcodePayActivity open(Intent intent) {
        ScanQrcodePayActivity pay = Robolectric.buildActivity(ScanQrcodePayActivity.class, intent).setup().get();
        // Runs what the screen posted during setup, so that work is done before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    /** The codes cached under a key. */
    private static List<String> cached(String key) throws Exception {
        // The cache is a JSON object whose BARCODE array keeps the codes in the order the screen
        // uses them.
        JSONArray array = new JSONObject(PreferenceUtils.getString(key)).getJSONArray("BARCODE");
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            codes.add(array.getString(i));
        }
        return codes;
    }

    private static String text(ScanQrcodePayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    @Test
    public void codesOfTheChosenAccountShowAndRefresh() throws Exception {
        List<String> codes = cached("loadBarCodeFKM");
        ScanQrcodePayActivity pay = open("HOME");
        assertEquals(codes.get(0), pay.barCodeNum);
        assertEquals("校园卡", text(pay, R.id.tv_bankcard));
        // A tap on the bar code shows it enlarged.
        pay.findViewById(R.id.img_barcode).performClick();
        // The click starts QrCodeActivity with the code as code_num.
        Intent enlarged = shadowOf(pay).getNextStartedActivity();
        QrCodeActivity big = Robolectric.buildActivity(QrCodeActivity.class, enlarged).setup().get();
        assertEquals(codes.get(0), enlarged.getStringExtra("code_num"));
        assertNotNull(((ImageView) big.findViewById(R.id.img_QRBack)).getDrawable());
        // A minute on, the screen asks the gateway for new codes: the request stops at the app-signature check.
        int toasts = ShadowToast.shownToastCount();
        // Advancing the looper clock by a minute fires the refresh; exactly one new toast shows
        // that it ended at the signature check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(SIGN_CHECK, ShadowToast.getTextOfLatestToast());

        // The chooser shows the pay types the user may choose (not the bank card, not open yet).
        pay.findViewById(R.id.ll_bankcard).performClick();
        // The chooser dialog's list, where each row's rl view is either visible or gone.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        int[] shown = new int[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = list.getAdapter().getView(i, null, list).findViewById(R.id.rl).getVisibility();
        }
        // Rows follow PAY_LIST: the campus card and e-account (SHOWPAY 0) are visible, and the
        // bank card (SHOWPAY 1) is gone.
        assertArrayEquals(new int[]{View.VISIBLE, View.VISIBLE, View.GONE}, shown);
        // Choosing row 1 switches to the e-account and asks the gateway for its codes, which gives
        // a second signature toast.
        list.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("电子账户", text(pay, R.id.tv_bankcard));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(SIGN_CHECK, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineACachedCodeShowsAndIsUsedOnce() throws Exception {
        List<String> codes = cached("loadBarCodeFKM");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network puts the screen offline.
        shadowOf(network).setActiveNetworkInfo(null);
        ScanQrcodePayActivity pay = open("HOME");
        assertEquals(codes.get(0), pay.barCodeNum);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Offline, the refresh after a minute takes the next cached code rather than asking the
        // gateway.
        assertEquals(codes.get(1), pay.barCodeNum);
        // Shown codes leave the cache: after c0 and c1 have shown, it holds c2 onward.
        assertEquals(codes.subList(2, codes.size()), cached("loadBarCodeFKM"));
        // A fresh screen continues from c2.
        assertEquals(codes.get(2), open("HOME").barCodeNum);
    }

    @Test
    public void aClosedPayScreenLeavesTheListOfOpenScreens() {
        ActivityController<ScanQrcodePayActivity> pay = Robolectric.buildActivity(ScanQrcodePayActivity.class, new Intent().putExtra("key", "HOME")).setup();
        assertTrue(XuePayApplication.activityStack.contains(pay.get()));
        // Destroying the screen must take it out of the application's activity stack.
        pay.pause().stop().destroy();
        assertFalse(XuePayApplication.activityStack.contains(pay.get()));
    }

    @Test
    public void couponCodesAreUsedFromTheEntryTheyAreCachedUnder() throws Exception {
        // A coupon's pay code (the JS bridge's openPay), cached after the signature check like the others.
        BarCodeManager.getInstance().cacheBarCode("Q1", "001", "brameza.pay.getbarcode", "COUPON", 0);
        // The coupon key stores its codes under loadBarCode, not loadBarCodeFKM.
        idleUntil(() -> !StringUtils2.isEmpty(PreferenceUtils.getString("loadBarCode")));
        List<String> codes = cached("loadBarCode");
        Intent coupon = new Intent().putExtra("key", "COUPON").putExtra("QuanID", "Q1").putExtra("content", "满10减2");
        ScanQrcodePayActivity pay = open(coupon);
        assertEquals(codes.get(0), pay.barCodeNum);
        // The coupon text replaces the account name on the label.
        assertEquals("满10减2", text(pay, R.id.tv_bankcard));
        // A second opening gets the next code, so the first one was used up.
        assertEquals(codes.get(1), open(coupon).barCodeNum);
    }

    @Test
    public void payResultFromTheServerOpensTheResultScreenWithItsAmount() throws Exception {
        ScanQrcodePayActivity pay = open("HOME");
        String code = pay.barCodeNum;
        // Only the first four characters show, followed by a mask and a tap hint; a code starting
        // 1234 shows 1234  ******  查看数字.
        assertEquals(code.substring(0, 4) + "  ******  查看数字", text(pay, R.id.tv_barcode));

        // A till takes the shown code.
        JSONObject till = new JSONObject(postForm(server.url() + "PhonePay/ScanPay", "barcode=" + code + "&amount=1234&shopno=1001"));
        assertEquals("0", till.getString("retcode"));
        ShadowActivity shadow = shadowOf(pay);
        // The server's answer reaches the screen asynchronously, so the test waits for the started
        // activity.
        assertTrue(idleUntil(() -> shadow.peekNextStartedActivity() != null));
        Intent result = shadow.getNextStartedActivity();
        assertEquals(ScanPayResultActivity.class.getName(), result.getComponent().getClassName());
        // The pay screen closes once it hands over to the result screen.
        assertTrue(pay.isFinishing());

        ScanPayResultActivity screen = Robolectric.buildActivity(ScanPayResultActivity.class, result).setup().get();
        assertEquals("￥ 12.34", ((TextView) screen.findViewById(R.id.tv_payMoney)).getText().toString());
        assertEquals("第一食堂", ((TextView) screen.findViewById(R.id.tv_shopName)).getText().toString());
    }

    @Test
    public void aDoorTakingTheCodeOpensTheDoorScreen() throws Exception {
        ScanQrcodePayActivity pay = open("HOME");
        postForm(server.url() + "PhonePay/OpenDoor", "barcode=" + pay.barCodeNum + "&doorno=2001");
        assertTrue(idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null));
        Intent door = shadowOf(pay).getNextStartedActivity();
        assertEquals(OpenDoorSucActivity.class.getName(), door.getComponent().getClassName());
        // The timestamp extra begins with brameza_0.
        assertTrue(door.getStringExtra("timestamp").startsWith("brameza_0"));
    }

    @Test
    public void scannedCodeReachesThePaymentPage() throws Exception {
        ScanQrcodePayActivity pay = open("HOME");
        pay.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(pay).getNextStartedActivityForResult();
        // Cleared so that the later peek sees only the payment page's intent.
        shadowOf(pay).clearNextStartedActivities();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The camera sees a till's QR code.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode("pay://till/1001?amount=500", BarcodeFormat.QR_CODE, 300, 300);
        // Sized as an NV21 frame, the default preview format: a width*height luminance plane plus
        // half as much again for colour. Filling it with 255 makes it white.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                // Copies the 300 by 300 QR modules into the luminance plane at offset 20,20, black
                // for set modules; the preview must be at least 320 pixels each way.
                frame[(y + 20) * size.width + x + 20] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // A decoded frame finishes the capture screen.
        assertTrue(capture.isFinishing());

        // Hands the capture result back as the pay screen's activity result.
        shadowOf(pay).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertTrue(idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null));
        Intent payment = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebOpenPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("account=100001&sno=2018001&content=pay%253A%252F%252Ftill%252F1001%253Famount%253D500", payment.getStringExtra("param"));
        // The payment page opens on it (it posts the param to the portal; WebView loads nothing here).
        assertFalse(Robolectric.buildActivity(WebOpenPaymentActivity.class, payment).setup().get().isFinishing());
    }
}
