package com.brameza.synjonessportsbracelet.module.bean;

/**
 * One night's sleep, an element of UserInfoData.sleepBeanList.
 */
public class SleepBean {
}
