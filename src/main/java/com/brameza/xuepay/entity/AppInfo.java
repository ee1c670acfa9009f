/*
 * Gson maps one application record's upper-case JSON keys onto these fields. Almost all of them
 * are strings, but APPTYPE is read as an int. Only some fields have getters. The two name setters
 * let AppResult.failure and SelectableAppResult.failure build a placeholder record from a group's
 * type names. equals and hashCode both cover all 34 fields, so two records are equal only when
 * every value matches.
 */
package com.brameza.xuepay.entity;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

/**
 * 各个应用的基本信息对象
 */
public class AppInfo {

    @SerializedName("ID")
    private String id;
    @SerializedName("APPNAME")
    private String appName;
    @SerializedName("EAPPNAME")
    private String eAppName;
    @SerializedName("CREATEDATE")
    private String createDate;
    @SerializedName("CREATENO")
    private String createNo;
    /**
     * IntentLauncher.openWebPage reads the character at index 6 of this string, and a '1' there
     * adds the app name as a title extra.
     */
    @SerializedName("FLAG")
    private String flag;
    /**
     * Joined into the flowid part of the parameter string that openWebPage builds.
     */
    @SerializedName("FLOWID")
    private String flowId;
    @SerializedName("SDATE")
    private String startDate;
    @SerializedName("EDATE")
    private String endDate;
    @SerializedName("PCIURL")
    private String pciUrl;
    @SerializedName("SPCIURL")
    private String sPciUrl;
    @SerializedName("APPSNAME")
    private String appsName;
    /**
     * Passed unchanged as the param1 extra when openWebPage takes the non-"0" system type branch.
     */
    @SerializedName("PARAM1")
    private String param1;
    @SerializedName("PARAM2")
    private String param2;
    @SerializedName("PARAM3")
    private String param3;
    @SerializedName("ISQY")
    private String isQy;
    @SerializedName("ISLONG")
    private String isLong;
    /**
     * This is the only primitive field, so a missing APPTYPE key leaves 0 rather than null, and
     * equals compares it with == instead of Objects.equal.
     */
    @SerializedName("APPTYPE")
    private int appType;
    /**
     * openWebPage treats the exact value "0" as the direct-URL branch. Any other value, including
     * null, takes the parameter-string branch.
     */
    @SerializedName("SYSTYPE")
    private String sysType;
    @SerializedName("APPDESCRIBE")
    private String appDescribe;
    @SerializedName("EAPPDESCRIBE")
    private String eAppDescribe;
    @SerializedName("HANDLEDESCRIBE")
    private String handleDescribe;
    @SerializedName("EHANDLEDESCRIBE")
    private String eHandleDescribe;
    @SerializedName("WEBSHOW")
    private String webShow;
    /**
     * Concatenated as the apptype value in openWebPage without a null guard, so a missing value
     * appears as the text null.
     */
    @SerializedName("CONNTYPE")
    private String connType;
    /**
     * In openWebPage, this is the url parameter for the bean-app screen, or the base of the direct
     * URL when the system type is "0".
     */
    @SerializedName("CONNURL")
    private String connUrl;
    @SerializedName("ALERTMESSAGE")
    private String alertMessage;
    @SerializedName("TEMPLATE")
    private String template;
    @SerializedName("CALLDES")
    private String callDes;
    @SerializedName("WHYCLOSE")
    private String whyClose;
    @SerializedName("ORDERNO")
    private String orderNo;

    /**
     * The JSON keys are spelled ISTITELS and TITELSCOLORS, and the annotations must keep that
     * spelling to match the server. Renaming the Java fields has no effect on parsing.
     */
    @SerializedName("ISTITELS")
    private String isTitles;
    @SerializedName("TITELSCOLORS")
    private String titlesColors;
    @SerializedName("SCSTATE")
    private String scState;

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Used with setEAppName by the failure factories to put a group's names onto an otherwise
     * empty record.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getEAppName() {
        return eAppName;
    }

    public void setEAppName(String eAppName) {
        this.eAppName = eAppName;
    }

    public String getFlag() {
        return flag;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getPciUrl() {
        return pciUrl;
    }

    public String getSPciUrl() {
        return sPciUrl;
    }

    public String getParam1() {
        return param1;
    }

    public String getSysType() {
        return sysType;
    }

    public String getConnType() {
        return connType;
    }

    public String getConnUrl() {
        return connUrl;
    }

    /**
     * Objects.equal counts two null values as equal. The getClass check means an instance of a
     * subclass never equals a plain AppInfo.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        AppInfo appInfo = (AppInfo) other;
        return appType == appInfo.appType &&
                Objects.equal(orderNo, appInfo.orderNo) &&
                Objects.equal(id, appInfo.id) &&
                Objects.equal(appName, appInfo.appName) &&
                Objects.equal(eAppName, appInfo.eAppName) &&
                Objects.equal(createDate, appInfo.createDate) &&
                Objects.equal(createNo, appInfo.createNo) &&
                Objects.equal(flag, appInfo.flag) &&
                Objects.equal(flowId, appInfo.flowId) &&
                Objects.equal(startDate, appInfo.startDate) &&
                Objects.equal(endDate, appInfo.endDate) &&
                Objects.equal(pciUrl, appInfo.pciUrl) &&
                Objects.equal(sPciUrl, appInfo.sPciUrl) &&
                Objects.equal(appsName, appInfo.appsName) &&
                Objects.equal(param1, appInfo.param1) &&
                Objects.equal(param2, appInfo.param2) &&
                Objects.equal(param3, appInfo.param3) &&
                Objects.equal(isQy, appInfo.isQy) &&
                Objects.equal(isLong, appInfo.isLong) &&
                Objects.equal(sysType, appInfo.sysType) &&
                Objects.equal(appDescribe, appInfo.appDescribe) &&
                Objects.equal(eAppDescribe, appInfo.eAppDescribe) &&
                Objects.equal(handleDescribe, appInfo.handleDescribe) &&
                Objects.equal(eHandleDescribe, appInfo.eHandleDescribe) &&
                Objects.equal(webShow, appInfo.webShow) &&
                Objects.equal(connType, appInfo.connType) &&
                Objects.equal(connUrl, appInfo.connUrl) &&
                Objects.equal(alertMessage, appInfo.alertMessage) &&
                Objects.equal(template, appInfo.template) &&
                Objects.equal(callDes, appInfo.callDes) &&
                Objects.equal(whyClose, appInfo.whyClose) &&
                Objects.equal(isTitles, appInfo.isTitles) &&
                Objects.equal(titlesColors, appInfo.titlesColors) &&
                Objects.equal(scState, appInfo.scState);
    }

    /**
     * Hashes the same 34 values that equals compares, which keeps the equals/hashCode contract.
     * Any field added to one method has to be added to the other.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(
                orderNo,
                id,
                appName,
                eAppName,
                createDate,
                createNo,
                flag,
                flowId,
                startDate,
                endDate,
                pciUrl,
                sPciUrl,
                appsName,
                param1,
                param2,
                param3,
                isQy,
                isLong,
                appType,
                sysType,
                appDescribe,
                eAppDescribe,
                handleDescribe,
                eHandleDescribe,
                webShow,
                connType,
                connUrl,
                alertMessage,
                template,
                callDes,
                whyClose,
                isTitles,
                titlesColors,
                scState);
    }
}
