/*
 * Type filter that lists the product types the SDK accepts, taken from the LEVEL constants of
 * BleDevice.
 */
package com.garbebex.sharkey.filter;

import com.garbebex.sharkey.device.info.BleDevice;

import java.util.Arrays;
import java.util.List;

/**
 * 设备类型过滤: the types of the product catalog.
 */
public class TypeFilterImpl implements TypeFilter {

    @Override
    public List<Integer> getTypes() {
        // Arrays.asList gives a fixed-size list, so adding or removing types from it throws.
        return Arrays.asList(BleDevice.LEVEL_TWO, BleDevice.LEVEL_FOUR, BleDevice.LEVEL_FIVE, BleDevice.LEVEL_SIX,
                BleDevice.LEVEL_SEVEN);
    }
}
