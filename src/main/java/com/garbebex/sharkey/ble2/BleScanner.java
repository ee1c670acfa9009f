/*
 * Runs one timed Bluetooth LE scan with the adapter's startLeScan and reports matching devices to
 * a BleScanListener. Each advertisement is skipped if its address is in exceptedMacs or was
 * already reported. Otherwise it is parsed into AdvertisementData and reported when its hardware
 * version starts with a key of scanRecords, the key's integer going into BleDevice.fromDevice.
 * After six seconds stopScanTask ends the scan and reports state 1 if nothing was found or 2 if
 * something was; stopScan ends it early and reports 3.
 */
package com.garbebex.sharkey.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.garbebex.sharkey.ble.api.BleScanListener;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.device.info.AdvertisementData;
import com.garbebex.sharkey.util.AppContext;
import com.garbebex.sharkey.util.HexUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BleScanner {

    private static final Logger LOG = LoggerFactory.getLogger(BleScanner.class.getSimpleName());

    private static final int SCAN_TIMEOUT_SECONDS = 6;

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Addresses are compared as exact strings with BluetoothDevice.getAddress.
     */
    private List<String> exceptedMacs;

    /**
     * Devices already reported in this scan. It is cleared by startScan and stopScan.
     */
    private ArrayList<BluetoothDevice> foundDevices = new ArrayList<BluetoothDevice>();

    private BleScanListener scanListener;

    /** 是否正在搜索设备 */
    private volatile boolean scanning;

    /**
     * A new scheduler is created per scan, and it is shut down when the scan stops.
     */
    private ScheduledExecutorService scheduler;

    // 扫描设置
    private Set<String> recordNames;
    /**
     * Keys are hardware-version prefixes to accept. Values are handed to BleDevice.fromDevice for
     * the matching key.
     */
    private Map<String,Integer> scanRecords;

    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            LOG.debug("time to stop scan");
            // The scanning flag makes this a no-op when stopScan has already ended the scan.
            if (!scanning) {
                return;
            }
            scanning = false;
            scheduler.shutdown();
            bluetoothAdapter.stopLeScan(leScanCallback);
            if (foundDevices.size() == 0) {
                LOG.debug("stop scan, no device");
                if (scanListener != null) {
                    scanListener.onScanStateChanged(1);
                }
            } else {
                LOG.debug("stop scan, find devices");
                if (scanListener != null) {
                    scanListener.onScanStateChanged(2);
                }
            }
        }
    };

    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if(exceptedMacs != null && !exceptedMacs.isEmpty()
                    && exceptedMacs.contains(device.getAddress())) {
                // 过滤掉排除列表内的设备
                LOG.debug("exceptedMac contain:{}, mac:{}", device.getName(), device.getAddress());
                return;
            }
            // Only matched devices are recorded, so a device that doesn't match is parsed again on
            // each advertisement.
            if (!foundDevices.contains(device)) {
                AdvertisementData advertisement = AdvertisementData.parse(scanRecord);
                // When several keys match, the key set's iteration order decides which one is
                // used; the first match wins.
                for (String recordName:recordNames) {
                   if (matchesName(advertisement,recordName)) {
                       if (scanListener == null) {
                           LOG.error("No scanResListener init!");
                       } else {
                           BleDevice bleDevice = BleDevice.fromDevice(device, scanRecords.get(recordName));
                           bleDevice.setAdvertisement(advertisement);
                           LOG.debug("scan Name:{}; TypeSharkey:{}; CustomData:{}; " +
                                           "UuidSevice:{}; UuidType:{}",
                                   advertisement.getSerialNumber(),
                                   advertisement.getHardwareVersion(),
                                   advertisement.getFirmwareVersion(),
                                   advertisement.getDeviceName(),
                                   HexUtils.toHex(advertisement.getType()));
                           scanListener.onDeviceFound(bleDevice);
                       }
                       // The device is recorded even without a listener, so it is not reported
                       // later in the same scan.
                       foundDevices.add(device);
                       break;
                   }
                }
            } else {
                LOG.debug("ble scan mDeviceList contains:{}, mac:{}", device.getName(), device.getAddress());
            }
        }
    };

    /**
     * Throws IllegalArgumentException for a null or empty map. recordNames is the map's live key
     * set.
     */
    public BleScanner(Map<String,Integer> scanRecords,
                      List<String> exceptedMacs,
                      BleScanListener scanListener) {
        //check
        this.scanRecords = scanRecords;
        if(scanRecords == null || scanRecords.isEmpty()) {
            throw new IllegalArgumentException("scanRecords cannot be empty!");
        }
        this.recordNames = scanRecords.keySet();
        this.exceptedMacs = exceptedMacs;
        this.scanListener = scanListener;
        this.scanning = false;
        BluetoothManager bluetoothManager = (BluetoothManager)AppContext.getContext().
                getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * Returns false when the adapter is off or the scan fails to start; scanning becomes true only
     * after a successful start.
     */
    public boolean startScan() {
        // 清空已经搜到的设备
        foundDevices.clear();

        if(bluetoothAdapter.isEnabled()){
            LOG.debug("startLeScan");
            if(bluetoothAdapter.startLeScan(leScanCallback)) {
                LOG.debug("scan start successfully");
                //start the time to trigger stop
                scanning = true;
                scheduler = Executors.newSingleThreadScheduledExecutor();
                scheduler.schedule(stopScanTask, SCAN_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                return true;
            } else {
                LOG.debug("scan start error");
                return false;
            }
        } else{
            return false;
        }
    }

    /**
     * shutdownNow cancels the pending timeout task, so state 3 is the only report for a scan
     * stopped this way.
     */
    public void stopScan() {
        if(scanning) {
            LOG.debug("stop stopScanLeDevice");
            if(scheduler != null) {
                scheduler.shutdownNow();
            }
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
            foundDevices.clear();

            if (scanListener != null) {
                scanListener.onScanStateChanged(3);
            }
        }
    }

    private boolean matchesName(AdvertisementData advertisement,String soundWaveDataHardWareVersionDefault) {
        // StringUtils.startsWith is null-safe: a null hardware version does not match a non-null
        // prefix.
        if(StringUtils.startsWith(advertisement.getHardwareVersion(),soundWaveDataHardWareVersionDefault)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setScanListener(BleScanListener scanListener) {
        this.scanListener = scanListener;
    }


}
