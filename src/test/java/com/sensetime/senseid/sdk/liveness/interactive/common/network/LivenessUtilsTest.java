/*
 * Sends liveness requests through LivenessUtils to a local StandInServer, whose URL is set as the
 * API URL before each test, and checks each HttpResult's code and JSON body.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.network;

import static org.junit.Assert.assertEquals;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LivenessUtilsTest {

    private StandInServer server;
    /**
     * An empty anonymous subclass creates the instance, which works whether or not LivenessUtils
     * is abstract.
     */
    private final LivenessUtils utils = new LivenessUtils() {
    };

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        LivenessUtils.setApiUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void antihackJudgesTheFramesSent() throws Exception {
        HttpResult result = utils.requestAntihack("xuepay-liveness-key", "xuepay-liveness-secret", "froeu4\nfuoci8\njijbt0");
        assertEquals(ResultCode.OK, result.resultCode);
        // The body is parsed as JSON and must hold passed set to true for the three frames sent.
        assertEquals(true, new JSONObject(result.response).getBoolean("passed"));
    }

    @Test
    public void livenessDataGetsItsId() throws Exception {
        HttpResult result = utils.requestLivenessID("xuepay-liveness-key", "xuepay-liveness-secret", "frame1\nframe2");
        assertEquals(ResultCode.OK, result.resultCode);
        // The returned id must equal the MD5 of the exact data string sent, computed with the
        // library's own StringUtil.
        assertEquals(com.sensetime.senseid.sdk.liveness.interactive.common.util.StringUtil.md5("frame1\nframe2"), new JSONObject(result.response).getString("id"));
    }

    @Test
    public void wrongSecretIsReportedAsKeyError() {
        HttpResult result = utils.requestAntihack("xuepay-liveness-key", "wrong", "frame1\nframe2");
        // A wrong secret comes back as the key-and-secret result code, not as an exception.
        assertEquals(ResultCode.ERROR_API_KEY_SECRET, result.resultCode);
    }
}
