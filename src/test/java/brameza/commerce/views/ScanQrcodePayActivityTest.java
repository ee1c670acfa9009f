package brameza.commerce.views;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static brameza.commerce.session.SessionTestSupport.postForm;
import static brameza.commerce.session.SessionTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import brameza.commerce.R;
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
            + "{\"SNAME\":\"电子账户\",\"DESCPAY\":\"电子账户余额支付\",\"VALUE\":\"001\",\"PARAM5\":\"brameza.pay.getbarcode\",\"SHOWPAY\":0}]";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
        signIn(server, "2018001", "123456");
        PreferenceUtils.putString("BARCODELIST", PAY_LIST);
        // The codes the app keeps after the signature check (BarCodeManager.prefetchBarCode hands on to this).
        BarCodeManager.getInstance().cacheBarCode("0", "000", "brameza.pay.getbarcode", "HOME", 0);
        idleUntil(() -> !StringUtils2.isEmpty(PreferenceUtils.getString("loadBarCodeFKM")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ScanQrcodePayActivity open(String key) {
        ScanQrcodePayActivity pay = Robolectric.buildActivity(ScanQrcodePayActivity.class, new Intent().putExtra("key", key)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    @Test
    public void payResultFromTheServerOpensTheResultScreenWithItsAmount() throws Exception {
        ScanQrcodePayActivity pay = open("HOME");
        String code = pay.barCodeNum;
        assertEquals(code.substring(0, 4) + "  ******  查看数字", ((TextView) pay.findViewById(R.id.tv_barcode)).getText().toString());

        // A till takes the shown code.
        JSONObject till = new JSONObject(postForm(server.url() + "PhonePay/ScanPay", "barcode=" + code + "&amount=1234&shopno=1001"));
        assertEquals("0", till.getString("retcode"));
        ShadowActivity shadow = shadowOf(pay);
        assertTrue(idleUntil(() -> shadow.peekNextStartedActivity() != null));
        Intent result = shadow.getNextStartedActivity();
        assertEquals(ScanPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(pay.isFinishing());

        ScanPayResultActivity screen = Robolectric.buildActivity(ScanPayResultActivity.class, result).setup().get();
        assertEquals("￥ 12.34", ((TextView) screen.findViewById(R.id.tv_payMoney)).getText().toString());
        assertEquals("第一食堂", ((TextView) screen.findViewById(R.id.tv_shopName)).getText().toString());
    }
}
