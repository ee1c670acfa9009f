package brameza.commerce.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brameza.commerce.R;

/** The advert page: the banner's link, titled with the page's own title. */
@RunWith(RobolectricTestRunner.class)
public class WebAdvertActivityTest {

    @Test
    public void loadsTheAdvertAndShowsItsTitle() {
        // As the home banner opens an advert's PARAM1.
        String url = "http://127.0.0.1:1/PPage/Advert?id=1";
        WebAdvertActivity page = Robolectric.buildActivity(WebAdvertActivity.class, new Intent().putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());

        // The title comes only from the chrome client's callback, which the test fires by hand.
        shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "春季招聘会");
        assertEquals("春季招聘会", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
    }
}
