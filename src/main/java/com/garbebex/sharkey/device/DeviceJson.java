/*
 * Turns an integer device kind into a code string, and packs a device's address, name, serial
 * number and short kind code into a JSON string. buildDeviceJson fills a DeviceDetail bean and
 * hands it to Gson, so the JSON field names come from that bean.
 */
package com.garbebex.sharkey.device;

import com.google.gson.Gson;
import com.garbebex.sharkey.sdk.api.ser.bean.DeviceDetail;

public class DeviceJson {

    /**
     * Kinds 2, 4, 5, 6 and 7 map to a four-character code, e.g. 5 gives "0205"; any other kind,
     * including 0 and negatives, gives null.
     */
    public static String getKindFullCode(int deviceKind) {
        String kind = null;
        switch (deviceKind) {
        case 2:
            kind = "0202";
            break;
        case 4:
            kind = "0204";
            break;
        case 5:
            kind = "0205";
            break;
        case 6:
            kind = "0206";
            break;
        case 7:
            kind = "0207";
            break;
        default:
            break;
        }
        return kind;
    }

    /**
     * Covers the same kinds as getKindFullCode but returns two characters, e.g. 5 gives "05";
     * unmapped kinds give null.
     */
    public static String getKindShortCode(int deviceKind) {

        String kind = null;
        switch (deviceKind) {
        case 2:
            kind = "02";
            break;
        case 4:
            kind = "04";
            break;
        case 5:
            kind = "05";
            break;
        case 6:
            kind = "06";
            break;
        case 7:
            kind = "07";
            break;
        default:
            break;
        }
        return kind;
    }

    /**
     * @see <br>
     *      生成设备JSON
     */
    public static String buildDeviceJson(String serialNumber, int deviceKind, String deviceAddress, String deviceName) {
        String json = null;
        DeviceDetail device = new DeviceDetail();
        device.setAddress(deviceAddress);
        device.setAPPOS("00");
        device.setIdentifier("");
        // An unmapped kind passes null to the bean here; Gson's default settings leave null fields
        // out of its output.
        device.setKind(DeviceJson.getKindShortCode(deviceKind));
        device.setName(deviceName);
        device.setSerial_number(serialNumber);

        json = new Gson().toJson(device);

        return json;
    }
}
