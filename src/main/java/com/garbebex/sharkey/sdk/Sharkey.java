/*
 * Public value object for a wristband that apps read and set; DeviceConverter fills it from the
 * SDK's BleDevice and turns it back into one.
 */
package com.garbebex.sharkey.sdk;

/**
 * 手环: the public view of a wristband (type, address, serial number, comm mode and pair types).
 */
public class Sharkey {

    /**
     * -1 means no type has been set yet; DeviceConverter copies in the device's product type.
     */
    private int type = -1;

    private String mac;

    /**
     * Taken from the advertisement's serial number, and replaced by the device's alias whenever
     * that alias is not blank.
     */
    private String serNum;

    private String name;

    /**
     * The product's name, as opposed to the device's own name.
     */
    private String typeName;

    /**
     * The hardware version, from the advertisement when there is one, else from the device.
     */
    private String version;

    /** 1 一般模式, 2 安全模式 */
    private int commMode;

    /** 0 输入数字, 1 点击 */
    private int pairType;

    /** 0 屏幕确认, 1 点击 */
    private int safePairType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSerNum() {
        return serNum;
    }

    public void setSerNum(String serNum) {
        this.serNum = serNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getCommMode() {
        return commMode;
    }

    public void setCommMode(int commMode) {
        this.commMode = commMode;
    }

    public int getPairType() {
        return pairType;
    }

    public void setPairType(int pairType) {
        this.pairType = pairType;
    }

    public int getSafePairType() {
        return safePairType;
    }

    public void setSafePairType(int safePairType) {
        this.safePairType = safePairType;
    }
}
