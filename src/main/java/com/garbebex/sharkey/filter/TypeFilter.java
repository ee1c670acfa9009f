package com.garbebex.sharkey.filter;

import java.util.List;

/**
 * 设备类型过滤: the product types the SDK works with.
 */
public interface TypeFilter {

    List<Integer> getTypes();
}
