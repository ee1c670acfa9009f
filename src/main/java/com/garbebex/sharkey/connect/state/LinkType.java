/*
 * Idle not-connected state that handling leaves as it is; DisconnectCommand moves the
 * DeviceManager here once it has asked for the link to close.
 */
package com.garbebex.sharkey.connect.state;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.device.info.BleDevice;

/**
 * 未连接
 */
public class LinkType extends ConnectBaseState {

	@Override
	public void handle(DeviceManager deviceManager, BleDevice device) {
	}

	@Override
	public String getStateName() {
		return LinkType.class.getSimpleName();
	}
}
