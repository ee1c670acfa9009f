/*
 * Robolectric tests that call the JavaScript bridge object a web page reaches as AndroidFunc,
 * passing arguments encoded the way a page would. setUp starts the server, signs in, opens a web
 * activity through BaseWebActivityTest.open and fetches the bridge that the activity registered on
 * its WebView. Each test then checks what the call left behind: the next activity the page started
 * (read with next), preferences, the clipboard, spoken text, toasts or the URL the WebView loaded
 * last. tearDown resets the static result page and the SDK's paid flag, which would otherwise
 * carry over into the next test.
 */
package brameza.commerce.views;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static brameza.commerce.views.BaseWebActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.brameza.xuepay.puhsc.alipay.AliPayEntryActivity;
import com.brameza.xuepay.puhsc.icbcPay.PayResultHandler;
import com.brameza.xuepay.ui.activity.LockSettingsActivity;
import com.icbc.paysdk.ICBCAPI;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import brameza.commerce.model.UserMe;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.session.UserSessionManager;
import server.StandInServer;

/** The JS bridge AndroidFunc, called as a page's script calls it. */
@RunWith(RobolectricTestRunner.class)
public class JSOpenPageInterfaceTest {

    private StandInServer server;
    private WebBaseActivity page;
    private JSOpenPageInterface bridge;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
        SessionTestSupport.signIn(server, "2018001", "123456");
        page = BaseWebActivityTest.open();
        // The bridge instance the activity itself registered, so calls act on this page.
        bridge = (JSOpenPageInterface) shadowOf(page.webView).getJavascriptInterface("AndroidFunc");
    }

    @After
    public void tearDown() {
        server.stop();
        JSOpenPageInterface.resultPage = "";
        ICBCAPI.paid = false;
    }

    /** Starts the app's receiver that a pay SDK's answer resolves to; its class name. */
    private static String receive(Intent answer) throws Exception {
        // Resolves the answer intent through the manifest as the platform would, then builds and
        // sets up that activity with the intent so that its handling code runs.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), answer).setup();
        return name;
    }

    /** A page's argument encoding: UTF-8 in Base64 (DecodeUtils). */
    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** SynObject's instruction: URL-encoded, then encoded as every argument. */
    private void synObject(String instruction) throws Exception {
        // URL-encoding runs first, so OpenCBCPay&MERCHANTID=1 becomes OpenCBCPay%26MERCHANTID%3D1
        // before the Base64 step.
        bridge.SynObject(encode(URLEncoder.encode(instruction, "UTF-8")));
    }

    @Test
    public void openPagesOpenTheGeneralWebPage() {
        // The fields' separator is a hidden string (split("")): the URL is cut to its first letter.
        bridge.openPage(encode("PPage/Apps?id=2||0"));
        Intent opened = next(page);
        assertEquals(WebBaseActivity.class.getName(), opened.getComponent().getClassName());
        // The relative path comes back as an absolute URL on the server.
        assertTrue(opened.getStringExtra("url").startsWith(server.url()));

        // The titled variant takes more fields but opens the same activity.
        bridge.openTitlePage(encode("PPage/Apps?id=2||0||1||1||0||成绩"));
        assertEquals(WebBaseActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void openSettingSwitchesAccountOrOpensLockSettings() {
        // The lock key opens the gesture-lock settings screen.
        bridge.openSetting("brameza.gesture.lock");
        assertEquals(LockSettingsActivity.class.getName(), next(page).getComponent().getClassName());

        bridge.openSetting("brameza.gesture.switchAcc");
        assertEquals(WebLoginActivity.class.getName(), next(page).getComponent().getClassName());
        // Switching account signs out (token 0), opens the login screen and finishes the page.
        assertEquals("0", UserSessionManager.getInstance().getAccessToken());
        assertTrue(page.isFinishing());
    }

    @Test
    public void voiceTextIsSpoken() {
        // Speech starts asynchronously, hence the wait for a TextToSpeech instance.
        bridge.GetVoiceText("请出示付款码", "0");
        assertTrue(idleUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null));
        assertEquals("请出示付款码", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void queuedVoiceTextIsSpoken() {
        // The flag 1, like the 0 above, ends in the same spoken text.
        bridge.GetVoiceText("请出示付款码", "1");
        assertTrue(idleUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null));
        assertEquals("请出示付款码", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void valuesClipboardServiceCentreAndAccountAreKept() {
        bridge.saveValues("coupon", "Q1");
        assertEquals("Q1", bridge.readValues("coupon"));
        // An unknown key reads back as an empty string, not null.
        assertEquals("", bridge.readValues("none"));

        bridge.Common("6222 0200 1234");
        // Common puts its argument on the clipboard unchanged.
        assertEquals("6222 0200 1234", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        bridge.refreshServiceCenter();
        // refreshServiceCenter raises flag 1 on the controller.
        assertTrue(LoginController.getInstance().consumeFlag("1"));

        // Kept so the test can detect, by identity, when the session user is replaced.
        UserMe before = UserSessionManager.getInstance().getCurrentUser();
        bridge.giveAccount("100009");
        // The stored user changes at once, before any reload.
        assertEquals("100009", UserMe.load().getAccount());
        // the reload has made the portal's record the session user: the given account stays on it
        assertTrue(idleUntil(() -> UserSessionManager.getInstance().getCurrentUser() != before));
        assertEquals("100009", UserSessionManager.getInstance().getCurrentUser().getAccount());
        assertEquals("100009", UserMe.load().getAccount());
    }

    @Test
    public void payAndWeChatOpenTheirScreens() {
        bridge.openPay(encode("Q1|满10减2"));
        Intent pay = next(page);
        assertEquals(ScanQrcodePayActivity.class.getName(), pay.getComponent().getClassName());
        // The decoded argument splits at the bar into the coupon id and its description, with the
        // key COUPON.
        assertEquals("COUPON", pay.getStringExtra("key"));
        assertEquals("Q1", pay.getStringExtra("QuanID"));
        assertEquals("满10减2", pay.getStringExtra("content"));
        // The coupon screen opens and asks for the coupon's codes: the request stops at the app-signature check.
        assertFalse(Robolectric.buildActivity(ScanQrcodePayActivity.class, pay).setup().get().isFinishing());
        assertEquals("验证签名失败！请使用官方程序！", ShadowToast.getTextOfLatestToast());

        bridge.openWeixin("PPage/Wx?id=1");
        // The page starts a wrapper intent that carries the VIEW intent in EXTRA_INTENT. The path
        // becomes absolute and gains sourcetype with the access token.
        Intent view = next(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "PPage/Wx?id=1&sourcetype=" + UserSessionManager.getInstance().getAccessToken(),
                view.getDataString());
    }

    @Test
    public void synObjectRoutesPaymentsAndOtherApps() throws Exception {
        synObject("OpenCBCPay&MERCHANTID=1&POSID=2&PAYMENT=0.01");
        Intent ccb = next(page);
        assertEquals(SelectPayTypeForCCBActivity.class.getName(), ccb.getComponent().getClassName());
        // Everything after the instruction name goes on unchanged as params.
        assertEquals("MERCHANTID=1&POSID=2&PAYMENT=0.01", ccb.getStringExtra("params"));

        synObject("OpenOtherApp&com.example.absent&example://pay?order=7");
        // The started intent carries the instruction's last field, the link, as its data.
        assertEquals("example://pay?order=7", next(page).getDataString());

        // ICBC: the SDK's checkout answers through the app's receiver; paid, the page loads the result page given.
        String icbc = "AwakenICBCPaySDK&interfaceName=ICBC_WAPB_THIRD&interfaceVersion=1.0.0.0&tranData=abc=&merSignMsg=sig="
                + "&signMsg=RSA&shopCode=S1&totalAmount=100&wxPayId=wx1&shopName=Shop&resultPage=" + server.url() + "PPage/Paid";
        synObject(icbc);
        assertEquals(PayResultHandler.class.getName(), receive(next(page)));
        // Unpaid, the answer leaves the page where it was.
        assertNotEquals(server.url() + "PPage/Paid", shadowOf(page.webView).getLastLoadedUrl());
        // Makes the SDK's next answer report a payment.
        ICBCAPI.paid = true;
        synObject(icbc);
        assertEquals(PayResultHandler.class.getName(), receive(next(page)));
        assertEquals(server.url() + "PPage/Paid", shadowOf(page.webView).getLastLoadedUrl());
        // The SDK's Alipay pay (which nothing in the app starts) answers through AliPayEntryActivity.
        page.webView.loadUrl(server.url());
        new com.icbc.paysdk.a_2().a(page, new com.icbc.paysdk.c.f());
        assertEquals(AliPayEntryActivity.class.getName(), receive(next(page)));
        assertEquals(server.url() + "PPage/Paid", shadowOf(page.webView).getLastLoadedUrl());

        // A malformed instruction shows the (hidden) error toast.
        int shown = ShadowToast.shownToastCount();
        // The missing fields make this instruction malformed.
        synObject("AwakenICBCPaySDK&interfaceName=x");
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }
}
