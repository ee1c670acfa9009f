/*
 * Exercises the command API against a Wristband object that each test both drives and inspects.
 * Bands.start wires an SDK to the band, Bands.pair connects it, and each test compares the
 * returned result code with the fields the band recorded. JUnit builds a new instance per test, so
 * the field initialisers give every test its own band and SDK. tearDown disconnects and waits for
 * status 0, so no connection outlives a test.
 */
package com.garbebex.sharkey.sdk.api.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.garbebex.sharkey.Bands;
import com.garbebex.sharkey.sdk.ISharkeyFunc;
import com.garbebex.sharkey.sdk.api.comm.bean.AlarmBean;
import com.garbebex.sharkey.sdk.api.comm.bean.ElecQuantityRes;
import com.garbebex.sharkey.sdk.api.comm.bean.PedoData;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wristband.Wristband;

@RunWith(RobolectricTestRunner.class)
public class SharkeyCommApiImplTest {

    private final Wristband band = Bands.b3();

    private final ISharkeyFunc sdk = Bands.start(band);

    private final ISharkeyCommApi comm = sdk.comm();

    @After
    public void tearDown() throws InterruptedException {
        sdk.conn().disConnect();
        // Blocks until the connection API reports status 0, so the test ends only once the
        // disconnect has taken effect.
        Bands.awaitStatus(sdk.conn(), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void alarmRepeatWithTheWholeHighNibbleIsRefused() {
        AlarmBean alarm = new AlarmBean();
        // 0xF1 sets all four high bits of the repeat mode, and setAlarm must reject it with
        // IllegalArgumentException even though no band is paired.
        alarm.setRepeatMode((byte) 0xF1);
        comm.setAlarm(Collections.singletonList(alarm));
    }

    @Test
    public void timeIsSet() throws InterruptedException {
        Bands.pair(sdk, band);
        assertEquals(0, comm.setTime().getRes());
        // The band keeps the time it received as a six-element array.
        assertEquals(6, band.time.length);
    }

    @Test
    public void callReminderText() throws InterruptedException {
        Bands.pair(sdk, band);
        assertEquals(0, comm.callReminder("12:00", "13000000000", "张三").getRes());
        // On the band the name comes first, then the time, then the number, joined by newlines,
        // which differs from callReminder's argument order of time, number, name.
        assertEquals("张三\n12:00\n13000000000", band.call);
    }

    @Test
    public void smsReminderAndTheReplyPickedOnTheBand() throws InterruptedException {
        Bands.pair(sdk, band);
        BlockingQueue<Integer> replies = new LinkedBlockingQueue<>();
        comm.setSmsRespListener(replies::add);

        assertEquals(0, comm.smsReminder(1, 1, 0, "晚上好").getRes());
        assertEquals("晚上好", band.sms);
        // The band's reply choice 2 must come back through the listener, which may run on another
        // thread, hence the queue and the 5-second poll.
        band.replySms(2);
        assertEquals(Integer.valueOf(2), replies.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void eventReminder() throws InterruptedException {
        Bands.pair(sdk, band);
        assertEquals(0, comm.eventReminder(System.currentTimeMillis(), "开会").getRes());
        assertEquals("开会", band.event);
    }

    @Test
    public void rename() throws InterruptedException {
        Bands.pair(sdk, band);
        assertEquals(0, comm.changeName("我的手环").getRes());
        assertEquals("我的手环", band.deviceName);
        // The new name also shows in the SDK's own record of the connected band, not just on the
        // band.
        assertEquals("我的手环", sdk.conn().getSharkey().getName());
    }

    @Test
    public void language() throws InterruptedException {
        Bands.pair(sdk, band);
        assertEquals(0, comm.changeLanguage().getRes());
        assertEquals(0, band.language);
    }

    @Test
    public void cityCode() throws InterruptedException {
        Bands.pair(sdk, band);
        assertArrayEquals(new byte[] {1, 1}, comm.getCityCode().getCityCode());
    }

    @Test
    public void commandsWithoutAConnectedBandAnswerNotConnected() {
        // Bands.pair is never called here, so each command returns -1004, and the battery result
        // also carries a level of 0.
        assertEquals(-1004, comm.getPedo(1).getRes());
        assertEquals(-1004, comm.getSleepData().getRes());
        assertEquals(-1004, comm.setPedoAim(100).getRes());
        assertEquals(-1004, comm.getFirmwareVer().getRes());
        ElecQuantityRes battery = comm.queryElecQuantity();
        assertEquals(-1004, battery.getRes());
        assertEquals(0, battery.getElecQuantity());
    }

    @Test
    public void noStepRecordsIsEmptyAndUnevenRunAndWalkIsAnError() throws InterruptedException {
        Bands.pair(sdk, band);
        // A run-step array with a single entry is rejected with -1000, while an empty one yields
        // -1005.
        band.runSteps = new int[] {100};
        assertEquals(-1000, comm.getPedo(7).getRes());
        band.runSteps = new int[0];
        assertEquals(-1005, comm.getPedo(7).getRes());
    }

    @Test
    public void b1CountsAllStepsTogetherAndCannotRename() throws InterruptedException {
        Wristband b1 = Bands.b1();
        ISharkeyFunc sdk = Bands.start(b1);
        Bands.pair(sdk, b1);
        // A B1 reports today's record as type 2, and its total 7600 is the sum of its 1200 and
        // 6400 counts.
        PedoData today = comm.getPedo(1).getPedoInfos().get(0);

        assertEquals(2, today.getType());
        assertEquals(1200 + 6400, today.getAllNumData());
        // Renaming is not offered on a B1 and returns -1001.
        assertEquals(-1001, comm.changeName("B1").getRes());
    }
}
