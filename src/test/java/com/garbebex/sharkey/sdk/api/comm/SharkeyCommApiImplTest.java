package com.garbebex.sharkey.sdk.api.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.garbebex.sharkey.Bands;
import com.garbebex.sharkey.sdk.ISharkeyFunc;
import com.garbebex.sharkey.sdk.api.comm.bean.AlarmBean;
import com.garbebex.sharkey.sdk.api.comm.bean.ElecQuantityRes;
import com.garbebex.sharkey.sdk.api.comm.bean.PedoData;
import com.garbebex.sharkey.sdk.api.comm.bean.PedoRes;
import com.garbebex.sharkey.sdk.api.pedo.bean.SportsRes;
import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDataBean;

import java.util.Collections;
import java.util.Date;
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
        Bands.awaitStatus(sdk.conn(), 0);
    }

    @Test
    public void stepsAsTheBandHoldsThemFeedTheAnalysis() throws InterruptedException {
        Bands.pair(sdk, band);
        PedoRes res = comm.getPedo(7);

        assertEquals(0, res.getRes());
        assertEquals(7, res.getPedoInfos().size());
        PedoData today = res.getPedoInfos().get(0);
        assertEquals(1200, today.getRunNumData());
        assertEquals(6400, today.getWalkNumData());
        assertEquals(900, res.getPedoInfos().get(6).getRunNumData());
        SportsRes sports = sdk.pedo().getSportsRes(today, 170, 60);
        assertEquals(7600, sports.getSteps());
        assertEquals(5841, sports.getDistance());
        assertEquals(226, sports.getCalorie());
    }

    @Test
    public void sleepAsTheBandHoldsItFeedsTheAnalysis() throws InterruptedException {
        Bands.pair(sdk, band);
        SleepDataBean sleep = comm.getSleepData();

        assertEquals(0, sleep.getRes());
        assertArrayEquals(band.sleep, sleep.getRawData());
        assertEquals(new Date(band.sleepStart * 60000L), sleep.getStartMinutes());
        sleep = sdk.sleep().analysisSleepData(sleep);
        assertEquals(50, sleep.getDeepMinutes());
        assertEquals(60, sleep.getLightMinutes());
        assertEquals(15, sleep.getAwakeMinutes());
    }

    @Test
    public void stepGoalIsWritten() throws InterruptedException {
        Bands.pair(sdk, band);
        assertEquals(0, comm.setPedoAim(8000).getRes());
        assertEquals(8000, band.stepGoal);
    }

    @Test
    public void alarmsAreWrittenInTheirSlots() throws InterruptedException {
        Bands.pair(sdk, band);
        AlarmBean alarm = new AlarmBean();
        alarm.setEnabled(1);
        alarm.setHours(7);
        alarm.setMinutes(30);
        alarm.setRepeatMode((byte) 0x1F);

        assertEquals(0, comm.setAlarm(Collections.singletonList(alarm)).getRes());
        assertArrayEquals(new byte[] {1, 1, 7, 30, 0x1F, 2, 0, 0, 0, 0, 3, 0, 0, 0, 0, 4, 0, 0, 0, 0}, band.alarms);
    }

    @Test(expected = IllegalArgumentException.class)
    public void alarmRepeatWithTheWholeHighNibbleIsRefused() {
        AlarmBean alarm = new AlarmBean();
        alarm.setRepeatMode((byte) 0xF1);
        comm.setAlarm(Collections.singletonList(alarm));
    }

    @Test
    public void batteryLevel() throws InterruptedException {
        Bands.pair(sdk, band);
        ElecQuantityRes res = comm.queryElecQuantity();
        assertEquals(0, res.getRes());
        assertEquals(85, res.getElecQuantity());
    }

    @Test
    public void timeIsSet() throws InterruptedException {
        Bands.pair(sdk, band);
        assertEquals(0, comm.setTime().getRes());
        assertEquals(6, band.time.length);
    }

    @Test
    public void callReminderText() throws InterruptedException {
        Bands.pair(sdk, band);
        assertEquals(0, comm.callReminder("12:00", "13000000000", "张三").getRes());
        assertEquals("张三\n12:00\n13000000000", band.call);
    }

    @Test
    public void smsReminderAndTheReplyPickedOnTheBand() throws InterruptedException {
        Bands.pair(sdk, band);
        BlockingQueue<Integer> replies = new LinkedBlockingQueue<>();
        comm.setSmsRespListener(replies::add);

        assertEquals(0, comm.smsReminder(1, 1, 0, "晚上好").getRes());
        assertEquals("晚上好", band.sms);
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
        PedoData today = comm.getPedo(1).getPedoInfos().get(0);

        assertEquals(2, today.getType());
        assertEquals(1200 + 6400, today.getAllNumData());
        assertEquals(-1001, comm.changeName("B1").getRes());
    }
}
