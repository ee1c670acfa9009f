/*
 * Begins a BLE connection. It toggles the device's speed setting and refuses to connect when no
 * pair key is held. Otherwise it starts connecting, posts a ConnectingEvent, and moves to the
 * paired or unpaired connect state by the device's paired flag. A nested throttle spaces accepted
 * connect checks at least four seconds apart.
 */
package com.garbebex.sharkey.connect.state;

import android.os.SystemClock;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.command.base.ConnectFailEvent;
import com.garbebex.sharkey.command.base.ConnectingEvent;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartConnectState extends ConnectBaseState{
	private final static Logger log =
			LoggerFactory.getLogger(StartConnectState.class.getSimpleName());
	@Override
	public void handle(DeviceManager deviceManager,BleDevice device)
	{	
		// The toggle comes before the key check, so it runs even when connecting is refused.
		device.getSpeedSetting().toggleSpeed();

		//密钥为空，不允许发起连接
		if(ArrayUtils.isEmpty(DeviceManager.getPairKey())){
			log.warn("key is null, cannot connect!");
			deviceManager.changeState(new DisconnectCommand());
			EventBus.getDefault().post(new ConnectFailEvent());
			return;
		}
		deviceManager.connect();
		EventBus.getDefault().post(new ConnectingEvent());
		if(device.isPaired())
		{
			deviceManager.changeState(new PairedConnectState());
		}
		else
		{
			deviceManager.changeState(new UnpairedConnectState());
		}
		
	}
	
	@Override
	public String getStateName()
	{
		return StartConnectState.class.getSimpleName();
	}

	/**
	 * 连接限速器。
	 */
	public static class ConnectThrottle {

		private static final int INTERVAL_MS = 4000;
		private static long lastConnectTime = 0;
		private static final Object LOCK = new Object();
		private static long remainingDelay = 0;

		public static boolean isThrottled() {
			synchronized (LOCK) {
				long curTime = SystemClock.elapsedRealtime();
				// E.g. last accepted at 10000 ms and now 11500 ms: 1500 < 4000, so it reports
				// throttled with 2500 ms remaining; only an unthrottled call moves lastConnectTime
				// forward.
				if (curTime - lastConnectTime < INTERVAL_MS) {
					remainingDelay = INTERVAL_MS - (curTime - lastConnectTime);
					return true;
				}
				lastConnectTime = curTime;
			}
			return false;
		}

		/**
		 * Gives the delay from the last throttled isThrottled call; an unthrottled call does not
		 * reset it.
		 */
		public static long getRemainingDelay() {
			return remainingDelay;
		}
	}

}
