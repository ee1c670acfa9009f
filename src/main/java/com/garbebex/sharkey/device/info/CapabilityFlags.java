/*
 * Unpacks the lowest nine bits of a product's capability integer into one boolean per bit.
 * fromFlags is the only way to create an instance, and any bits above bit 8 are ignored. Getters
 * return each bit, and bits 1, 3 and 4 also have descriptive aliases. After creation only bit 2
 * can change, through setBit2.
 */
package com.garbebex.sharkey.device.info;

public class CapabilityFlags {
    private static final int BIT_0 = 1 << 0;

    private static final int BIT_1 = 1 << 1;

    private static final int BIT_2 = 1 << 2;

    private static final int BIT_3 = 1 << 3;

    private static final int BIT_4 = 1 << 4;

    private static final int BIT_5 = 1 << 5;

    private static final int BIT_6 = 1 << 6;

    private static final int BIT_7 = 1 << 7;

    private static final int BIT_8 = 1 << 8;

    /**
     * The fields are package-private, so code in this package can also write them directly,
     * bypassing fromFlags.
     */
    boolean bit0;

    boolean bit1;

    boolean bit2;

    boolean bit3;

    boolean bit4;

    boolean bit5;

    boolean bit6;

    boolean bit7;

    boolean bit8;

    private CapabilityFlags() {}

    public static CapabilityFlags fromFlags(int capabilityBits) {
        // Example: 0b111 sets bit0, bit1 and bit2 and leaves the other six false, while 0b11111100
        // sets bits 2 through 7.
        CapabilityFlags flags = new CapabilityFlags();
        if ((capabilityBits & BIT_0) != 0) {
            flags.bit0 = true;
        }
        if ((capabilityBits & BIT_1) != 0) {
            flags.bit1 = true;
        }
        if ((capabilityBits & BIT_2) != 0) {
            flags.bit2 = true;
        }
        if ((capabilityBits & BIT_3) != 0) {
            flags.bit3 = true;
        }
        if ((capabilityBits & BIT_4) != 0) {
            flags.bit4 = true;
        }
        if ((capabilityBits & BIT_5) != 0) {
            flags.bit5 = true;
        }
        if ((capabilityBits & BIT_6) != 0) {
            flags.bit6 = true;
        }
        if ((capabilityBits & BIT_7) != 0) {
            flags.bit7 = true;
        }
        if ((capabilityBits & BIT_8) != 0) {
            flags.bit8 = true;
        }
        return flags;
    }

    public boolean isBit0() {
        return bit0;
    }

    public boolean isBit1() {
        return bit1;
    }

    public boolean isBit2() {
        return bit2;
    }

    public boolean isBit3() {
        return bit3;
    }

    public boolean isBit4() {
        return bit4;
    }

    public boolean isBit5() {
        return bit5;
    }

    public boolean isBit6() {
        return bit6;
    }

    public boolean isBit7() {
        return bit7;
    }

    /**
     * This method is protected, so it can only be called from this package or a subclass;
     * BleDevice.setCapabilityEnabled calls it.
     */
    protected void setBit2(boolean c) {
        this.bit2 = c;

    }

    public boolean isBit8() {
        return bit8;
    }

    public boolean isSupportElecQuantity() {
        return bit1;
    }

    public boolean isSupportChangeName() {
        return bit3;
    }

    public boolean hasEventReminderImg() {
        return bit4;
    }
}
