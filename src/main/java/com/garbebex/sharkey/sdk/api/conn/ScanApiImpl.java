/*
 * Runs a BLE scan limited to supported product types and reports each device found to the caller's
 * listener as a Sharkey. scan() stores the listener and builds a map from product code to type out
 * of the ProductCatalog entries whose type TypeFilter allows. It then starts a new BleScanner with
 * that map, the listener's excluded MAC and this object as the callback. Found devices are passed
 * on with flag 1; scan states 1, 2 and 3 are passed on as a null device with flag 0, and other
 * states are ignored.
 */
package com.garbebex.sharkey.sdk.api.conn;

import com.garbebex.sharkey.ble.api.BleScanListener;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.device.info.ProductCatalog;
import com.garbebex.sharkey.device.info.ProductInfo;
import com.garbebex.sharkey.ble2.BleScanner;
import com.garbebex.sharkey.filter.TypeFilter;
import com.garbebex.sharkey.filter.TypeFilterImpl;
import com.garbebex.sharkey.sdk.api.DeviceConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 扫描实现
 */
public class ScanApiImpl implements BleScanListener, ISharkeyScanApi
{
    /** 日志 */
    private static final Logger logger = LoggerFactory.getLogger(ScanApiImpl.class.getSimpleName());

    /** BLE扫描类 */
    private BleScanner scanCore;

    /** 扫描回调 */
    private IScanListener listener;

    /** 设备类型过滤接口 */
    private TypeFilter typeFilter = new TypeFilterImpl();

    /**
     * 获取实例
     * 
     * @return 对象实例
     */
    public static ISharkeyScanApi newInstance()
    {
        // Each call returns a separate instance with its own scanner and listener; unlike the
        // connection and APDU APIs, no singleton is kept.
        return new ScanApiImpl();
    }

    /**
     * 开始扫描
     * 
     * @param scanListener
     *            扫描回调
     */
    @Override
    public void scan(IScanListener scanListener)
    {
        // The listener is checked first because it is used straight away for exceptMac and later
        // by both callbacks. Each scan call replaces the stored listener and scanner.
        if (scanListener == null)
        {
            throw new IllegalArgumentException("IScanListener is null!");
        }

        this.listener = scanListener;

        scanCore = new BleScanner(buildFilter(), listener.exceptMac(), this);

        scanCore.startScan();
    }

    /**
     * 创建扫描过滤器，根据当前支持的设备信息列表，创建过滤器，并只返回我们支持的扫描结果
     * 
     * @return 过滤器
     * 
     */
    private Map<String, Integer> buildFilter()
    {
        Map<String, Integer> filters = new HashMap<String, Integer>();

        // 获取设备信息
        List<ProductInfo> deviceList = ProductCatalog.getAllProductInfo();

        // 容纳指定类型列表
        List<Integer> typeList = typeFilter.getTypes();

        // 获取全部设备信息
        for (ProductInfo info : deviceList)
        {
            // If two catalogue entries share a code, the later one's type wins, since put
            // overwrites the earlier value.
            if (typeList.contains(info.getType()))
            {
                // 过滤器，存产品代码和类型: the scanner matches the code against the advertised hardware version
                filters.put(info.getCode(), info.getType());
            }
        }
        return filters;
    }

    /**
     * 蓝牙扫描结果回调
     * 
     * @param device
     *            扫描到的蓝牙
     */
    @Override
    public void onDeviceFound(BleDevice device)
    {
        logger.info("onScanDevice: name:{}; type:{}", device.getName(), device.getProductType());

        listener.onScan(DeviceConverter.toSharkey(device), 1);
    }

    /**
     * 蓝牙扫描异常回调
     * 
     * @param errorCode
     *            异常类型
     */
    @Override
    public void onScanStateChanged(int errorCode)
    {
        // 异常回调，有很多，但是只有这三个SDK关注。
        switch (errorCode)
        {
            case 1:
            case 2:
            case 3:
                // A null Sharkey with 0 tells the listener that one of these states occurred
                // rather than that a device was found.
                listener.onScan(null, 0);
                break;
            default:
        }
    }
}
