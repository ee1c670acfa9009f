package com.garbebex.sharkey.sdk.api.pedo;

import com.garbebex.sharkey.sdk.api.comm.bean.PedoData;
import com.garbebex.sharkey.sdk.api.pedo.bean.SportsRes;

/**
 * 运动分析接口
 */
public interface ISharkeyPedoApi {

    /**
     * @param height 身高 cm
     * @param weight 体重 kg
     */
    SportsRes getSportsRes(PedoData pedoData, int height, int weight);
}
