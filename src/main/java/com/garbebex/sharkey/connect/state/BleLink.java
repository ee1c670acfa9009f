/*
 * Connected and paired state; its handle does nothing, since DeviceManager.changeState already
 * turns on super fast mode when this state is entered with flag two.
 */
package com.garbebex.sharkey.connect.state;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.device.info.BleDevice;

/**
 * 已连接并配对: commands may run.
 */
public class BleLink extends ConnectBaseState {

	@Override
	public void handle(DeviceManager deviceManager, BleDevice device) {
	}

	@Override
	public String getStateName() {
		return BleLink.class.getSimpleName();
	}
}
