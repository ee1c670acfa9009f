package com.garbebex.sharkey.sdk.api.comm.bean;

/**
 * 一天的步数: type 1 run and walk steps apart, type 2 all steps together.
 */
public class PedoData {

    private int type;

    private int runNumData;

    private int walkNumData;

    private int allNumData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRunNumData() {
        return runNumData;
    }

    public void setRunNumData(int runNumData) {
        this.runNumData = runNumData;
    }

    public int getWalkNumData() {
        return walkNumData;
    }

    public void setWalkNumData(int walkNumData) {
        this.walkNumData = walkNumData;
    }

    public int getAllNumData() {
        return allNumData;
    }

    public void setAllNumData(int allNumData) {
        this.allNumData = allNumData;
    }
}
