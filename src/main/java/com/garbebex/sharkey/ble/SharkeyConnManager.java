/*
 * Manages one connected BLE device: it starts a background command thread, passes connect and
 * disconnect requests to DeviceManager, and switches a linked device into fast mode. A fast-mode
 * switch runs in two blocking phases. Each phase starts its request on a new thread and then waits
 * on its own lock and condition. It ends when an EventBus handler sets a done flag and signals, or
 * when the timeout passes: 6000 ms for FastModeDisconnEvent, then 30000 ms for
 * FastModeRunningEvent. connectAndWait works the same way, using commLog and the BleLink event.
 */
package com.garbebex.sharkey.ble;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.ble.device.command.CommandMonitor;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.device.info.ProductCatalog;
import com.garbebex.sharkey.connect.state.BleLink;
import com.garbebex.sharkey.connect.state.DisconnectCommand;
import com.garbebex.sharkey.command.base.FastModeDisconnEvent;
import com.garbebex.sharkey.command.base.FastModeRunningEvent;
import com.garbebex.sharkey.util.CommLog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import de.greenrobot.event.EventBus;

/**
 * 连接设备的总管。<br/>
 * 连接+断开蓝牙设备，切换快速模式。<br/>
 */
public class SharkeyConnManager {
    private static final Logger LOG = LoggerFactory.getLogger(SharkeyConnManager.class
            .getSimpleName());
    private static SharkeyConnManager instance = null; // 单例模式
    private static final Object INSTANCE_LOCK = new Object();

    private Thread commThread;
    /**
     * 连接线程
     */
    private Runnable commRunnable;
    /**
     * 设备管理类，负责管理设备状态
     */
    private DeviceManager deviceManager;

    /* 方便disconnect和spping等方法，使其变成同步调用 */
    private final Lock connLock = new ReentrantLock();
    /**
     * Used by fastModeDisconnect: the FastModeDisconnEvent handler sets connDone and signals this
     * condition, and the waiter reads connDone and resets it to false in a finally block so the
     * next switch starts clear.
     */
    private final Condition connCondition = connLock.newCondition();
    private boolean connDone = false;
    private final Lock fastLock = new ReentrantLock();
    /**
     * Same scheme for the reconnect phase: the FastModeRunningEvent handler sets fastDone, and
     * enterFastMode reads it and clears it.
     */
    private final Condition fastCondition = fastLock.newCondition();
    private boolean fastDone = false;

    /**
     * Shared by connectAndWait and the BleLink handler: the handler sets its flag and wakes it,
     * and connectAndWait reads the flag and clears it afterward.
     */
    private final CommLog commLog = new CommLog<>("SharkeyConnCommon");

    private ProductCatalog connectWaiter;


    /**
     * 初始化
     */
    private void init2() {
        // deviceManager must be assigned before the log line, which reads its current link, and
        // the command thread is started only after its runnable is stored.
        connectWaiter = new ProductCatalog();
        deviceManager = DeviceManager.getInstance();
        LOG.info("sharkeyBLEComm init()...; state is {}",
                deviceManager.getLink().getClass().getSimpleName());
        // Each constructed manager starts one more thread that runs the CommandMonitor instance.
        commRunnable = CommandMonitor.getInstance();
        commThread = new Thread(commRunnable);
        commThread.start();
    }
   
