package com.garbebex.sharkey.sdk.api.sleep;

import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDataBean;

/**
 * 睡眠分析接口
 */
public interface ISharkeySleepApi {

    SleepDataBean analysisSleepData(SleepDataBean sleepDataBean);
}
