package com.garbebex.sharkey.sdk.api.sleep;

import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDataBean;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 睡眠分析: the raw data holds one byte per 5 minutes, 0 awake, 1 light sleep, 2 deep sleep.
 */
public class SleepApiFactory implements ISharkeySleepApi {

    private static final int MINUTES_PER_BYTE = 5;

    private static final ISharkeySleepApi INSTANCE = new SleepApiFactory();

    private SleepApiFactory() {}

    public static ISharkeySleepApi getInstance() {
        return INSTANCE;
    }

    @Override
    public SleepDataBean analysisSleepData(SleepDataBean sleepDataBean) {
        if (sleepDataBean == null) {
            throw new IllegalArgumentException("sleepDataBean is null!");
        }
        if (sleepDataBean.getRes() != 0) {
            return sleepDataBean;
        }
        byte[] raw = sleepDataBean.getRawData();
        if (ArrayUtils.isEmpty(raw)) {
            sleepDataBean.setRes(-1005);
            return sleepDataBean;
        }
        int[] minutes = new int[3];
        for (byte level : raw) {
            minutes[Math.min(level & 0xFF, 2)] += MINUTES_PER_BYTE;
        }
        sleepDataBean.setAwakeMinutes(minutes[0]);
        sleepDataBean.setLightMinutes(minutes[1]);
        sleepDataBean.setDeepMinutes(minutes[2]);
        return sleepDataBean;
    }
}
