/*
 * Firmware-upgrade-mode connection state; handle takes no action and getStateName reports the
 * simple class name, so the state only marks the mode.
 */
package com.garbebex.sharkey.connect.state;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.device.info.BleDevice;

/**
 * 固件升级模式
 */
public class OtaOkState extends ConnectBaseState {

	@Override
	public void handle(DeviceManager deviceManager, BleDevice device) {
	}

	@Override
	public String getStateName() {
		return OtaOkState.class.getSimpleName();
	}
}
