package com.garbebex.sharkey.sdk.api.pedo;

import com.garbebex.sharkey.sdk.api.comm.bean.PedoData;
import com.garbebex.sharkey.sdk.api.pedo.bean.SportsRes;

/**
 * 运动分析: distance from the stride (a share of the height) and calories from weight and distance.
 */
public class PedoApiImpl implements ISharkeyPedoApi {

    /** 步幅占身高比例 */
    private static final double WALK_STRIDE = 0.415;

    private static final double RUN_STRIDE = 0.65;

    /** 每公斤每公里千卡 */
    private static final double WALK_KCAL = 0.53;

    private static final double RUN_KCAL = 1.036;

    @Override
    public SportsRes getSportsRes(PedoData pedoData, int height, int weight) {
        if (pedoData == null || height <= 0 || weight <= 0) {
            throw new IllegalArgumentException("pedoData, height and weight are required!");
        }
        // Type 1 counts run and walk steps apart; type 2 has only the total, counted as walking.
        int walk = pedoData.getType() == 1 ? pedoData.getWalkNumData() : pedoData.getAllNumData();
        int run = pedoData.getType() == 1 ? pedoData.getRunNumData() : 0;
        double walkKm = walk * height * WALK_STRIDE / 100000d;
        double runKm = run * height * RUN_STRIDE / 100000d;

        SportsRes res = new SportsRes();
        res.setSteps(walk + run);
        res.setDistance((int) Math.round((walkKm + runKm) * 1000));
        res.setCalorie((int) Math.round(weight * (walkKm * WALK_KCAL + runKm * RUN_KCAL)));
        res.setRes(0);
        return res;
    }
}
