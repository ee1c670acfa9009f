/*
 * Runs the SharkeyUtils held by MyApplication against Wristband objects that are started and
 * advertised through Bands. Each test scans for a band, pairs with it, and then reads or writes
 * data through SharkeyUtils, comparing the results with the band's own fields. The scan and pair
 * helpers turn listener callbacks into blocking queues, so the test thread can wait on them with
 * timeouts. Each test assigns utils itself, and tearDown uses it to disconnect.
 */
package com.brameza.synjonessportsbracelet.module.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.garbebex.sharkey.Bands;
import com.garbebex.sharkey.sdk.Sharkey;
import com.garbebex.sharkey.sdk.SharkeyFuncImpl;
import com.garbebex.sharkey.sdk.api.comm.bean.AlarmBean;
import com.garbebex.sharkey.sdk.api.comm.bean.PedoData;
import com.garbebex.sharkey.sdk.api.conn.IScanListener;
import com.garbebex.sharkey.sdk.api.pedo.bean.SportsRes;
import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDataBean;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wristband.Wristband;

@RunWith(RobolectricTestRunner.class)
public class SharkeyUtilsTest {

    private SharkeyUtils utils;

    @After
    public void tearDown() throws InterruptedException {
        utils.disConn(null);
        // Waits on the SDK's own connection object until it reports status 0, so the next test's
        // scan starts from a disconnected SDK.
        Bands.awaitStatus(SharkeyFuncImpl.getIns().conn(), 0);
    }

    /** The app confirms the fixed code "5050"; the SDK draws the code the band shows from 1000-9999. */
    @Test
    public void codePairingConfirmsOnly5050() throws InterruptedException {
        Wristband band = Bands.b3();
        Bands.start(band);
        utils = MyApplication.getInstance().getSharkeyUtils();
        // Three callbacks are awaited because a mismatched code produces three. When the codes
        // match, only two arrive, and pair returns after its ten-second wait runs out.
        List<String> calls = pair(scan(band), 3);

        // Either outcome can happen in a given run. The expected callbacks, the paired flag and
        // the status therefore all follow from the code the band actually showed.
        boolean shown5050 = "5050".equals(band.shownCode);
        assertEquals(shown5050 ? Arrays.asList("normalModeNumcodeSucc", "normalModePairConfirmSucc")
                : Arrays.asList("normalModeNumcodeSucc", "normalModePairConfirmFail", "pairFail"), calls);
        assertEquals(shown5050, band.paired);
        assertEquals(shown5050 ? 1 : 2, utils.getConnStatus());
    }

    @Test
    public void stepsComeBackAsTheBandHoldsThemAndFeedTheAnalysis() throws InterruptedException {
        connect(scan(safeB3()));
        List<PedoData> days = utils.getPedo(7);

        assertEquals(7, days.size());
        assertEquals(1200, days.get(0).getRunNumData());
        assertEquals(6400, days.get(0).getWalkNumData());
        assertEquals(900, days.get(6).getRunNumData());
        // With 1200 run steps and 6400 walk steps, the analysis counts 1200 + 6400 = 7600 steps.
        // Distance and calories also depend on the 170 and 60 passed here.
        SportsRes sports = utils.analysisPedoData(days.get(0), 170, 60);
        assertEquals(7600, sports.getSteps());
        assertEquals(5841, sports.getDistance());
        assertEquals(226, sports.getCalorie());
    }

    @Test
    public void sleepComesBackAsTheBandHoldsItAndFeedsTheAnalysis() throws InterruptedException {
        Wristband band = safeB3();
        connect(scan(band));
        SleepDataBean sleep = utils.getSleepData();

        // The raw bytes come back unchanged. The start time is the band's sleepStart in minutes,
        // multiplied by 60000 to give milliseconds.
        assertArrayEquals(band.sleep, sleep.getRawData());
        assertEquals(new Date(band.sleepStart * 60000L), sleep.getStartMinutes());
        sleep = utils.analysisSleepData(sleep);
        // The analysis splits the record into 50 deep, 60 light and 15 awake minutes, 125 minutes
        // in all.
        assertEquals(50, sleep.getDeepMinutes());
        assertEquals(60, sleep.getLightMinutes());
        assertEquals(15, sleep.getAwakeMinutes());
    }

