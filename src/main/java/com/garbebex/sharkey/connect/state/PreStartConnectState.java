/*
 * A starting state that skips its parent's connect work: handling it only posts a ConnectingEvent,
 * with no connect call and no state change.
 */
package com.garbebex.sharkey.connect.state;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.command.base.ConnectingEvent;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreStartConnectState extends StartConnectState{
	private final static Logger log =
			LoggerFactory.getLogger(PreStartConnectState.class.getSimpleName());
	@Override
	public void handle(DeviceManager deviceManager,BleDevice device)
	{	
		// Replaces handle entirely, so the parent's key check and speed toggle do not run either.
		log.info("PreStartConnectState handle, do nothing!");
		EventBus.getDefault().post(new ConnectingEvent());
	}
	
	@Override
	public String getStateName()
	{
		return PreStartConnectState.class.getSimpleName();
	}
}
