package com.garbebex.sharkey.sdk.api.ser.bean;

/**
 * 设备详情: the device JSON's fields (Gson names them as the fields are named).
 */
public class DeviceDetail {

    private String address;

    private String APPOS;

    private String identifier;

    private String kind;

    private String name;

    private String serial_number;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAPPOS(String APPOS) {
        this.APPOS = APPOS;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }
}
