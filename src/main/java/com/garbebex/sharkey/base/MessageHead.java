/*
 * Header carried in both directions of the device service messages; XStream maps each field to the
 * XML element named in its alias and writes the object as Head. ResponseEnvelope reads the same
 * class back, so the service's answer fills resultCode.
 */
package com.garbebex.sharkey.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 报文头: the request code, the device's id and token, the key seed (1-5) and the result code.
 */
@XStreamAlias("Head")
public class MessageHead {

    @XStreamAlias("RequestCode")
    private String requestCode;

    /**
     * Stored as given, with no range check; getKeyIndex hands back this same value.
     */
    @XStreamAlias("RandomSeed")
    private int randomSeed;

    @XStreamAlias("DeviceId")
    private String deviceId;

    @XStreamAlias("DeviceToken")
    private String deviceToken;

    @XStreamAlias("ResultCode")
    private String resultCode;

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setRandomSeed(int randomSeed) {
        this.randomSeed = randomSeed;
    }

    /** @return the key's index, which is the random seed */
    public int getKeyIndex() {
        return randomSeed;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
