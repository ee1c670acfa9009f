/*
 * Supplies ProductInfo entries for device types by merging five built-in entries with an optional
 * list from a ProductInfoSource. Every lookup reloads that list from the source. selectProductInfo
 * chooses between the built-in entry and any source entries of the same type by releaseDate, sets
 * flags to -1 in certain cases, and removes one matched source entry from the list.
 * getAllProductInfo relies on that removal: once the five built-in types are resolved, the entries
 * still in the list are appended with flags -1.
 */
package com.garbebex.sharkey.device.info;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProductCatalog {

    private static final Logger LOG = LoggerFactory.getLogger(ProductCatalog.class.getSimpleName());

    /**
     * The source is static and shared by all callers. While it is null, only the built-in entries
     * are used.
     */
    private static ProductInfoSource source;

    private static final int INVALID_FLAGS = -1;

    /**
     * Each build method returns a new object, so setting flags to -1 on a returned entry does not
     * affect later lookups.
     */
    private static ProductInfo buildW1() {
        ProductInfo info = new ProductInfo();

        // 基础字段
        info.type = BleDevice.LEVEL_TWO;
        info.code = "0202";
        info.name = "Sharkey_W1";
        info.shortName = "WTJT";
        info.serviceUuid = "0000fee9-0000-1000-8000-00805f9b34fb";
        info.uuid = UUID.fromString("d44bc439-abfd-45a2-b575-925416129600");
        // 部分UUID
        Set<UUID> subUuids = new HashSet<UUID>();
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129601"));
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129602"));
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129603"));
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129604"));
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129605"));
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129606"));
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129607"));
        info.characteristicUuids = subUuids;
        // Sets bits 2 through 7. Bit 0 is clear, so BleDevice.updateLinkType gives AP for this
        // type.
        info.capabilityBits = 0b11111100;
        info.pairingMode = 0;
        info.linkMode = 0;
        // releaseDate and flags are compared only as plain integers, in selectProductInfo.
        info.releaseDate = 20160412;
        info.flags = 20160301;

        return info;
    }

    private static ProductInfo buildB1() {
        ProductInfo info = new ProductInfo();

        // 基础字段
        info.type = BleDevice.LEVEL_FOUR;
        info.code = "0204";
        info.name = "Sharkey_B1";
        info.shortName = "BLJT";
        info.serviceUuid = "0000ac0f-0000-1000-8000-00805f9b34fb";
        info.uuid = UUID.fromString("0000ac01-0000-1000-8000-00805f9b34fb");
        // 部分UUID
        Set<UUID> subUuids = new HashSet<UUID>();
        subUuids.add(UUID.fromString("0000ac02-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ac03-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ac04-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ac05-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ac06-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ac07-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ac08-0000-1000-8000-00805f9b34fb"));
        info.characteristicUuids = subUuids;
        // Sets bits 0 through 2.
        info.capabilityBits = 0b111;
        info.pairingMode = 1;
        info.linkMode = 1;
        info.releaseDate = 20160412;
        info.flags = 20160301;

        return info;
    }

    private static ProductInfo buildB1S() {
        ProductInfo info = new ProductInfo();

        info.type = BleDevice.LEVEL_FIVE;
        info.code = "0205";
        info.name = "Sharkey_B1S";
        info.shortName = "BSJJ";
        info.serviceUuid = "0000AD0F-0000-1000-8000-00805F9B34FB";
        info.uuid = UUID.fromString("0000ad01-0000-1000-8000-00805f9b34fb");
        // 部分UUID
        Set<UUID> subUuids = new HashSet<UUID>();
        subUuids.add(UUID.fromString("0000ad02-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ad03-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ad04-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ad05-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ad06-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ad07-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ad08-0000-1000-8000-00805f9b34fb"));
        info.characteristicUuids = subUuids;
        info.capabilityBits = 0b111;
        info.pairingMode = 1;
        info.linkMode = 1;
        info.releaseDate = 20160412;
        info.flags = 20160301;

        return info;
    }

    private static ProductInfo buildB2() {
        ProductInfo info = new ProductInfo();

        info.type = BleDevice.LEVEL_SIX;
        info.code = "0206";
        info.name = "Sharkey_B2";
        info.shortName = "B2JJ";
        info.serviceUuid = "0000AE0F-0000-1000-8000-00805F9B34FB";
        info.uuid = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");
        // 部分UUID
        Set<UUID> subUuids = new HashSet<UUID>();
        subUuids.add(UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ae03-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ae04-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ae05-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ae06-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ae07-0000-1000-8000-00805f9b34fb"));
        subUuids.add(UUID.fromString("0000ae08-0000-1000-8000-00805f9b34fb"));
        info.characteristicUuids = subUuids;
        // Sets bits 0 and 1 only.
        info.capabilityBits = 0b11;
        info.pairingMode = 0;
        info.linkMode = 1;
        info.releaseDate = 20160902;
        info.flags = 20160825;

        return info;
    }

    private static ProductInfo buildB3() {
        ProductInfo info = new ProductInfo();

        info.type = BleDevice.LEVEL_SEVEN;
        info.code = "0207";
        info.name = "Sharkey_B3";
        info.shortName = "B3JJ";
        info.serviceUuid = "0000FED0-0000-1000-8000-00805F9B34FB";
        // Uses the same main and characteristic UUIDs as the type 2 entry but a different service
        // UUID.
        info.uuid = UUID.fromString("d44bc439-abfd-45a2-b575-925416129600");
        // 部分UUID
        Set<UUID> subUuids = new HashSet<UUID>();
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129601"));
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129602"));
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129603"));
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129604"));
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129605"));
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129606"));
        subUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129607"));
        info.characteristicUuids = subUuids;
        // Sets bits 0 through 8, which makes this the only built-in entry with both bit 0 and bit
        // 8.
        info.capabilityBits = 0b111111111;
        info.pairingMode = 0;
        info.linkMode = 0;
        info.releaseDate = 20160412;
        info.flags = 20160301;

        return info;
    }

    /**
     * 根据设备类型获取设备信息.
     * 
     * @param type 设备类型
     * @return 该类设备的信息
     */
    public static ProductInfo getProductInfo(int type) {
        // Returns null for a type that has neither a built-in entry nor a source entry.
        List<ProductInfo> productInfoList = loadRemoteProductInfo();
        ProductInfo info = selectProductInfo(type, productInfoList);

        return info;
    }

    private static ProductInfo selectProductInfo(int type, List<ProductInfo> productInfoList) {
        ProductInfo info = null;
        // 与该类型匹配的服务器条目，选择完成后从列表中移除
        ProductInfo infoByServer = null;

        // Types without a case leave info null, so only source entries can supply them.
        switch (type) {
        case BleDevice.LEVEL_TWO:
            info = buildW1();
            break;
        case BleDevice.LEVEL_FOUR:
            info = buildB1();
            break;
        case BleDevice.LEVEL_FIVE:
            info = buildB1S();
            break;
        case BleDevice.LEVEL_SIX:
            info = buildB2();
            break;
        case BleDevice.LEVEL_SEVEN:
            info = buildB3();
            break;
        }

        if (productInfoList != null && !productInfoList.isEmpty()) {
            boolean dirty = false;
            for (ProductInfo tmpInfo : productInfoList) {
                if (type == tmpInfo.type) {
                    dirty = true;

                    if (info != null) {
                        // A source entry whose flags exceed those of the current choice sets both
                        // to -1. Both objects are changed, and the current choice may be an
                        // earlier source entry.
                        if (tmpInfo.flags > info.flags) {
                            tmpInfo.flags = -1;
                            info.flags = -1;
                        }

                        // A source entry that is not newer keeps the current choice but is still
                        // recorded for removal. Example: built-in releaseDate 10 and flags 5,
                        // source releaseDate 12 and flags 7. The flags of both become -1, and the
                        // source entry is returned.
                        if (tmpInfo.releaseDate <= info.releaseDate) {
                            infoByServer = tmpInfo;
                            continue;
                        }
                    } else {
                        // With no built-in entry, the first matching source entry gets flags -1
                        // and becomes the choice.
                        tmpInfo.flags = -1;
                    }

                    info = tmpInfo;
                    infoByServer = info;
                }
            }

            // Only the last matching entry is removed, so with two source entries of one type the
            // other stays in the list. The source's list must support remove whenever an entry
            // matches.
            if (dirty) {
                productInfoList.remove(infoByServer);
            }
        }
        return info;
    }

    /**
     * 获取设备的产品信息.
     * 
     * @return 产品信息
     */
    public static List<ProductInfo> getAllProductInfo() {
        // The same list is passed to all five calls, so their removals add up and leave only
        // entries of other types.
        List<ProductInfo> productInfoList = loadRemoteProductInfo();

        List<ProductInfo> result = new ArrayList<ProductInfo>();
        // These five types always have a built-in entry, so none of these results is null.
        result.add(selectProductInfo(BleDevice.LEVEL_TWO, productInfoList));
        result.add(selectProductInfo(BleDevice.LEVEL_FOUR, productInfoList));
        result.add(selectProductInfo(BleDevice.LEVEL_FIVE, productInfoList));
        result.add(selectProductInfo(BleDevice.LEVEL_SIX, productInfoList));
        result.add(selectProductInfo(BleDevice.LEVEL_SEVEN, productInfoList));

        if (productInfoList != null && !productInfoList.isEmpty()) {
            for (ProductInfo tmp : productInfoList) {
                tmp.setFlags(INVALID_FLAGS);

                result.add(tmp);
            }
        }

        return result;
    }

    private static List<ProductInfo> loadRemoteProductInfo() {
        List<ProductInfo> productInfoList = null;
        if (source != null) {
            try {
                // Any exception from the source is logged and treated as having no list. A null
                // return is also treated as having no list.
                productInfoList = source.getProductInfos();
            } catch (Exception e) {
                LOG.error("sharkeyProductInfoLoader exp!", e);
            }
        }
        return productInfoList;
    }

    /**
     * Affects every later lookup, including the one in BleDevice.setProductType.
     */
    public static void setProductInfoSource(ProductInfoSource source) {
        ProductCatalog.source = source;
    }
}
