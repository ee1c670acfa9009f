/*
 * Supplies product entries that ProductCatalog merges with its built-in ones. ProductCatalog
 * removes matched entries from the returned list.
 */
package com.garbebex.sharkey.device.info;

import java.util.List;

public interface ProductInfoSource {

    List<ProductInfo> getProductInfos();

}
