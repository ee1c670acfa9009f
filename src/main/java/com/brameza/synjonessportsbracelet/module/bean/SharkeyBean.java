/*
 * Holds one scanned bracelet's row data as plain fields. It is Serializable so it can travel in an
 * Intent or Bundle, and every field is a primitive or a String, so all of its state serializes
 * with it.
 */
package com.brameza.synjonessportsbracelet.module.bean;

import java.io.Serializable;

/**
 * A scanned bracelet as a list row shows it, handed to DeviceInfoActivity.
 */
public class SharkeyBean implements Serializable {

    private int pairType;
    private int type;
    private String typeName;
    private String serNum;
    private String mac;
    private String name;
    private String version;
    private String connectState;
    private String strDelete;
    /**
     * Kept as text; this class never parses or checks it as a color.
     */
    private String bgColor;

    public void setPairType(int pairType) {
        this.pairType = pairType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSerNum() {
        return serNum;
    }

    public void setSerNum(String serNum) {
        this.serNum = serNum;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getConnectState() {
        return connectState;
    }

    public void setConnectState(String connectState) {
        this.connectState = connectState;
    }

    public void setStrDelete(String strDelete) {
        this.strDelete = strDelete;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
