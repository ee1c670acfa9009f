/*
 * Connection state for a device that is already paired; handle takes no action here, and
 * getStateName reports the simple class name as the state's name.
 */
package com.garbebex.sharkey.connect.state;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.device.info.BleDevice;

/**
 * 连接已配对设备: waits for the link and its auth.
 */
public class PairedConnectState extends ConnectBaseState {

	@Override
	public void handle(DeviceManager deviceManager, BleDevice device) {
	}

	@Override
	public String getStateName() {
		return PairedConnectState.class.getSimpleName();
	}
}
