/*
 * Checks that WebOpenPaymentActivity posts its param extra to the portal's QrCode/ComeQrCode
 * address. PostingWebView is installed as a Robolectric shadow, so the posted URL and body can be
 * read back without any server.
 */
package brameza.commerce.views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import brameza.commerce.api.ApiConfig;

/** The scanned pay code's payment page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingWebView.class)
public class WebOpenPaymentActivityTest {

    @Test
    public void postsTheScannedCodeToThePortal() {
        // As the pay code screen's scanner opens it.
        String param = "account=100001&sno=2018001&content=shop%253D7";
        WebOpenPaymentActivity page = Robolectric.buildActivity(WebOpenPaymentActivity.class, new Intent().putExtra("param", param)).setup().get();
        PostingWebView web = PostingWebView.of(page.webView);
        assertEquals(ApiConfig.getPortalUrl() + "QrCode/ComeQrCode", web.postedUrl);
        assertEquals(param, web.postedData);
    }
}
