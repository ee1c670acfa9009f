package com.garbebex.sharkey.sdk.api.pedo.bean;

import com.garbebex.sharkey.sdk.api.comm.bean.CmdRes;

/**
 * 运动分析结果: steps, distance in metres and calories in kcal.
 */
public class SportsRes extends CmdRes {

    private int steps;

    private int distance;

    private int calorie;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }
}
