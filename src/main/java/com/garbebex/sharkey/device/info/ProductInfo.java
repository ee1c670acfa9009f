package com.garbebex.sharkey.device.info;

import java.util.Set;
import java.util.UUID;

/**
 * 产品信息: one product of the catalog; uuid is the write characteristic, characteristicUuids the
 * notifying ones.
 */
public class ProductInfo {

    /** BLE默认单包负载 */
    private static final int DEFAULT_PAYLOAD = 20;

    /**
     * Package-private; these fields are filled within this package.
     */
    int type;

    String code;

    String name;

    String shortName;

    String serviceUuid;

    UUID uuid;

    Set<UUID> characteristicUuids;

    int capabilityBits;

    int pairingMode;

    int linkMode;

    int releaseDate;

    int flags;

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    /**
     * 20 bytes is the default BLE packet payload: the 23-byte ATT MTU less its 3-byte header.
     */
    int maxPayload() {
        return DEFAULT_PAYLOAD;
    }

    void setFlags(int flags) {
        this.flags = flags;
    }
}