    /**
     * 获取SharkeyConnecCommon 对象
     *
     * @return 单例对象
     */
    public static SharkeyConnManager getInstance() {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops a thread that waited on INSTANCE_LOCK from building a second one.
        if (instance == null) {
            // 对象级锁
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new SharkeyConnManager();
                }
            }
        }
        return instance;

    }

    /**
     * 连接设备
     *
     * @param btd 要连接的设备
     * 
     * @return true 设备当前没连接上。开始连接 false 设备当前正在连接或已经连接上
     */
    public boolean connect(BleDevice btd) {
        // Only state 0 (no current device, see getConnectState) starts a connection; any other
        // link kind is refused, so a second device cannot be connected on top of the first.
        if (getConnectState() == 0) {
            deviceManager.connect(btd);
            return true;
        }

        LOG.error("SharkeyConn connected one device, cannot connect another!");
        return false;
    }

    /**
     * 获取已经连接的设备。 <br/>
     * 当前没有连入设备时返回空。
     *
     * @return 已连接的设备或null
     */
    public BleDevice getConnectedDevice() {
        BleDevice btd = DeviceManager.getCurrentDevice();
        if (btd == null) // 设备当前已经disconnect
        {
            return null;
        }

        return btd;
    }

    /**
     * 断开设备或请求断开设备。
     */
    private void disconnectInternal() {
        // Unlike disconnectDevice, this leaves the device's speed setting alone, so the fast speed
        // that fastModeDisconnect sets just before calling it is still in place for the reconnect.
        int connState = getConnectState();
        if (connState != 0) { // 没有disconnect. 当前状态需要断开
            deviceManager.changeState(new DisconnectCommand());
            return;
        }
        LOG.info("SharkeyConn disconnect device not connect!No need to disconnect!");
    }

    public void disconnectDevice() {
        BleDevice dev = getConnectedDevice();
        if (dev == null) {
            LOG.warn("SharkeyConn disconnectDev No device connect!No need to disconnect!");
            return;
        }
        // The speed setting is reset before the state check, so it is cleared even when the device
        // is already disconnected and no disconnect command is sent.
        dev.getSpeedSetting().reset();
        if (getConnectState() == 0) // 设备当前出于disconnect状态
        {
            LOG.info("SharkeyConn disconnectDev device not connect!No need to disconnect!");
            return;
        }

        deviceManager.changeState(new DisconnectCommand());
    }

    /**
     * 获得设备的连接状态
     *
     * @return 连接状态，0表示未连接
     */
    public int getConnectState() {
        // With no current device the state is 0, the value that connect and both disconnect
        // methods treat as not connected; otherwise it is the device's link kind.
        BleDevice btd = DeviceManager.getCurrentDevice();
        if (btd == null) // 设备当前已经disconnect
        {
            return 0;
        }
        return btd.getLinkKind();
    }


    /*
     * ----------------------------------switchtofastmode-----------------------
     */
    /**
     * 断开蓝牙连接，然后以快速模式连接。
     *
     * @param forceSw 是否强制切换
     * @return 是否已进入快速模式
     */
    public boolean switchToFastMode(boolean forceSw) {
        LOG.info("NEED toFastMode!");
        // Only link kind 1 can be switched; any other state, including 0, returns false without
        // touching the device.
        if (getConnectState() != 1) {
            return false;
        }
        BleDevice dev = getConnectedDevice();
        if (dev == null) {
            return false;
        }

        // If the disconnect is not confirmed within its wait, the speed setting is reset and the
        // device is reconnected on a separate thread, so the caller does not wait for that
        // connection, and the switch reports false.
        if (!fastModeDisconnect(dev)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    dev.getSpeedSetting().reset();
                    connect(dev);
                }
            }).start();
            return false;
        }

        // 设置设备进入快速模式
        return enterFastMode(dev, forceSw);
    }

    /**
     * Blocks the caller while connect runs on another thread; the result is the flag the BleLink
     * handler left in commLog, which is cleared in finally so the next call starts from false.
     */
    public boolean connectAndWait(final BleDevice dev) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connect(dev);
                }
            }).start();

            commLog.waitFor(40000L);
            return commLog.isFlag();
        } finally {
            commLog.setFlag(false);
        }
    }

    /**
     * 收到蓝牙已经连接上的通知。
     *
     * @param link 连接状态事件
     */
    @SuppressWarnings("unused")
    public void onEventAsync(BleLink link) {
        // The flag is set before wake, so the waiter already reads true when it resumes.
        LOG.debug("PairOkState got!");
        commLog.setFlag(true);
        commLog.wake();
    }

    /**
     * 设置设备速度模式后重新连接，等待设备进入快速模式。
     *
     * @return 是否已进入快速模式
     */
    private boolean enterFastMode(final BleDevice dev, boolean forceSw) {

        // forceSw selects setFast, otherwise setFastSpeed; either way, the reconnect below happens
        // with the changed speed setting.
        if (forceSw) {
            dev.getSpeedSetting().setFast();
        } else {
            dev.getSpeedSetting().setFastSpeed();
        }
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connect(dev);
                }
            }).start();

            // The outcome comes from fastDone, not from whether the wait ended early, so any
            // FastModeRunningEvent handled before the read counts as success.
            awaitSignal(fastLock, fastCondition, 30000L);
            return fastDone;
        } finally {
            fastDone = false;
        }
    }

    /**
     * EventBus消息。 收到设备已经进入快速模式消息
     *
     * @param mdr 事件
     */
    @SuppressWarnings("unused")
    public void onEventAsync(FastModeRunningEvent mdr) {
        LOG.debug("FastModeRunning got!");
        // The flag is written before signalAll, so the woken waiter reads true.
        fastDone = true;
        signalAll(fastLock, fastCondition);
    }

    /**
     * 断开设备当前的连接。
     *
     * @param dev 当前设备
     * @return 是否已断开
     */
    private boolean fastModeDisconnect(final BleDevice dev) {
        // Fast speed is set before the disconnect, so both the disconnect and the later reconnect
        // in enterFastMode see it.
        dev.getSpeedSetting().setFastSpeed();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    disconnectInternal();
                }
            }).start();

            // The event handler signals 1000 ms after the disconnect event arrives, so a confirmed
            // disconnect uses part of this 6000 ms window.
            awaitSignal(connLock, connCondition, 6000L);
            return connDone;
        } finally {
            connDone = false;
        }
    }

    /**
     * EventBus消息。 收到设备已经断开连接的消息
     *
     * @param mdr 事件
     */
    @SuppressWarnings("unused")
    public void onEventAsync(FastModeDisconnEvent mdr) {
        LOG.debug("FastModeDisconn got!");

        // Signalling waits 1000 ms on a new Timer, and connDone is set only when the task runs, so
        // fastModeDisconnect sees success only if the task fires inside its 6000 ms wait.
        Timer tim = new Timer();
        tim.schedule(new TimerTask() {
            @Override
            public void run() {
                LOG.debug("signal FastMode Disconn succ!");
                connDone = true;
                signalAll(connLock, connCondition);
            }
        }, 1000);
    }


    /**
     * condition lock signallAll
     *
     * @param lk lock对象
     * @param cd Condition对象
     */
    private void signalAll(Lock lk, Condition cd) {
        // Condition.signalAll requires holding the lock the condition was created from, so each
        // signal takes and releases it.
        lk.lock();
        try {
            cd.signalAll();
        } finally {
            lk.unlock();
        }
    }

    private void awaitSignal(Lock aLock, Condition aCondition, long timeOut) {
        aLock.lock();
        try {
            // A single timed await with no loop: the wait ends on a signal, a timeout or an
            // interruption. An interruption is logged and swallowed, and callers decide success
            // only from their own flag.
            aCondition.await(timeOut, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LOG.error("lockIt InterruptedException", e);
        } finally {
            aLock.unlock();
        }
    }

    /**
     * init2 runs before EventBus registration, so the handlers are subscribed only after
     * deviceManager and the command thread are set up.
     */
    private SharkeyConnManager() {
        init2();
        //注册eventbus
        EventBus.getDefault().register(this);
    }
}
