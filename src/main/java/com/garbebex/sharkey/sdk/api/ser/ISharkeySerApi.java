package com.garbebex.sharkey.sdk.api.ser;

/**
 * 设备服务接口: the device server calls are the static requests of sdk.request.
 */
public interface ISharkeySerApi {
}
