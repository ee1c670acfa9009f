/*
 * Holds what the app knows about one Bluetooth device: address, names, versions, product catalog
 * entry, capability flags, protocol object, link, config, speed setting, pairing state and the
 * last parsed advertisement. setProductType is the central step: it derives the product code,
 * catalog entry and product name, creates a new protocol and builds the capability flags. Methods
 * that read productInfo or capabilities without a null check (getMaxPayload, getProductFlags,
 * getMotionType, updateLinkType, setCapabilityEnabled) need it to have run first with a type the
 * catalog knows. fromDevice builds an instance in that order, and setFirmwareVersion derives
 * protocolLevel from productType and the version string.
 */
package com.garbebex.sharkey.device.info;

import android.bluetooth.BluetoothDevice;

import com.garbebex.sharkey.ble.device.state.DeviceLink;
import com.garbebex.sharkey.connect.state.BleLink;
import com.garbebex.sharkey.connect.state.LinkType;
import com.garbebex.sharkey.util.AppContext;
import com.garbebex.sharkey.util.HexUtils;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备实体类.
 *
 */
public class BleDevice {

    private static final Logger LOG = LoggerFactory.getLogger(BleDevice.class.getSimpleName());

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_NONE = 0;

    /**
     * 空字符串
     */
    public static final String EMPTY = StringUtils.EMPTY;

    public static final int LEVEL_TWO = 2;

    public static final int LEVEL_FOUR = 4;

    public static final int LEVEL_FIVE = 5;

    public static final int LEVEL_SIX = 6;

    public static final int LEVEL_SEVEN = 7;

    public static final String VERSION_1_68 = "1.68";

    public static final String VERSION_1_57 = "1.57";

    private static final String VERSION_1_80 = "1.80";

    public static final String VERSION_0_0_1 = "0.0.1";

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static final String LINK_KNOW = "KNOW";

    public static final String LINK_AP = "AP";
    public static final String LINK_BL = "BL";

    public static final int FLAG_ONE = 1;

    public static final int FLAG_TWO = 2;

    /**
     * 固件版本号.
     */
    private String firmwareVersion = EMPTY;

    /**
     * 硬件版本号.
     */
    private String hardwareVersion = EMPTY;

    /**
     * 设备地址.
     */
    private String address;

    /**
     * 设备名称.
     */
    private String name;

    /**
     * 设备产品类型，值为ProductInfo的type字段.
     *
     * @see ProductInfo
     */
    private int productType;

    private String productName;

    private String productCode;

    private String alias;

    /** 设备是否绑定过 */
    private boolean paired;

    private boolean bonded;

    /**
     * 收发命令的对象.
     */
    private DeviceProtocol protocol;

    /** 连接，是设备连接收发数据的对象 */
    private DeviceLink link;

    private DeviceConfig config;

    /**
     * Stays -1 until setFirmwareVersion runs.
     */
    private int protocolLevel = -1;

    /** 设备的产品信息 */
    private ProductInfo productInfo;

    private AdvertisementData advertisement;

    private CapabilityFlags capabilities;

    private boolean connectable = true;

    private boolean autoReconnect = true;

    public void updateLinkType() {
        // The link type becomes KNOW only when bits 0 and 8 are both set. Among the built-in
        // catalog entries, only type 7 (0b111111111) has both. capabilities must already be set by
        // setProductType.
        if (this.capabilities.isBit0() && this.capabilities.isBit8()) {
            this.linkType = LINK_KNOW;
        } else {
            this.linkType = LINK_AP;
        }
    }

    /**
     * Holds AP until updateLinkType or setLinkType changes it.
     */
    private String linkType = LINK_AP;

    private int linkKind;

    private int state;

    private SpeedSetting speedSetting = new SpeedSetting();

    private String pairingCode;

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
        this.productCode = HexUtils.toHex(productType, true);
        // The catalog reloads the ProductInfoSource on each lookup and returns null for an unknown
        // type. In that case productName and capabilities keep their earlier values.
        this.productInfo = ProductCatalog.getProductInfo(productType);
        if (this.productInfo != null) {
            this.productName = this.productInfo.code;
        }
        // Every call replaces the protocol with a new DeviceProtocol attached to this device.
        initProtocol();
        // Capabilities are built only when the catalog has an entry for productType.
        if (this.productInfo != null) {
            this.capabilities = CapabilityFlags.fromFlags(productInfo.capabilityBits);
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * 设置固件版本，并且修改该固件对应的协议版本.
     *
     * @param firmwareVersion 固件版本
     */
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;

        // Every product type other than 2 gets level 1. For type 2, exactly "1.80" gives 1, a
        // version that AppContext.isVersionAtLeast reports as below "1.80" gives 2, and any other
        // version gives 1. For example, "1.57" gives 2.
        if (productType != BleDevice.TYPE_TWO) {
            protocolLevel = 1;
        } else {
            // A blank version is only logged and is still run through the comparison below.
            if (StringUtils.isBlank(firmwareVersion)) {
                LOG.error("version is blank!");
            }
            if (StringUtils.equals(VERSION_1_80, firmwareVersion)) {
                protocolLevel = 1;
            } else {
                if (!AppContext.isVersionAtLeast(firmwareVersion, VERSION_1_80)) {
                    protocolLevel = 2;
                } else {
                    protocolLevel = 1;
                }
            }
        }
    }

