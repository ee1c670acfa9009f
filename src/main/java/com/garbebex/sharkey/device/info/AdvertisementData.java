/*
 * Parses a scanned advertisement byte array into one AdvertisementData holding a device name with
 * its record type, a raw payload, a serial number, and hardware and firmware version strings. The
 * array is read as a run of length-prefixed records, each a length byte, a type byte and a
 * payload. parse walks these records and passes each type byte and payload to applyField, which
 * picks the setter for that type. A later record overwrites an earlier one, except where
 * setDeviceName or the TYPE_8 branch keeps a value already stored.
 */
package com.garbebex.sharkey.device.info;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import com.garbebex.sharkey.util.AppContext;
import com.garbebex.sharkey.util.HexUtils;

public class AdvertisementData {

    public static final byte TYPE_1 = 0x01;

    public static final byte TYPE_2 = 0x02;

    public static final byte TYPE_3 = 0x03;

    public static final byte TYPE_4 = 0x04;

    public static final byte TYPE_5 = 0x05;

    public static final byte TYPE_6 = 0x06;

    public static final byte TYPE_7 = 0x07;

    public static final byte TYPE_8 = 0x08;

    public static final byte TYPE_9 = 0x09;

    public static final byte TYPE_INVALID = (byte) 0xFF;

    private String deviceName;

    private byte[] rawData;

    private String firmwareVersion;

    private String hardwareVersion;

    private String serialNumber;

    private byte type;

    public String getDeviceName() {
        return deviceName;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public byte getType() {
        return type;
    }

    /**
     * 设置设备名字.
     *
     * @param deviceName 设备名字
     */
    public void setDeviceName(String deviceName, byte type) {
        // Only a name at least as long as the stored one is accepted; a shorter one leaves both
        // name and type unchanged. StringUtils.length counts null as 0, so any non-null name
        // replaces a null one.
        if (StringUtils.length(this.deviceName) > StringUtils.length(deviceName)) {
            return;
        }

        this.deviceName = deviceName;
        this.type = type;
    }

    /**
     * 设置广播包.
     *
     * @param rawData
     */
    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    /**
     * 设置设备序列号.
     *
     * @param serialNumber
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * 设置硬件版本号.
     *
     * @param hardwareVersion
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * 设置软件版本号.
     *
     * @param firmwareVersion
     */
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * 解析扫描到的原始数据.
     *
     * @param advData 原始数据
     * @return 解析结果
     */
    public static final AdvertisementData parse(byte[] advData) {
        // advData must not be null: ArrayUtils.clone returns null for null input, and the loop
        // condition then throws a NullPointerException.
        byte[] adv = ArrayUtils.clone(advData);
        int position = 0;
        AdvertisementData advertisement = new AdvertisementData();

        // A zero length byte ends parsing, so zero padding after the last record is skipped.
        while (position < adv.length && (adv[position] & 0xFF) != 0) {
            int len = adv[position] & 0xFF;
            // A length byte in the last position has no type byte after it, so parsing stops
            // there.
            if (position + 1 >= adv.length) {
                break;
            }
            // The payload is the len - 1 bytes after the type byte, and subarray clamps the end to
            // the array length, so a truncated last record gives a shorter payload. Example: 03 02
            // AA BB gives len 3, type 02 and payload subarray(2, 4) = [AA, BB], and position then
            // moves to 4.
            applyField(advertisement, adv[position + 1], ArrayUtils.subarray(adv, position + 2, position + 1 + len));
            position += len + 1;
        }

        return advertisement;
    }

    private static void applyField(AdvertisementData advertisement, byte fieldType, byte[] data) {
        switch (fieldType) {
        // A 0xFF record becomes the firmware version, written as the hex of its payload.
        case TYPE_INVALID:
            advertisement.setFirmwareVersion(HexUtils.toHex(data));
            break;
        case TYPE_1:
            advertisement.setRawData(data);
            break;
        case TYPE_2:
        case TYPE_3:
        case TYPE_4:
        case TYPE_5:
        case TYPE_6:
        case TYPE_7:
            byte[] temp = ArrayUtils.clone(data);
            ArrayUtils.reverse(temp);
            // The payload bytes are reversed before hex encoding, so [AA, BB] is encoded as the
            // hex of [BB, AA]. The record type is kept with the name.
            advertisement.setDeviceName(HexUtils.toHex(temp), fieldType);
            break;
        case TYPE_8:
        case TYPE_9:
            // The serial number is the ASCII bytes before the first zero byte. The version is the
            // 4 BCD bytes after that zero. A payload with no zero byte is ignored.
            int position = ArrayUtils.indexOf(data, (byte) 0);
            if (position >= 0) {
                String serialNumber = StringUtils.EMPTY;
                if (position != 0) {
                    serialNumber = AppContext
                            .decodeAscii(ArrayUtils.subarray(data, 0, position));
                }
                String version = null;
                // The version is decoded only when at least 4 bytes follow the zero byte.
                // Otherwise it stays null and nothing is stored.
                if (data.length >= position + 5) {
                    version = AppContext.decodeBcd(
                            ArrayUtils.subarray(data, position + 1, position + 5));
                }
                if (StringUtils.isNotBlank(version)) {
                    // A TYPE_8 record fills serial and hardware version only while no hardware
                    // version is stored. A TYPE_9 record always overwrites them, so TYPE_9 wins
                    // whatever the record order.
                    if (TYPE_8 == fieldType) {
                        if (StringUtils.isBlank(advertisement.getHardwareVersion())) {
                            advertisement.setHardwareVersion(version);
                            advertisement.setSerialNumber(serialNumber);
                        }
                    } else {
                        advertisement.setHardwareVersion(version);
                        advertisement.setSerialNumber(serialNumber);
                    }
                }
            }
            break;
        default:
            break;
        }
    }

}
