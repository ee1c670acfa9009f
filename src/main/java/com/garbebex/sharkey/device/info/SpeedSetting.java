/*
 * Mutable pair of a speed flag (0 to 3) and a speed mode (1 or 2), starting at flag 0 and mode 1;
 * BleDevice keeps one per device. The mode alone decides the SpeedLevel. The preset methods set
 * flag and mode together, while setSuperFast and toggleSpeed change only the flag.
 */
package com.garbebex.sharkey.device.info;

import com.garbebex.sharkey.core.device.command.ble.speed.SpeedLevel;

public class SpeedSetting {

    /** flag no */
    public static final int FLAG_NONE = 0;

    /** flag one */
    public static final int FLAG_ONE = 1;

    /** flag two */
    public static final int FLAG_TWO = 2;

    /** flag three */
    public static final int FLAG_THREE = 3;

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    private int speedFlag = FLAG_NONE;

    private int speedMode = MODE_ONE;

    public SpeedSetting() {}

    public int getSpeedFlag() {
        return speedFlag;
    }

    public void setSpeedFlag(int speedFlag) {
        this.speedFlag = speedFlag;
    }

    public int getSpeedMode() {
        return speedMode;
    }

    public void setSpeedMode(int speedMode) {
        this.speedMode = speedMode;
    }

    public SpeedLevel getSpeedLevel() {
        // Any mode other than 1, including an out-of-range value, gives SUPER_FAST_SPEED.
        return this.speedMode == MODE_ONE ? SpeedLevel.FAST_SPEED : SpeedLevel.SUPER_FAST_SPEED;
    }

    public void reset() {
        this.speedFlag = FLAG_NONE;
        this.speedMode = MODE_ONE;
    }

    public void setFast() {
        speedFlag = FLAG_ONE;
        speedMode = MODE_TWO;
    }

    public void setFastSpeed() {
        speedFlag = FLAG_ONE;
        speedMode = MODE_ONE;
    }

    public void setSuperFast() {
        // Leaves the mode unchanged, so getSpeedLevel returns the same level as before.
        speedFlag = FLAG_THREE;
    }

    public void toggleSpeed() {
        // Flag 1 becomes 2, and any other value, including 2 or 3, becomes 0. So toggling twice
        // from 1 ends at 0, not 1.
        if (getSpeedFlag() == 1) {
            setSpeedFlag(2);
        } else {
            setSpeedFlag(0);
        }
    }
}
