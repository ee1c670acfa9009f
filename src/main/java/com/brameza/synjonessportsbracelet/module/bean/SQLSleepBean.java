/*
 * Database row for one user's sleep on one date, in hours: total, deep and light. The DaoSession
 * is attached through __setDaoSession. The week screen matches rows by dateStr and userName, and
 * builds zero-filled beans with this class's full constructor for days that have no row.
 */
package com.brameza.synjonessportsbracelet.module.bean;

import com.example.greendaodemo.dao.DaoSession;

/**
 * One night of sleep data in hours (table SQL_SLEEP_BEAN); dateStr is "yyyy-MM-dd".
 */
public class SQLSleepBean {

    /**
     * A Long, not a long, so it can be null: the week screen's placeholder beans pass null here.
     */
    private Long id;
    /**
     * Holds the value of UserInfoData.userId, which is what the week screen filters on.
     */
    private String userName;
    /**
     * Compared as text by range queries, so the zero-padded yyyy-MM-dd form makes text order match
     * date order.
     */
    private String dateStr;
    /**
     * May be null; the placeholder beans leave it unset.
     */
    private Long dateLong;
    private String deviceMAC;
    /**
     * Stored as given, not computed from deep plus light; the bar chart draws deepSleep and
     * lightSleep directly.
     */
    private float totalSleep;
    private float deepSleep;
    private float lightSleep;

    /** Used for active entity operations. */
    private transient DaoSession daoSession;

    /**
     * Argument order is id, userName, dateStr, dateLong, deviceMAC. SQLSportBean puts deviceMAC
     * before dateStr, and all of these are Strings, so swapped arguments still compile.
     */
    public SQLSleepBean(Long id, String userName, String dateStr, Long dateLong, String deviceMAC, float totalSleep, float deepSleep, float lightSleep) {
        this.id = id;
        this.userName = userName;
        this.dateStr = dateStr;
        this.dateLong = dateLong;
        this.deviceMAC = deviceMAC;
        this.totalSleep = totalSleep;
        this.deepSleep = deepSleep;
        this.lightSleep = lightSleep;
    }

    /**
     * Leaves the floats at zero and the object fields null.
     */
    public SQLSleepBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDateStr() {
        return this.dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public Long getDateLong() {
        return this.dateLong;
    }

    public void setDateLong(Long dateLong) {
        this.dateLong = dateLong;
    }

    public String getDeviceMAC() {
        return this.deviceMAC;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    public float getTotalSleep() {
        return this.totalSleep;
    }

    public void setTotalSleep(float totalSleep) {
        this.totalSleep = totalSleep;
    }

    public float getDeepSleep() {
        return this.deepSleep;
    }

    public void setDeepSleep(float deepSleep) {
        this.deepSleep = deepSleep;
    }

    public float getLightSleep() {
        return this.lightSleep;
    }

    public void setLightSleep(float lightSleep) {
        this.lightSleep = lightSleep;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
