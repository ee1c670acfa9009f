/*
 * State for a connected but unpaired device; entering it does nothing more, and DeviceManager
 * posts AuthEvent right after it so pairing can start.
 */
package com.garbebex.sharkey.connect.state;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.device.info.BleDevice;

/**
 * 已连接未配对: waits for the pairing.
 */
public class ConnectedState extends ConnectBaseState {

	@Override
	public void handle(DeviceManager deviceManager, BleDevice device) {
	}

	@Override
	public String getStateName() {
		return ConnectedState.class.getSimpleName();
	}
}
