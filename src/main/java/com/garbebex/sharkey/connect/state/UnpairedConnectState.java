/*
 * Connection state for a device that is not yet paired; handle takes no action here, and
 * getStateName reports the simple class name as the state's name.
 */
package com.garbebex.sharkey.connect.state;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.device.info.BleDevice;

/**
 * 连接未配对设备: waits for the link and its auth.
 */
public class UnpairedConnectState extends ConnectBaseState {

	@Override
	public void handle(DeviceManager deviceManager, BleDevice device) {
	}

	@Override
	public String getStateName() {
		return UnpairedConnectState.class.getSimpleName();
	}
}
