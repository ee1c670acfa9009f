/*
 * Pairing-failure state: handling it clears the device's paired flag, then passes the
 * DeviceManager to DisconnectCommand, which closes the link and ends in LinkType.
 */
package com.garbebex.sharkey.connect.state;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.device.info.BleDevice;

/**
 * 配对失败: the link is dropped.
 */
public class PairFailState extends ConnectBaseState {

	@Override
	public void handle(DeviceManager deviceManager, BleDevice device) {
		// The flag is cleared before the state change, so the device already counts as unpaired
		// when the disconnect state takes over.
		device.setPaired(false);
		deviceManager.changeState(new DisconnectCommand());
	}

	@Override
	public String getStateName() {
		return PairFailState.class.getSimpleName();
	}
}
