/*
 * Covers scanning, handshake, pairing and reconnection between the connection API and a Wristband
 * set up in each test. Each test assigns the sdk field itself, so tearDown can disconnect
 * whichever SDK the test started and wait for status 0. Status and pair listeners feed blocking
 * queues, and awaitReported drains a queue until the expected value appears, so the tests never
 * rely on the order of callbacks. Status values used here are 0, 2 and 1, and a connect reports
 * both 2 and 1.
 */
package com.garbebex.sharkey.sdk.api.conn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garbebex.sharkey.Bands;
import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.sdk.ISharkeyFunc;
import com.garbebex.sharkey.sdk.Sharkey;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wristband.Wristband;

@RunWith(RobolectricTestRunner.class)
public class ConnApiImplTest {

    /**
     * Null until a test starts a band; tearDown dereferences it, so every test must assign it.
     */
    private ISharkeyFunc sdk;

    @After
    public void tearDown() throws InterruptedException {
        sdk.conn().disConnect();
        Bands.awaitStatus(sdk.conn(), 0);
    }

    @Test
    public void scanFindsBandByItsAdvertisedCode() throws InterruptedException {
        Wristband band = Bands.b3();
        sdk = Bands.start(band);
        Sharkey sharkey = Bands.scan(sdk, band, Collections.emptyList());

        assertEquals(7, sharkey.getType());
        assertEquals(band.mac, sharkey.getMac());
        // A type-7 band is expected to give this serial number and version from what it
        // advertises.
        assertEquals("SK0207000001", sharkey.getSerNum());
        assertEquals("02070100", sharkey.getVersion());
        // The third argument lists MACs to leave out, so excluding the band's own MAC makes the
        // scan return null.
        assertNull(Bands.scan(sdk, band, Collections.singletonList(band.mac)));
    }

    @Test
    public void handshakeAndCodePairing() throws InterruptedException {
        Wristband band = Bands.b3();
        sdk = Bands.start(band);
        Sharkey sharkey = Bands.pair(sdk, band);

        assertEquals(1, sharkey.getCommMode());
        assertEquals(0, sharkey.getPairType());
        assertTrue(band.paired);
        assertEquals("1.80", sdk.comm().getFirmwareVer().getFirmwareVer());
    }

    @Test
    public void wrongPairCodeIsRefused() throws InterruptedException {
        Wristband band = Bands.b3();
        sdk = Bands.start(band);
        ISharkeyConnApi conn = sdk.conn();
        // Handshake and pair both succeed, so only the wrong code fails: pairConfirm returns -2,
        // the band stays unpaired and the status stays at 2.
        assertEquals(0, conn.handShake(Bands.scan(sdk, band, Collections.emptyList())));
        assertEquals(0, conn.pair());

        assertEquals(-2, conn.pairConfirm("0000"));
        assertFalse(band.paired);
        assertEquals(2, conn.getConnStatus());
    }

    @Test
    public void tapNotGivenFailsThePairingAndDrops() throws InterruptedException {
        Wristband band = Bands.b1();
        // The band declines the user's confirmation, so pair returns -1 and the connection drops
        // back to status 0.
        band.userAccepts = false;
        sdk = Bands.start(band);
        assertEquals(0, sdk.conn().handShake(Bands.scan(sdk, band, Collections.emptyList())));

        assertEquals(-1, sdk.conn().pair());
        Bands.awaitStatus(sdk.conn(), 0);
    }

    @Test
    public void safePairingHandsTheKeyToTheBand() throws InterruptedException {
        Wristband band = Bands.b3();
        // With commMode 2 on the band, pairing hands over a key, and the band must end up with
        // exactly DeviceManager.getPairKey().
        band.commMode = 2;
        sdk = Bands.start(band);
        assertEquals(2, Bands.pair(sdk, band).getCommMode());
        assertArrayEquals(DeviceManager.getPairKey(), band.pairKey);
    }

    @Test
    public void connectKnownBandWithStatusListenerAndDisconnect() throws InterruptedException {
        Wristband band = Bands.b3();
        sdk = Bands.start(band);
        Sharkey sharkey = Bands.pair(sdk, band);
        BlockingQueue<Integer> statuses = new LinkedBlockingQueue<>();
        sdk.conn().setConnStatusListener(statuses::add);

        sdk.conn().disConnect();
        // disConnect reports 0, and the following connect reports 2 and 1; awaitReported checks
        // only that each value arrives, not their order.
        awaitReported(statuses, 0);
        sdk.conn().connect(sharkey);
        awaitReported(statuses, 2);
        awaitReported(statuses, 1);
        assertEquals(sharkey.getSerNum(), sdk.conn().getSharkey().getSerNum());
    }

    @Test
    public void bandThatLostTheSafeKeyIsPairedAgain() throws InterruptedException {
        Wristband band = Bands.b3();
        band.commMode = 2;
        sdk = Bands.start(band);
        Sharkey sharkey = Bands.pair(sdk, band);
        BlockingQueue<Integer> repair = new LinkedBlockingQueue<>();
        sdk.conn().setSharkeyPairListener(new ISharkeyPairListener() {
            @Override
            public void onPairStatus(int status) {
                repair.add(status);
            }

            @Override
            public void onPairRes(int res) {
                // Results are offset by 100 so both callbacks can share one queue without clashing
                // with status values; result 0 arrives as 100.
                repair.add(100 + res);
            }
        });
        sdk.conn().disConnect();
        Bands.awaitStatus(sdk.conn(), 0);
        // Zeroing the band's stored key makes the next connect pair again: the listener reports
        // status -1 and result 0, and the band ends up holding the SDK's key once more.
        band.pairKey = new byte[16];

        sdk.conn().connect(sharkey);
        awaitReported(repair, -1);
        awaitReported(repair, 100);
        Bands.awaitStatus(sdk.conn(), 1);
        assertArrayEquals(DeviceManager.getPairKey(), band.pairKey);
    }

    /** Listeners are called on the bus's async threads, so their calls may come in any order. */
    private static void awaitReported(BlockingQueue<Integer> reports, int expected) throws InterruptedException {
        Set<Integer> seen = new HashSet<>();
        // Each poll waits up to 5 seconds, and a null from a timeout ends the loop; other values
        // are collected so the failure message shows what did arrive.
        for (Integer r; !seen.contains(expected) && (r = reports.poll(5, TimeUnit.SECONDS)) != null; ) {
            seen.add(r);
        }
        assertTrue(seen + " lacks " + expected, seen.contains(expected));
    }
}