    public boolean isPaired() {
        return paired;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    /**
     * 配对方式: 0 code (or screen confirm in safe mode), 1 tap.
     */
    public int getPairingMode() {
        // A device with no catalog entry reports mode 0.
        return productInfo == null ? 0 : productInfo.pairingMode;
    }

    /**
     * 计步方式: 1 run and walk steps apart, 2 all steps together.
     */
    public int getMotionType() {
        // If bit 5 is set the method returns 1, otherwise 2. capabilities must be non-null.
        return capabilities.isBit5() ? 1 : 2;
    }

    public DeviceProtocol getProtocol() {
        return protocol;
    }

    private void initProtocol() {
        this.protocol = new DeviceProtocol().attach(this);
    }

    public DeviceLink getLink() {
        return link;
    }

    public void setLink(DeviceLink deviceLink) {
        this.link = deviceLink;
    }

    public static BleDevice fromDevice(BluetoothDevice device, int productType) {
        BleDevice bleDevice = new BleDevice();
        bleDevice.setProductType(productType);
        String name = device.getName();
        // A blank platform name falls back to the device address, so name is non-null whenever the
        // platform gives an address.
        bleDevice.setName(StringUtils.isBlank(name) ? device.getAddress() : name);
        bleDevice.setAddress(device.getAddress());
        return bleDevice;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getLinkKind() {
        // The value is recomputed on every call and stored in linkKind. LinkType is tested before
        // BleLink, so a link that is both gives 0.
        if (this.link == null || this.link instanceof LinkType) {
            linkKind = 0;
        } else if (this.link instanceof BleLink) {
            linkKind = 1;
        } else {
            linkKind = 2;
        }
        return linkKind;
    }

    public DeviceConfig getConfig() {
        // The config is created on first use and then kept. At present every branch builds a plain
        // DeviceConfig, so the product type makes no difference yet.
        if (config == null) {
            switch (productType) {
                case TYPE_TWO:
                    config = new DeviceConfig();
                    break;
                case LEVEL_FOUR:
                case LEVEL_FIVE:
                case LEVEL_SIX:
                case LEVEL_SEVEN:
                    config = new DeviceConfig();
                    break;
                default:
                    config = new DeviceConfig();
            }
        }
        return config;
    }

    public void setConfig(DeviceConfig config) {
        this.config = config;
    }

    public int getProtocolLevel() {
        return protocolLevel;
    }

    ProductInfo getProductInfo() {
        return productInfo;
    }

    /**
     * 获取该设备支持的最大负载.
     * 
     * @return 设备支持的最大负载
     */
    public int getMaxPayload() {
        // Needs a catalog entry; with a null productInfo this throws a NullPointerException.
        return productInfo.maxPayload();
    }

    /**
     * 获取设备flags.
     *
     * @return 设备flags
     */
    public int getProductFlags() {
        return productInfo.flags;
    }

    void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public CapabilityFlags getCapabilities() {
        return capabilities;
    }

    public void setCapabilityEnabled(boolean b) {
        // Changes bit 2 of the flags built by the last setProductType. capabilities must be
        // non-null.
        this.capabilities.setBit2(b);
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    /**
     * 设置 断线重连的标记.
     * 
     * @param autoReconnect 标记是否允许断线重连
     */
    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public boolean isBonded() {
        return bonded;
    }

    public void setBonded(boolean b) {
        this.bonded = b;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public void setPairingCode(String pairingCode) {
        this.pairingCode = pairingCode;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public SpeedSetting getSpeedSetting() {
        return speedSetting;
    }

    public void setSpeedSetting(SpeedSetting speedSetting) {
        this.speedSetting = speedSetting;
    }

    public AdvertisementData getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(AdvertisementData advertisement) {
        this.advertisement = advertisement;
    }

    public boolean isConnectable() {
        return connectable;
    }

    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

}
