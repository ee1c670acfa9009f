/*
 * Reads the on/off state and hardware address of the device's default Bluetooth adapter, treating
 * a missing adapter as switched off. The address is returned only while the adapter is enabled and
 * reports a non-blank value.
 */
package com.garbebex.sharkey.util;

import android.bluetooth.BluetoothAdapter;

import org.apache.commons.lang3.StringUtils;

/**
 * 蓝牙工具类
 * 
 * 
 */
public class BluetoothUtils {
    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(BluetoothUtils.class.getSimpleName());

    /** 私有 */
    private BluetoothUtils() {

    }

    /**
     * 判断蓝牙是否开启
     * 
     * @return true=蓝牙已启动
     */
    public static boolean isBluetoothEnabled() {
        return isAdapterEnabled(getAdapter());
    }

    /**
     * 获取蓝牙地址
     * 
     * @return 蓝牙地址
     */
    public static String getBluetoothAddress() {
        BluetoothAdapter bluetoothAdapter = getAdapter();
        // Covers both a device without Bluetooth and one with Bluetooth switched off; either way
        // the caller gets null instead of an address.
        if (!isAdapterEnabled(bluetoothAdapter)) {
            return null;
        }

        String address = bluetoothAdapter.getAddress();
        // A blank address is turned into null, so callers need only one check.
        if (StringUtils.isBlank(address)) {
            return null;
        }

        return address;
    }

    /**
     * 蓝牙是否开启
     * 
     * @param adapter
     *            蓝牙Adapter
     * @return true=启动，false=空adapter或未启动
     */
    public static boolean isAdapterEnabled(BluetoothAdapter adapter) {
        if (adapter == null) {
            return false;
        }
        return adapter.isEnabled();
    }

    /**
     * 获取蓝牙Adapter
     * 
     * @return 蓝牙Adapter
     */
    public static BluetoothAdapter getAdapter() {
        // Android returns null here when the device has no Bluetooth hardware, which is why both
        // methods above pass the result through isAdapterEnabled.
        return BluetoothAdapter.getDefaultAdapter();
    }
}
