package com.brameza.synjonessportsbracelet.module.bean;

/**
 * One day's steps, an element of UserInfoData.sportStepBeenList.
 */
public class SportStepBean {
}
