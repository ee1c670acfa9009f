/*
 * Converts between the SDK's internal BleDevice and the public Sharkey. toSharkey copies type,
 * address, names and version, then calls fillDevice for the handshake fields. toDevice builds a
 * fresh BleDevice from a Sharkey plus a paired flag, carrying only type, address, name, version
 * and comm mode.
 */
package com.garbebex.sharkey.sdk.api;

import com.garbebex.sharkey.device.info.AdvertisementData;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.sdk.Sharkey;

import org.apache.commons.lang3.StringUtils;

/**
 * 设备转换: between the SDK's BleDevice and the public Sharkey.
 */
public class DeviceConverter {

    private DeviceConverter() {}

    public static Sharkey toSharkey(BleDevice device) {
        Sharkey sharkey = new Sharkey();
        sharkey.setType(device.getProductType());
        sharkey.setMac(device.getAddress());
        sharkey.setName(device.getName());
        sharkey.setTypeName(device.getProductName());
        AdvertisementData advertisement = device.getAdvertisement();
        // With an advertisement, the serial number and version come from it; without one, the
        // device's stored hardware version is used and the serial number stays null unless
        // fillDevice finds an alias.
        if (advertisement != null) {
            sharkey.setSerNum(advertisement.getSerialNumber());
            sharkey.setVersion(advertisement.getHardwareVersion());
        } else {
            sharkey.setVersion(device.getHardwareVersion());
        }
        // fillDevice runs last, so a non-blank alias overrides the advertised serial number.
        fillDevice(device, sharkey);
        return sharkey;
    }

    /**
     * @param paired whether the wristband is already paired with this phone
     */
    public static BleDevice toDevice(Sharkey sharkey, boolean paired) {
        // The serial number, type name and pair types are not carried into the new device.
        BleDevice device = new BleDevice();
        device.setProductType(sharkey.getType());
        device.setAddress(sharkey.getMac());
        device.setName(sharkey.getName());
        device.setHardwareVersion(sharkey.getVersion());
        // The comm mode is stored in the device's state field, which is where fillDevice reads it
        // back from.
        device.setState(sharkey.getCommMode());
        device.setPaired(paired);
        return device;
    }

    /**
     * Copies what the device told at the handshake (comm mode, serial number) into the Sharkey.
     */
    public static void fillDevice(BleDevice device, Sharkey sharkey) {
        sharkey.setCommMode(device.getState());
        // Both pair type fields get the same pairing mode value.
        sharkey.setPairType(device.getPairingMode());
        sharkey.setSafePairType(device.getPairingMode());
        // A null or blank alias leaves the serial number already set.
        if (StringUtils.isNotBlank(device.getAlias())) {
            sharkey.setSerNum(device.getAlias());
        }
    }
}
