/*
 * Runs the post-pairing steps on a new thread and moves the device manager to its next state. In
 * device state 2 it sends the encrypted pair key and requires result code "0000"; otherwise it
 * sends a plain pair command. Bonded devices then go to OtaOkState. Other devices have their
 * firmware version read and checked against a 7816 support rule, then go to BleLink. Command
 * failures move to PairFailState, while a non-"0000" result marks the device unpaired and posts a
 * PairEvent.
 */
package com.garbebex.sharkey.connect.state;

import android.os.SystemClock;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.ble.connect.cmd.crypto.CryptoUtil;
import com.garbebex.sharkey.ble.connect.cmd.impl.DeviceSerNumCmd;
import com.garbebex.sharkey.ble.connect.cmd.impl.DeviceSerNumResp;
import com.garbebex.sharkey.ble.connect.cmd.impl.DeviceVerCmd;
import com.garbebex.sharkey.ble.connect.cmd.impl.DeviceVerResp;
import com.garbebex.sharkey.ble.connect.cmd.impl.PairCmd;
import com.garbebex.sharkey.ble.connect.cmd.impl.SafePairSuccRes;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.command.base.PairEvent;
import com.garbebex.sharkey.util.AppContext;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PairSuccState extends ConnectBaseState {
	private final static Logger log =
			LoggerFactory.getLogger(PairSuccState.class.getSimpleName());
	@Override
	public void handle(final DeviceManager deviceManager ,final BleDevice device){
		
		// The command calls run in sequence on a separate thread, so handle returns at once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(device.getState() == 2){
					SafePairSuccRes response = new SafePairSuccRes(CryptoUtil.encrypt(DeviceManager.getPairKey()));
					if (response.getResponse() == null) {
						PairSuccState.log.error("PairFailState for pairSuccCmdSafe run error!");
						deviceManager.changeState(new PairFailState());
						return;
					} else {
						// The pair time is recorded as soon as any response arrives, even if its
						// result then fails to parse.
						recordPairTime(SystemClock.elapsedRealtime());
					}
					
					if(response.getResult() == null){
						PairSuccState.log.error("SafePairSuccRes parse error, data form dev exp!");
						deviceManager.changeState(new PairFailState());
						return;
					}
					
					if(!StringUtils.equals("0000",response.getResult().getCode())){
						PairSuccState.log.error("SafePairSuccRes not succ, should pair again!");
						// Unlike command failures this path changes no state; it clears the paired
						// flag and posts PairEvent.
						device.setPaired(false);
						EventBus.getDefault().post(new PairEvent());
						return;
					}
					device.setPaired(true);
				}else{
					PairCmd paircmd = new PairCmd();
					if (paircmd.getResponse() == null) {
						PairSuccState.log.error("PairFailState for paircmd run error!");
						deviceManager.changeState(new PairFailState());
						return;
					}
				}
				
				if (device.isBonded()) {
					deviceManager.changeState(new OtaOkState());
					PairSuccState.log.info("OtaOkState...");
				} else {
					String version = queryDeviceVersion(deviceManager, device);
					// An empty version passes only for devices that needsVersionFix accepts, which
					// then continue with an empty firmware version.
					if (StringUtils.equals("", version) && !needsVersionFix(device)) { // 固件版本获取失败
						PairSuccState.log.error("PairFailState for deviceVerCmd run error!");
						deviceManager.changeState(new PairFailState());
						return;
					}
					device.setFirmwareVersion(version);
					checkSupport(device);
					deviceManager.changeState(new BleLink());
					PairSuccState.log.info("PairOkState...");
				}
			}

		}).start();

	}
	
	/**
	 * 根据固件版本判断设备是否支持7816
	 * @param bleDevice	BleDevice
	 */
	private void checkSupport(BleDevice bleDevice) {
		// Product type 2 whose firmware matches "1.68" under AppContext.matchVersion is marked not
		// connectable; every other device is marked connectable.
		if (2 == bleDevice.getProductType() && AppContext.matchVersion("1.68", bleDevice.getFirmwareVersion())) {
			log.warn("7816 NO SUPPORT!");
			bleDevice.setConnectable(false);
		} else {
			bleDevice.setConnectable(true);
		}
	}
	
	/**
	 * 是否需要修复固件版本
	 * @param device BleDevice
	 * @return boolean
	 */
	private boolean needsVersionFix(BleDevice device) {
		// Only product type 7 with a non-blank pairing code can qualify, and that code must match
		// "1.71" but not "1.72" under AppContext.matchVersion.
		if (7 != device.getProductType()) {
			return false;
		}
		return StringUtils.isNotBlank(device.getPairingCode())
				&& AppContext.matchVersion(device.getPairingCode(), "1.71") && !AppContext.matchVersion(device.getPairingCode(), "1.72");
	}
	
	private String queryDeviceVersion(DeviceManager deviceManager, BleDevice device) {
		String ver = "";
		if (device.getProductType() == 2) {
			boolean serNumOk = false;
			// Up to two rounds; a version response returns at once, otherwise the serial-number
			// command is tried in that round.
			for (int i = 0; i < 2; i++) {
				DeviceVerCmd tmpCmd = new DeviceVerCmd();
				tmpCmd.setMode(0);
				DeviceVerResp response = tmpCmd.getResponse();
				if (response != null) {
					return response.getVersion();
				} else {
					log.error("DeviceVer run fail!");
				}
				log.info("DeviceVer fail, run DeviceSerNumCmd for confirm!");
				DeviceSerNumCmd cmd = new DeviceSerNumCmd();
				cmd.setMode(1);
				DeviceSerNumResp response1 = cmd.getResponse();
				if (response1 == null) {
					log.error("DeviceVer fail, run DeviceSerNumCmd still failed!");
				} else {
					serNumOk = true;
				}
			}
			// 版本读取失败但序列号可读时，使用默认版本
			if (StringUtils.equals("", ver) && serNumOk) {
				ver = "1.57";
				log.warn("DeviceVer is defalt:{}", ver);
			}
		} else {
			// Other product types get one attempt in default mode; a null response leaves the
			// empty string.
			DeviceVerCmd cmd = new DeviceVerCmd();
			DeviceVerResp response = cmd.getResponse();
			if (response != null) {
				ver =  response.getVersion();
			}
		}
		return ver;
	}

	@Override
	public String getStateName() {
		return PairSuccState.class.getSimpleName();
	}
}
