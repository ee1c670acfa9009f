/*
 * Drives the static device-server request helpers against a local StandInServer. setUp points
 * SdkConf at the server's URL in test mode and initialises the SDK, and tearDown resets the URL to
 * null and stops the server. Each helper returns the server's result code as a string, with 0000
 * on success.
 */
package com.garbebex.sharkey.sdk.request;

import static org.junit.Assert.assertEquals;

import com.garbebex.sharkey.sdk.SdkConf;
import com.garbebex.sharkey.sdk.SharkeyFuncImpl;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The device server calls of sdk.request on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceRequestTest {

    private static final String PKG = "brameza.commerce";

    private static final String SIGN = "3f1c";

    private static final String DEVICE = "SK0207000001";

    private static final String TOKEN = "5A3C9E71";

    private StandInServer server;

    @Before
    public void setUp() throws IOException {
        server = new StandInServer(0);
        SdkConf.enableTestMode(true);
        SdkConf.setServerUrl(server.url());
        SharkeyFuncImpl.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        SdkConf.setServerUrl(null);
        server.stop();
    }

    @Test
    public void bindCheckAndUnbind() throws Throwable {
        // The check answers 2003 before binding and again after unbinding, and 0000 only between
        // the two, so the order of these five calls matters.
        assertEquals("2003", CheckDeviceValidityRequest.checkDeviceValidity(DEVICE, TOKEN, "xuepay", PKG, SIGN));
        assertEquals("0000", BindDeviceRequest.bindDevice(DEVICE, TOKEN, PKG, "xuepay", SIGN, SdkConf.getSdkVersion()));
        assertEquals("0000", CheckDeviceValidityRequest.checkDeviceValidity(DEVICE, TOKEN, "xuepay", PKG, SIGN));
        assertEquals("0000", UnbindDeviceRequest.unbindDevice(DEVICE, TOKEN, "xuepay", PKG, SIGN));
        assertEquals("2003", CheckDeviceValidityRequest.checkDeviceValidity(DEVICE, TOKEN, "xuepay", PKG, SIGN));
    }

    @Test
    public void sdkAuthAndDeviceInfoUpload() throws Throwable {
        assertEquals("0000", SdkAuthRequest.auth(PKG, SIGN, "xuepay"));
        // Auth passes for PKG, while a different package name with the same signature gets 1001.
        assertEquals("1001", SdkAuthRequest.auth("other.app", SIGN, "xuepay"));
        BindDeviceRequest.bindDevice(DEVICE, TOKEN, PKG, "xuepay", SIGN, SdkConf.getSdkVersion());
        // The upload runs after the same device and token have been bound.
        assertEquals("0000", DeviceInfoUploadRequest.uploadDeviceInfo(DEVICE, TOKEN, "xuepay", PKG, SIGN, "我的手环", "B3"));
    }

    @Test
    public void wrongTokenIsRefused() throws Throwable {
        // A token other than TOKEN makes the bind fail with 2001.
        assertEquals("2001", BindDeviceRequest.bindDevice(DEVICE, "00000000", PKG, "xuepay", SIGN, "1.0.0"));
    }
}
