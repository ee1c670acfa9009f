package com.garbebex.sharkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.garbebex.sharkey.sdk.ISharkeyFunc;
import com.garbebex.sharkey.sdk.SdkConf;
import com.garbebex.sharkey.sdk.Sharkey;
import com.garbebex.sharkey.sdk.SharkeyFuncImpl;
import com.garbebex.sharkey.sdk.api.conn.IScanListener;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyConnApi;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import wristband.Wristband;

/** Test helper: the SDK started as the app starts it, and a stand-in wristband in range. */
public final class Bands {

    private Bands() {
    }

    /** A B3 (type 7): code or safe pairing, run and walk steps apart, 7816 card. */
    public static Wristband b3() {
        return new Wristband("C0:FF:EE:00:02:07", "Sharkey_B3", "02070100", "0000fed0-0000-1000-8000-00805f9b34fb",
                "d44bc439-abfd-45a2-b575-925416129600", "d44bc439-abfd-45a2-b575-925416129601");
    }

    /** A B1 (type 4): tap pairing. */
    public static Wristband b1() {
        return new Wristband("C0:FF:EE:00:02:04", "Sharkey_B1", "02040100", "0000ac0f-0000-1000-8000-00805f9b34fb",
                "0000ac01-0000-1000-8000-00805f9b34fb", "0000ac02-0000-1000-8000-00805f9b34fb");
    }

    public static ISharkeyFunc start(Wristband band) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is switched on before init, so the SDK starts with the adapter enabled.
        shadowOf(adapter).setEnabled(true);
        // Test mode is set before init, in the same order as the app's start that
        // SharkeyFuncImplTest checks.
        SdkConf.enableTestMode(true);
        SharkeyFuncImpl.init(RuntimeEnvironment.getApplication());
        BluetoothDevice device = adapter.getRemoteDevice(band.mac);
        // The name is what the scan later reports for this MAC.
        shadowOf(device).setName(band.name);
        // Runs when the SDK opens a GATT link. The band's service becomes discoverable, and the
        // link reports to the callback that band.accept returns.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt link = shadowOf(gatt);
            link.addDiscoverableService(band.service());
            link.setGattCallback(band.accept(gatt, link.getGattCallback()));
        });
        return SharkeyFuncImpl.getIns();
    }

    /** Starts a scan and lets the band advertise once; returns what the scan reported. */
    public static Sharkey scan(ISharkeyFunc sdk, Wristband band, List<String> exceptMac) throws InterruptedException {
        // onScan may run on another thread, so the results pass through a blocking queue.
        BlockingQueue<Sharkey> found = new LinkedBlockingQueue<>();
        sdk.scan().scan(new IScanListener() {
            @Override
            public List<String> exceptMac() {
                return exceptMac;
            }

            @Override
            public void onScan(Sharkey sharkey, int status) {
                if (sharkey != null) {
                    found.add(sharkey);
                }
            }
        });
        advertise(band);
        // Gives null after 1 s when nothing was reported, for example when the band's MAC is in
        // exceptMac.
        return found.poll(1, TimeUnit.SECONDS);
    }

    /** The band advertises once to each running scan. */
    public static void advertise(Wristband band) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Only scans that are already registered hear the band, so advertise must come after
        // scan().
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(adapter.getRemoteDevice(band.mac), -60, band.advertisement());
        }
    }

    /**
     * Scan, handshake and pair as SharkeyUtils does (by code, typing the code the band shows, by tap or
     * safe pairing); returns once commands can run.
     */
    public static Sharkey pair(ISharkeyFunc sdk, Wristband band) throws InterruptedException {
        Sharkey sharkey = scan(sdk, band, Collections.emptyList());
        assertNotNull(sharkey);
        ISharkeyConnApi conn = sdk.conn();
        assertEquals(0, conn.handShake(sharkey));
        assertEquals(0, conn.pair());
        // Only comm mode 1 with pair type 0 asks for the shown code. Tap pairing and safe pairing
        // finish in pair() itself.
        if (sharkey.getCommMode() == 1 && sharkey.getPairType() == 0) {
            assertEquals(0, conn.pairConfirm(band.shownCode));
        }
        awaitStatus(conn, 1);
        return sharkey;
    }

    public static void awaitStatus(ISharkeyConnApi conn, int status) throws InterruptedException {
        // Waits at most 200 × 50 ms = 10 s. The assert then reports the last status seen.
        for (int i = 0; i < 200 && conn.getConnStatus() != status; i++) {
            Thread.sleep(50);
        }
        assertEquals(status, conn.getConnStatus());
    }
}
