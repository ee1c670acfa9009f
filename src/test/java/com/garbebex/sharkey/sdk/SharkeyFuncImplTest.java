/*
 * Checks the SDK's start-up order under Robolectric: test mode is switched on before init receives
 * the Application, and after that the singleton's scan, connection and command objects work with
 * no band attached.
 */
package com.garbebex.sharkey.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.garbebex.sharkey.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharkeyFuncImplTest {

    /** The app's start: test mode, init with the Application, then the API objects. */
    @Test
    public void initRunsWithoutDevice() {
        Application app = RuntimeEnvironment.getApplication();
        SdkConf.enableTestMode(true);
        SharkeyFuncImpl.init(app);
        ISharkeyFunc func = SharkeyFuncImpl.getIns();

        assertEquals(1, SdkConf.getExeMode());
        assertSame(app, AppContext.getContext());
        assertNotNull(func.scan());
        assertEquals(0, func.conn().getConnStatus());
        // With nothing paired, the connection status reads 0 and a step query returns -1004
        // instead of throwing.
        assertEquals(-1004, func.comm().getPedo(1).getRes());
    }
}