    @Test
    public void stepGoalIsWrittenToTheBand() throws InterruptedException {
        Wristband band = safeB3();
        connect(scan(band));
        assertTrue(utils.smsPedoAim(8000));
        assertEquals(8000, band.stepGoal);
    }

    @Test
    public void alarmIsWrittenInTheFirstSlotAndTheOthersCleared() throws InterruptedException {
        Wristband band = safeB3();
        connect(scan(band));
        AlarmBean alarm = new AlarmBean();
        alarm.setEnabled(1);
        alarm.setHours(7);
        alarm.setMinutes(30);
        alarm.setRepeatMode((byte) 0x1F);

        assertTrue(utils.setAlarm(Collections.singletonList(alarm)));
        // The expected bytes form four five-byte slots, each led by its slot number 1 to 4. Slot 1
        // holds enabled 1, hour 7, minute 30 and repeat mask 0x1F, and slots 2 to 4 hold zeros
        // after their number.
        assertArrayEquals(new byte[] {1, 1, 7, 30, 0x1F, 2, 0, 0, 0, 0, 3, 0, 0, 0, 0, 4, 0, 0, 0, 0}, band.alarms);
    }

    @Test
    public void batteryLevelOrTheSdkResultCode() throws InterruptedException {
        connect(scan(safeB3()));
        assertEquals(85, utils.queryElecQuantity());

        utils.disConn(null);
        Bands.awaitStatus(SharkeyFuncImpl.getIns().conn(), 0);
        // Once the band is disconnected, the call returns the SDK's negative result code instead
        // of a level. Callers must therefore not treat every return value as a battery percentage.
        assertEquals(-1004, utils.queryElecQuantity());
    }

    /** A B3 in safe mode, in range of the SDK the app started; pairing it needs no code. */
    private Wristband safeB3() {
        Wristband band = Bands.b3();
        band.commMode = 2;
        Bands.start(band);
        utils = MyApplication.getInstance().getSharkeyUtils();
        return band;
    }

    private void connect(Sharkey sharkey) throws InterruptedException {
        // A safe-mode pairing reports a single success callback, so pair waits for one call rather
        // than the three used in code pairing.
        assertEquals(Collections.singletonList("safeModeNumcodeSucc"), pair(sharkey, 1));
        // Waits for the SDK to report status 1, so the data calls that follow run against a
        // connected band.
        Bands.awaitStatus(SharkeyFuncImpl.getIns().conn(), 1);
    }

    private Sharkey scan(Wristband band) throws InterruptedException {
        BlockingQueue<Sharkey> found = new LinkedBlockingQueue<>();
        utils.scan(new IScanListener() {
            @Override
            public List<String> exceptMac() {
                return Collections.emptyList();
            }

            @Override
            public void onScan(Sharkey sharkey, int status) {
                // Callbacks that carry no device are ignored, so only found devices are queued.
                if (sharkey != null) {
                    found.add(sharkey);
                }
            }
        });
        // The listener is registered before the band advertises, so the advertisement arrives
        // while the scan is already listening.
        Bands.advertise(band);
        // poll returns null if nothing is found within one second, and the assertion below then
        // fails.
        Sharkey sharkey = found.poll(1, TimeUnit.SECONDS);
        assertNotNull(sharkey);
        return sharkey;
    }

    /** Pairs through SharkeyUtils; returns the names of the first {@code calls} pair result callbacks. */
    private List<String> pair(Sharkey sharkey, int calls) throws InterruptedException {
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        // The result listener is a dynamic proxy that records the name of every method called on
        // it, whatever the method, and returns null.
        utils.pair(sharkey, utils.new SharkeyPairListener(), (SharkeyUtils.OnSharkeyPairResultListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {SharkeyUtils.OnSharkeyPairResultListener.class},
                (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
        List<String> got = new ArrayList<>();
        // Stops after collecting the requested number of names, or as soon as ten seconds pass
        // without a new callback.
        for (String call; got.size() < calls && (call = heard.poll(10, TimeUnit.SECONDS)) != null; ) {
            got.add(call);
        }
        return got;
    }
}
