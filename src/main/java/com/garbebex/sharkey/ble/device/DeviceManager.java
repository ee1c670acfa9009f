/*
 * Drives one BLE device through its link states: connect(device) makes it current and enters
 * StartConnectState, connect() opens the protocol's link with this manager as its listener, and
 * the link callbacks and greet move the state on. Every move goes through changeState, which
 * stores the state, updates the device and fast mode, posts events and then runs the state's
 * handle. The current device is static and shared by all callers, and the pair key is made once
 * when the class loads.
 */
package com.garbebex.sharkey.ble.device;

import com.garbebex.sharkey.ble.api.ConnectListener;
import com.garbebex.sharkey.ble.connect.cmd.impl.DeviceSerNumCmd;
import com.garbebex.sharkey.ble.connect.cmd.impl.DeviceSerNumResp;
import com.garbebex.sharkey.ble.device.state.DeviceLink;
import com.garbebex.sharkey.ble2.BleComm;
import com.garbebex.sharkey.command.base.AuthEvent;
import com.garbebex.sharkey.command.base.ConnStatusEvent;
import com.garbebex.sharkey.command.base.FastModeDisconnEvent;
import com.garbebex.sharkey.command.base.FastModeRunningEvent;
import com.garbebex.sharkey.connect.state.BleLink;
import com.garbebex.sharkey.connect.state.ConnectedState;
import com.garbebex.sharkey.connect.state.DisconnectCommand;
import com.garbebex.sharkey.connect.state.LinkType;
import com.garbebex.sharkey.connect.state.PairSuccState;
import com.garbebex.sharkey.connect.state.PairedConnectState;
import com.garbebex.sharkey.connect.state.StartConnectState;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.device.info.SpeedSetting;

import de.greenrobot.event.EventBus;

import java.security.SecureRandom;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备状态管理: the one current device, the state of its link and the link itself. Each state change
 * is posted on the bus, and a change of link kind as a ConnStatusEvent.
 */
public class DeviceManager implements ConnectListener {

    private static final Logger LOG = LoggerFactory.getLogger(DeviceManager.class.getSimpleName());

    private static final DeviceManager INSTANCE = new DeviceManager();

    /** 本机配对密钥 */
    private static final byte[] PAIR_KEY = newPairKey();

    /**
     * Static and volatile so getCurrentDevice sees a change made on another thread without
     * locking; it is null before a connect and after the link ends.
     */
    private static volatile BleDevice currentDevice;

    /**
     * Starts as LinkType, the state that also marks an ended link, so onDisconnected does nothing
     * before the first connect.
     */
    private volatile DeviceLink link = new LinkType();

    private DeviceManager() {}

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public static BleDevice getCurrentDevice() {
        return currentDevice;
    }

    public static byte[] getPairKey() {
        return PAIR_KEY;
    }

    private static byte[] newPairKey() {
        byte[] key = new byte[16];
        // 16 random bytes, the AES-128 key size; getPairKey returns this same array for the life
        // of the process.
        new SecureRandom().nextBytes(key);
        return key;
    }

    public DeviceLink getLink() {
        return link;
    }

    /**
     * 连接设备: it becomes the current device and its connect starts.
     */
    public void connect(BleDevice device) {
        currentDevice = device;
        changeState(new StartConnectState());
    }

    /**
     * 建立蓝牙连接
     */
    public void connect() {
        // Passes this manager as the listener for the link's callbacks; a current device must
        // already be set, as connect(device) does.
        BleComm comm = currentDevice.getProtocol().open(this);
        comm.connect();
    }

    /**
     * 断开蓝牙连接
     */
    public void disconnect() {
        // Read once so the null check and the calls use the same device even if another thread
        // clears the field.
        BleDevice device = currentDevice;
        if (device != null && device.getProtocol().getComm() != null) {
            device.getProtocol().getComm().disconnect();
        }
    }

    /**
     * 状态切换
     */
    public synchronized void changeState(DeviceLink state) {
        BleDevice device = currentDevice;
        // The link is stored even when no device is current, so onDisconnected and greet still see
        // the latest state.
        link = state;
        LOG.info("state -> {}", state.getStateName());
        if (device == null) {
            return;
        }
        // Read before setLink so a change of link kind caused by the new state can be detected
        // below.
        int kind = device.getLinkKind();
        device.setLink(state);
        SpeedSetting speed = device.getSpeedSetting();
        if (state instanceof LinkType) {
            // Ending the link clears the current device before handle runs; handle still gets the
            // device through its argument.
            currentDevice = null;
            if (speed.getSpeedFlag() == SpeedSetting.FLAG_ONE) {
                EventBus.getDefault().post(new FastModeDisconnEvent());
            }
        } else if (state instanceof BleLink && speed.getSpeedFlag() == SpeedSetting.FLAG_TWO) {
            // Entering BleLink with flag two switches the device to super fast mode and reports
            // it.
            speed.setSuperFast();
            EventBus.getDefault().post(new FastModeRunningEvent());
        }
        EventBus.getDefault().post(state);
        if (device.getLinkKind() != kind) {
            EventBus.getDefault().post(new ConnStatusEvent(device.getLinkKind()));
        }
        // Runs last, after all events are posted; a changeState call from inside handle re-enters
        // the lock on the same thread and nests.
        state.handle(this, device);
    }

    @Override
    public void onConnected() {
        LOG.info("ble connected, setting up characteristics");
    }

    @Override
    public void onDisconnected() {
        // Skipped when the link is already being ended or over, so a disconnect during or after a
        // reset does not post and handle LinkType again.
        if (!(link instanceof DisconnectCommand || link instanceof LinkType)) {
            changeState(new LinkType());
        }
    }

    @Override
    public void onCharacteristicsReady() {
        // A fresh thread lets the callback return at once while greet exchanges the serial number
        // command.
        new Thread(new Runnable() {
            @Override
            public void run() {
                greet();
            }
        }).start();
    }

    /**
     * 认证: the device tells its comm mode and serial number; an unpaired device then waits for the
     * pairing (AuthEvent), a paired one checks its pairing again.
     */
    private void greet() {
        BleDevice device = currentDevice;
        DeviceSerNumCmd cmd = new DeviceSerNumCmd();
        cmd.setMode(0);
        DeviceSerNumResp resp = cmd.getResponse();
        // No answer, or a device cleared meanwhile, ends the link through DisconnectCommand.
        if (device == null || resp == null) {
            LOG.error("device auth no answer!");
            changeState(new DisconnectCommand());
            return;
        }
        device.setState(resp.getCommMode());
        device.setAlias(resp.getSerNum());
        // A link already marked as paired skips pairing and is checked as paired again; any other
        // state waits in ConnectedState, and AuthEvent tells listeners to start pairing.
        if (link instanceof PairedConnectState) {
            changeState(new PairSuccState());
        } else {
            changeState(new ConnectedState());
            EventBus.getDefault().post(new AuthEvent());
        }
    }
}
