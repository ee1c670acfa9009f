/*
 * Opens WebBaseActivity with the extras the JavaScript bridge sets and checks how it loads its
 * URL. A GET appends the signed-in user's request parameters to the query. A POST cuts the query
 * off the URL and sends it as the form body. PostingWebView is registered as the WebView shadow so
 * posted URLs and bodies can be read back. Other tests cover the title bar built from title extras
 * and the two ways a scan result comes back: as a load of the caller's URL, or as a POST to the QR
 * endpoint.
 */
package brameza.commerce.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import brameza.karics.library.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import brameza.commerce.R;
import brameza.commerce.component.TitleBar;
import brameza.commerce.session.RequestParams;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.utils.LanguageUtils;
import server.StandInServer;

/** The general web page: GET or POST of its URL with the user's parameters, its title bar, scan results. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingWebView.class)
public class WebBaseActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Every test signs 2018001 in first, so RequestParams carries that user's parameters.
        server = SessionTestSupport.start();
        SessionTestSupport.signIn(server, "2018001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the page with the extras the bridge's openPage/openTitlePage put. */
    private static WebBaseActivity open(Intent extras) {
        return Robolectric.buildActivity(WebBaseActivity.class, extras).setup().get();
    }

    @Test
    public void getLoadsTheUrlWithTheUsersParameters() {
        String url = server.url() + "PPage/Apps?id=2";
        WebBaseActivity page = open(new Intent().putExtra("url", url).putExtra("isPost", false));
        // The URL already contains "?id=2", so the user's parameters follow after "&".
        assertEquals(url + "&" + RequestParams.getRequestParams(), shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void postSendsTheQueryAsTheForm() {
        Intent extras = new Intent().putExtra("url", server.url() + "PPage/Pay?order=7").putExtra("isPost", true);
        PostingWebView web = PostingWebView.of(open(extras).webView);
        // The "?order=7" query is cut from the posted URL and becomes the start of the form body.
        assertEquals(server.url() + "PPage/Pay", web.postedUrl);
        assertEquals("order=7&" + RequestParams.getRequestParams(), web.postedData);

        // openTitlePage's pages carry their own parameters.
        web = PostingWebView.of(open(extras.putExtra("extra_param", "0")).webView);
        // This reuses the same Intent, now with extra_param added, so the body is only the URL's
        // own query, with no user parameters.
        assertEquals("order=7", web.postedData);
    }

    @Test
    public void postOfAUrlWithoutAQuerySendsOnlyTheUsersParameters() {
        Intent extras = new Intent().putExtra("url", server.url() + "PPage/Pay").putExtra("isPost", true);
        PostingWebView web = PostingWebView.of(open(extras).webView);
        assertEquals(server.url() + "PPage/Pay", web.postedUrl);
        // With no query in the URL, the body is only the parameters, with no leading "&".
        assertEquals(RequestParams.getRequestParams(), web.postedData);
    }

    @Test
    public void titleExtrasShowTheTitleBar() {
        WebBaseActivity page = open(new Intent().putExtra("url", server.url() + "PPage/Apps").putExtra("isPost", false)
                .putExtra("title", "0").putExtra("titletext", "成绩查询").putExtra("titlecolor", "#D61C22"));
        TitleBar bar = page.findViewById(R.id.titleBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("成绩查询", ((TextView) bar.findViewById(R.id.txtTitle)).getText().toString());
        // The titlecolor string becomes the color of the title background's ColorDrawable.
        assertEquals(Color.parseColor("#D61C22"), ((ColorDrawable) bar.findViewById(R.id.title_background_RelativeLayout).getBackground()).getColor());
    }

    @Test
    public void tappingTheTitleBarsBackImageClosesThePage() {
        WebBaseActivity page = open(new Intent().putExtra("url", server.url() + "PPage/Apps").putExtra("isPost", false)
                .putExtra("title", "0").putExtra("titletext", "成绩查询"));
        // Only the title extras are set here, with no color; the back image still closes the page.
        page.findViewById(R.id.btnLeftImageBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void scanResultsGoBackToThePage() {
        WebBaseActivity page = open(new Intent().putExtra("url", server.url() + "PPage/Apps").putExtra("isPost", false));
        JSOpenPageInterface bridge = (JSOpenPageInterface) shadowOf(page.webView).getJavascriptInterface("AndroidFunc");
        // The bridge's scan call starts CaptureActivity for request 100, with TYPE "URL" and the
        // given page in its URL extra.
        bridge.openScanFunction(server.url() + "PPage/Scan");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(100, scan.requestCode);
        assertEquals("URL", scan.intent.getStringExtra("TYPE"));

        // CaptureActivity's answer: the text, with the caller's URL or BID.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                .putExtra("result", "ABC123").putExtra("URL", scan.intent.getStringExtra("URL")));
        // A result that carries a URL extra makes the page load that URL with "?result=" and the
        // scanned text appended.
        assertEquals(server.url() + "PPage/Scan?result=ABC123", shadowOf(page.webView).getLastLoadedUrl());

        // A result with a BID and no URL extra is sent as a POST instead of a page load.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                .putExtra("result", "付款 1").putExtra("BID", "77"));
        PostingWebView web = PostingWebView.of(page.webView);
        assertEquals(server.url() + "QrCode/ComeQrCode", web.postedUrl);
        // The body holds the user's account and sno, then the scanned text form-encoded twice:
        // each % of the first pass becomes %25 and the space's + becomes %2B. The current language
        // and the bid follow.
        assertEquals("account=100001&sno=2018001&content=%25E4%25BB%2598%25E6%25AC%25BE%2B1&language=" + LanguageUtils.getInstance().getLanguage() + "&bid=77",
                web.postedData);
    }
}
