/*
 * Entry point that hands out one API object for each feature area: scanning, connecting, wristband
 * commands, the APDU channel, pedometer, sleep data and device server calls.
 */
package com.garbebex.sharkey.sdk;

import com.garbebex.sharkey.sdk.api.comm.ISharkeyCommApi;
import com.garbebex.sharkey.sdk.api.comm.apdu.ISharkeyApduApi;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyConnApi;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyScanApi;
import com.garbebex.sharkey.sdk.api.pedo.ISharkeyPedoApi;
import com.garbebex.sharkey.sdk.api.ser.ISharkeySerApi;
import com.garbebex.sharkey.sdk.api.sleep.ISharkeySleepApi;

/**
 * sdk功能接口: the API objects of the SDK.
 */
public interface ISharkeyFunc {

    ISharkeyScanApi scan();

    ISharkeyConnApi conn();

    ISharkeyCommApi comm();

    ISharkeyApduApi apdu();

    ISharkeyPedoApi pedo();

    ISharkeySleepApi sleep();

    ISharkeySerApi ser();
}
