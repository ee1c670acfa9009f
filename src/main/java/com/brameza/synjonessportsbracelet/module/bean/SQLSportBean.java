/*
 * Database row for one user's steps, step target, distance and calories on one date. The week
 * screen indexes rows by dateStr for the current user and plots step / 1000. It fills each day
 * that has no row with a bean built by the full constructor that has a null id and all-zero
 * numbers.
 */
package com.brameza.synjonessportsbracelet.module.bean;

import com.example.greendaodemo.dao.DaoSession;

/**
 * One day of sport data (table SQL_SPORT_BEAN); dateStr is "yyyy-MM-dd".
 */
public class SQLSportBean {

    /**
     * A Long so it can be null; the week screen's placeholders pass null.
     */
    private Long id;
    /**
     * Holds the value of UserInfoData.userId, which the week query filters on.
     */
    private String userName;
    private String deviceMAC;
    /**
     * Compared as text by range queries, so the zero-padded yyyy-MM-dd form makes text order match
     * date order.
     */
    private String dateStr;
    private Long dateLong;
    /**
     * Raw step count; the week chart divides it by 1000, so 8500 steps plots as 8.5.
     */
    private int step;
    private int stepTarget;
    /**
     * Stored values; nothing in this class derives kilometer or calories from step.
     */
    private float kilometer;
    private float calories;

    /** Used for active entity operations. */
    private transient DaoSession daoSession;

    /**
     * Argument order is id, userName, deviceMAC, dateStr, dateLong. This is the reverse of
     * SQLSleepBean for deviceMAC and dateStr, and the week screen's placeholder passes "", "" and
     * then the date.
     */
    public SQLSportBean(Long id, String userName, String deviceMAC, String dateStr, Long dateLong, int step, int stepTarget, float kilometer, float calories) {
        this.id = id;
        this.userName = userName;
        this.deviceMAC = deviceMAC;
        this.dateStr = dateStr;
        this.dateLong = dateLong;
        this.step = step;
        this.stepTarget = stepTarget;
        this.kilometer = kilometer;
        this.calories = calories;
    }

    public SQLSportBean() {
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

    public String getDeviceMAC() {
        return this.deviceMAC;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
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

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStepTarget() {
        return this.stepTarget;
    }

    public void setStepTarget(int stepTarget) {
        this.stepTarget = stepTarget;
    }

    public float getKilometer() {
        return this.kilometer;
    }

    public void setKilometer(float kilometer) {
        this.kilometer = kilometer;
    }

    public float getCalories() {
        return this.calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
