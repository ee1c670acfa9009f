/*
 * Connection state that, when handled, asks the DeviceManager to close the link and then switches
 * the manager to LinkType, the idle not-connected state.
 */
package com.garbebex.sharkey.connect.state;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.device.info.BleDevice;

/**
 * 断开连接
 */
public class DisconnectCommand extends ConnectBaseState {

	@Override
	public void handle(DeviceManager deviceManager, BleDevice device) {
		deviceManager.disconnect();
		deviceManager.changeState(new LinkType());
	}

	@Override
	public String getStateName() {
		return DisconnectCommand.class.getSimpleName();
	}
}
