/*
 * Feeds raw reply text into ApiCallback's string listener and checks what JSON, if any, it hands
 * to onSuccess.
 */
package brameza.commerce.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Text replies that are not plain JSON objects. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    private JSONObject reply(String text) {
        // Starts as a non-null empty object, so a null result proves onSuccess was called with
        // null rather than skipped.
        JSONObject[] got = {new JSONObject()};
        new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                got[0] = response;
            }

            @Override
            public void onError(VolleyError error) {
            }
        }.createStringListener().onResponse(text);
        return got[0];
    }

    @Test
    public void ansDataRepliesAndShortCodesBecomeJson() throws Exception {
        // An ans_data= prefix is dropped, an array is put under data and an object is used as it
        // is; a short plain text such as abc12 comes back under authcode, and a longer non-JSON
        // text gives null.
        assertEquals(2, reply("ans_data=[1,2]").getJSONArray("data").length());
        assertEquals("ok", reply("ans_data={\"r\":\"ok\"}").getString("r"));
        assertEquals("abc12", reply("abc12").getString("authcode"));
        assertNull(reply("not json and longer than seven"));
    }
}
