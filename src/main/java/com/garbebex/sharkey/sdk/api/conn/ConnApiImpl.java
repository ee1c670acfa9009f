/*
 * Manages a single BLE device connection for the SDK: connect and disconnect, a blocking
 * handshake, and pairing by code, click or safe command. The singleton constructor starts
 * CommandMonitor on its own thread and registers with the EventBus, whose async events drive the
 * rest of the flow. An AuthEvent received while handshaking sets pairConfirmed and wakes the
 * handshake thread waiting on stateReady. A PairEvent runs pair() and reports the result to the
 * pair listener, and a ConnStatusEvent is forwarded to the connection listener. Connection state
 * is read from DeviceManager's current device and link, and a successful pairing marks the device
 * paired and moves the link to PairSuccState.
 */
package com.garbebex.sharkey.sdk.api.conn;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.ble.device.command.CommandMonitor;
import com.garbebex.sharkey.ble.device.command.pair.ClickPairCmd;
import com.garbebex.sharkey.ble.device.command.pair.CodePairCmd;
import com.garbebex.sharkey.ble.device.command.pair.PairResp;
import com.garbebex.sharkey.ble.device.command.pair.SafePairCmd;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.ble.device.info.DeviceHolder;
import com.garbebex.sharkey.ble.device.state.DeviceLink;
import com.garbebex.sharkey.connect.state.ConnectedState;
import com.garbebex.sharkey.connect.state.DisconnectCommand;
import com.garbebex.sharkey.connect.state.PairSuccState;
import com.garbebex.sharkey.command.base.AuthEvent;
import com.garbebex.sharkey.command.base.ConnStatusEvent;
import com.garbebex.sharkey.command.base.PairEvent;
import com.garbebex.sharkey.filter.SupportChecker;
import com.garbebex.sharkey.filter.SupportedTypes;
import com.garbebex.sharkey.filter.TypeFilter;
import com.garbebex.sharkey.filter.TypeFilterImpl;
import com.garbebex.sharkey.sdk.Sharkey;
import com.garbebex.sharkey.sdk.SharkeyFuncImpl;
import com.garbebex.sharkey.sdk.api.DeviceConverter;
import com.garbebex.sharkey.sdk.digest.HexDigest;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 连接相关操作的实现。
 */
public class ConnApiImpl implements ISharkeyConnApi
{
    /** 日志 */
    private static final Logger logger = LoggerFactory.getLogger(ConnApiImpl.class.getSimpleName());

    /** 单例 */
    private static ISharkeyConnApi instance;

    /** 锁 */
    private static final Object lock = new Object();

    /** 连接锁 */
    private final Lock stateLock = new ReentrantLock();

    /** 连接条件 */
    private final Condition stateReady = stateLock.newCondition();
    
    /** 交互monitor */
    private Runnable monitorTask;

    /** 交互monitor */
    private Thread monitorThread;

    /** pair操作回调 */
    private ISharkeyPairListener pairListener;

    /** 蓝牙连接状态回调 */
    private ISharkeyConnListener connListener;

    /** 握手认证完成 */
    private boolean pairConfirmed = false;
    
    /** 正在握手 */
    private boolean handshaking = false;

    /** 验证码 */
    private String pairCode = "xxxx";

    /** 设备类型过滤接口 */
    private TypeFilter typeFilter = new TypeFilterImpl();

    /** 设备支持信息管理 */
    private SupportChecker supportChecker = new SupportedTypes();

    /** 设备保存管理 */
    private DeviceHolder deviceHolder = new DeviceHolder();

    /** 设备状态管理 */
    private DeviceManager deviceStore = DeviceManager.getInstance();

    /**
     * 构造函数
     */
    private ConnApiImpl()
    {
        // The constructor starts the monitor and registers this object for EventBus delivery, so
        // the onEventAsync handlers receive nothing until getInstance has been called once.
        logger.info("sharkeyBLE init()");
        
        // 启动monitor
        monitorTask = CommandMonitor.getInstance();
        // CommandMonitor.getInstance() is run on a new thread each time a ConnApiImpl is built;
        // the singleton guard keeps that to one construction.
        monitorThread = new Thread(monitorTask);
        monitorThread.start();

        // 监听事件
        EventBus.getDefault().register(this);
    }

    /**
     * 获取实例
     * 
     * @return 实例
     */
    public static ISharkeyConnApi getInstance()
    {
        // The outer check avoids taking the lock once the instance exists; the inner check runs
        // under the lock.
        if (instance == null)
        {
            synchronized (lock)
            {
                // 再次判断
                if (instance == null)
                {
                    instance = new ConnApiImpl();
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * 连接设备
     * 
     * @param device
     *            设备信息
     * @return true：开始连接； false：有设备连接着
     */
    private boolean connectDevice(BleDevice device)
    {
        // Status 0 means there is no current device (see getConnStatus), so only then is a
        // connection started. With any current device the request is refused with false, and both
        // callers in this class ignore that flag.
        if (getConnStatus() == 0)
        {
            // 只能单连接
            deviceStore.connect(device);
            return true;
        }
        else
        {
            logger.error("connected one device, cannot connect another!");
            return false;
        }
    }

    /**
     * 握手操作，连接完设备后，可调用该方法完成握手操作。<br>
     * <font color="#ff0000"><b>注意：这是一个阻塞的方法。</b></font>
     * 
     * @param sharkey
     *            设备对象
     * @return 执行结果
     *         <li>0:成功
     *         <li>-1:失败
     *         <li>-2:其它错误
     *         <li>-3:设备认证平台认证失败
     */
    @Override
    public int handShake(Sharkey sharkey)
    {
        logger.info("handShake......");
   
        // 状态设定
        pairCode = "xxxx";
        // The "xxxx" pair code marker is restored and handshaking is set before connecting, so
        // that an AuthEvent arriving during the wait is accepted. The finally block clears
        // handshaking on every exit path.
        handshaking = true;
        try
        {
            // 应用包校验
            try
            {
                // The package name and signature are only read and logged. Any Throwable here,
                // such as one caused by a null context, makes the handshake return -2 before any
                // connection is attempted.
                Context context = SharkeyFuncImpl.ApiHolder.getSdkInfo().getContext();
                
                String pkg = getAppPackage(context);
                String sign = getAppSignature(context);
                logger.debug("app pn:{}; sign:{}", pkg, sign);
                // 认证结果校验（当前固定通过）
                if (!"0000".equals("0000"))
                {
                    logger.info("app skd auth fail!");
                    return -3;
                }

                logger.info("app skd auth success!");
            }
            catch (Throwable ex)
            {
                logger.error("app skd auth error!", ex);
                return -2;
            }

            // 连接，等待认证
            pairConfirmed = false;
            // pairConfirmed is cleared before connecting so that only an AuthEvent from this
            // attempt can set it. The device is converted with false as the second argument,
            // whereas connect passes true.
            connectDevice(DeviceConverter.toDevice(sharkey, false));
   
            // 等待认证结果
            awaitLock(stateLock, stateReady, 30000);
   

            // awaitLock blocks for up to 30000 ms or until onEventAsync(AuthEvent) signals, and it
            // returns silently on timeout or interrupt, so pairConfirmed is the only sign of
            // success. If the event arrives before the await starts, the wait runs to the timeout,
            // but the flag it set is still read here.
            if (pairConfirmed)
            {
                // 认证通过
                BleDevice device = DeviceManager.getCurrentDevice();
                // Even with authentication confirmed, a missing current device or a device without
                // an alias counts as failure and is disconnected.
                if (device == null)
                {
                    disConnect();
                    return -1;
                }

                if (StringUtils.isBlank(device.getAlias()))
                {
                    // 没有别名
                    disConnect();
                    return -1;
                }

                // 握手成功
                DeviceConverter.fillDevice(device, sharkey);

                // By this point fillDevice has copied the connected device's data into the
                // caller's Sharkey, which serves as the handshake's output.
                return 0;
            }
            else
            {
                // 认证失败
                disConnect();
                return -1;
            }
        }
        finally
        {
            // This runs on every return, including -2 and -3, so AuthEvents that arrive outside a
            // handshake are ignored.
            handshaking = false;
        }
    }
    
    /**
     * 获取应用包名
     * 
     * @param context
     * @return
     */
    private String getAppPackage(Context context)
    {
        return context.getPackageName();
    }

    /**
     * 获取应用签名
     * 
     * @param context
     * @return
     */
    private String getAppSignature(Context context)
    {
        String packageName = context.getPackageName();
        try
        {
            // 签名信息
            Signature signature = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0];
            // Only the first signing certificate is used, and HexDigest turns its SHA-1 into a
            // string. Any failure, such as an unknown package or an empty signatures array, is
            // printed and yields null.
            return HexDigest.sha1(signature.toByteArray());

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }
    
    /**
     * 配对操作，连接完设备后，可调用该方法完成配对操作。<br>
     * <font color="#ff0000"><b>注意：这是一个阻塞的方法。</b></font>
     * 
     * @return 执行结果：
     *         <li>0:成功
     *         <li>-1:失败
     */
    @Override
    public int pair()
    {
        logger.info("pair......");
        // 获取设备，判断连接是否正常
        Sharkey sharkey = getSharkey();
        // getSharkey returns null when there is no current device, which pair treats as a broken
        // connection.
        if (sharkey == null)
        {
            logger.warn("pair fail for conn error!");
            disConnect();
            return -1;
        }
        
        // 根据通信方式执行配对
        switch (sharkey.getCommMode())
        {
            // Comm mode 1 dispatches on pairType and comm mode 2 on safePairType. Any other comm
            // mode, or an unknown type within a mode, disconnects and then throws
            // UnsupportedOperationException.
            case 1:
                // 普通配对方式
                switch (sharkey.getPairType())
                {
                    // For pair type 0, a result of 0 only means a code was requested and stored;
                    // the pairing completes later, when pairConfirm is called with the matching
                    // code.
                    case 0:
                        // 验证码配对,请求后直接返回，等回调
                        if (StringUtils.isBlank(pairByCode()))
                        {
                            return -1;
                        }

                        return 0;
                    // Click pairing blocks inside ClickPairCmd.getResponse and returns the final
                    // result directly.
                    case 1:
                        // 点击配对
                        return pairByClick();
                    default:
                        disConnect();
                        throw new UnsupportedOperationException(sharkey.getPairType()
                                + " is not device support PairType!");
                }
            case 2:
                // 安全配对方式
                switch (sharkey.getSafePairType())
                {
                    case 0:
                    // Safe pair types 0 and 1 take the same path.
                    case 1:
                        // 直接配对
                        return pairBySafe();
                    default:
                        disConnect();
                        throw new UnsupportedOperationException(sharkey.getSafePairType()
                                + " is not device support SafePairType!");
                }
            default:
                disConnect();
                throw new UnsupportedOperationException(sharkey.getCommMode() + " is not device support CommMode!");
        }
    }
    
    /**
     * 获取配对码
     * 
     * @return
     */
    private String pairByCode()
    {
        // 请求验证码，后期回调会调用pairConfirm
        pairCode = "xxxx";
        CodePairCmd codeCmd = new CodePairCmd();
        // The code is read from the command before its response is checked. pairCode keeps the
        // "xxxx" marker unless a response arrives, so pairConfirm fails until a code has been
        // stored.
        String curr = codeCmd.getPairCode();
        
        PairResp resp = codeCmd.getResponse();
        if (resp == null)
        {
            logger.warn("codePair resp error!");
            disConnect();
            return null;
        }
        
        // 保存值
        pairCode = curr;
        // If a response arrives but getPairCode gave a blank string, that blank is stored and pair
        // returns -1 without disconnecting.
        return curr;
    }
    
    /**
     * 点击配对
     * 
     * @return
     */
    private int pairByClick()
    {
        // 请求点击
        ClickPairCmd clickCmd = new ClickPairCmd();
        PairResp resp = clickCmd.getResponse();
        // A null response is treated as a timeout, and a response without a user click also fails;
        // both cases disconnect.
        if (resp == null)
        {
            // 超时
            logger.warn("clickPair timeout!");
            disConnect();
            return -1;
        }

        // 判断点击结果
        if (resp.isUserClicked())
        {
            // 点击配对成功
            logger.info("clickPair succ");
            return onPairSucceed();
        }
        else
        {
            // 点击配对失败
            logger.warn("clickPair user not click!");
            disConnect();
            return -1;
        }
    }
    
    /**
     * 安全配对
     * 
     * @return
     */
    private int pairBySafe()
    {
        // 请求安全配对
        SafePairCmd safeCmd = new SafePairCmd(DeviceManager.getPairKey());
        // The command is built with DeviceManager's pair key. Success needs both a response and a
        // non-null result whose isSucceed is true.
        PairResp resp = safeCmd.getResponse();
        if (resp == null)
        {
            // 超时
            logger.warn("safePair timeout!");
            disConnect();
            return -1;
        }

        // 判断配对结果
        if (safeCmd.getResult() != null && safeCmd.getResult().isSucceed())
        {
            // 配对成功
            logger.info("safePair succ");
            return onPairSucceed();
        }
        else
        {
            // 配对失败
            logger.warn("safePair user not click!");
            disConnect();
            return -1;
        }
    }

    /**
     * 验证码确认，用户核对验证码信息。
     * <font color="#ff0000"><b>注意：这是一个阻塞的方法。</b></font>
     * 
     * @param pairCode
     *            配对码，由界面输入
     * @return 执行结果
     *         <li>0:成功
     *         <li>-1:失败
     *         <li>-2:验证码错误
     */
    @Override
    public int pairConfirm(String pairCode)
    {
        logger.info("pairConfirm......");
        try
        {
            // 设备是否连接对，是否正确
            Sharkey sharkey = getSharkey();
            // Both a missing connection and a wrong pair type end early, but only the missing
            // connection disconnects; the UnsupportedOperationException is thrown without
            // disconnecting.
            if (sharkey == null)
            {
                logger.warn("codeConfirm fail for conn error!");
                disConnect();
                return -1;
            }

            // 配对方式有问题
            if (sharkey.getPairType() != 0)
            {
                throw new UnsupportedOperationException("device no support pairConfirm!");
            }

            // 未初始化
            if (StringUtils.equals(this.pairCode, "xxxx"))
            {
                // The "xxxx" marker means no code is outstanding, either because pairByCode never
                // stored one or because an earlier confirm used it up.
                logger.info("codeConfirm fail for not init");
                disConnect();
                return -1;
            }

            // 判断验证码是否一致
            if (StringUtils.equals(this.pairCode, pairCode))
            {
                // StringUtils.equals is null-safe, so a null input only matches a null stored
                // code. A mismatch returns -2 and stays connected.
                logger.info("codeConfirm Succ");
                return onPairSucceed();
            }
            else
            {
                logger.info("codeConfirm fail");
                return -2;
            }
        }
        finally
        {
            // The stored code is cleared after every attempt, whether it matched or not. A retry
            // after -2 therefore returns -1 and disconnects unless pairByCode requests a new code
            // first.
            this.pairCode = "xxxx";
        }
    }
    
    /**
     * 配对成功处理
     * 
     * @return
     */
    private int onPairSucceed()
    {
        // 当前状态
        DeviceLink link = currentState();
        // Pairing is accepted only when there is a link state and a current device, and the link
        // is ConnectedState or PairSuccState; every other case disconnects and returns -1. A
        // repeated success while already in PairSuccState installs a new PairSuccState instance.
        if (link != null)
        {
            // 当前设备
            BleDevice device = DeviceManager.getCurrentDevice();
            if (device == null)
            {
                logger.warn("codeConfirmSucc fail! device is empty!");
                disConnect();
                return -1;
            }

            // 连接成功或者配对成功状态才能配对
            if (link instanceof ConnectedState || link instanceof PairSuccState)
            {
                logger.info("codeConfirmSucc succ!");
                // The paired flag is set on the device object before the state change.
                device.setPaired(true);

                // 转状态
                deviceStore.changeState(new PairSuccState());
                return 0;
            }
            else
            {
                logger.warn("codeConfirmSucc fail! curr state is {}!", link.getClass().getSimpleName());
                disConnect();
                return -1;
            }
        }
        else
        {
            logger.warn("codeConfirmSucc fail! curr state is null!");
            disConnect();
            return -1;
        }
    }

    /**
     * 开始连接，连接操作执行完成后会有连接回调
     * 
     * @param sharkey
     *            设备信息
     */
    @Override
    public void connect(Sharkey sharkey)
    {
        logger.info("connect......");
        // 连接之前一定要设置必填信息
        if (sharkey.getType() < 0)
        {
            // Type must be non-negative, the MAC non-blank, and the serial number non-blank
            // whenever supportChecker requires one. The type must also appear in TypeFilter's
            // list, and each failure throws before any connection is attempted.
            throw new IllegalArgumentException("Sharkey must setType first!");
        }
        if (StringUtils.isBlank(sharkey.getMac()))
        {
            throw new IllegalArgumentException("Sharkey Mac is blank!");
        }
        if (StringUtils.isBlank(sharkey.getSerNum()) && supportChecker.requiresSn())
        {
            throw new IllegalArgumentException("sn is blank!");
        }

        // 判断设备类型是否符合条件
        if (!typeFilter.getTypes().contains(sharkey.getType()))
        {
            // 不是支持类型
            throw new UnsupportedOperationException("device type:" + sharkey.getType() + " no support!");
        }

        // 设备转换，并连接
        BleDevice device = DeviceConverter.toDevice(sharkey, true);
        // Auto-reconnect follows the same requiresSn flag that makes the serial number mandatory.
        // connectDevice's false result is dropped, so connect returns normally even when another
        // device is already current.
        device.setAutoReconnect(supportChecker.requiresSn());
        connectDevice(device);
    }

    /**
     * 断开连接
     */
    @Override
    public void disConnect()
    {
        logger.info("disConnect......");
        // 连接状态
        if (getConnStatus() != 0)
        {
            // 已经连接了
            deviceStore.changeState(new DisconnectCommand());
        }
        else
        {
            // 未连接设备
            logger.warn("No device connect, no need to disconnect!");
        }
    }

    /**
     * 获取当前设备，也可用于判断连接情况，如果连接会返回设备的信息
     * 
     * @return 设备，没连接返回null
     */
    @Override
    public Sharkey getSharkey()
    {
        logger.info("getSharkey......");
        BleDevice device = DeviceManager.getCurrentDevice();
        // Null means there is no current device; pair and pairConfirm use it as their connection
        // check.
        if (device == null)
        {
            return null;
        }

        return DeviceConverter.toSharkey(device);
    }

    /**
     * 获取连接状态
     * 
     * @return 连接状态
     */
    @Override
    public int getConnStatus()
    {
        logger.info("getConnStatus......");
        BleDevice device = DeviceManager.getCurrentDevice();
        if (device == null)
        {
            // 0 is reserved for "no current device"; otherwise the device's link kind is returned.
            // connectDevice and disConnect only compare this value against 0.
            return 0;
        }

        return device.getLinkKind();
    }

    /**
     * 连接状态回调，可设置后监听蓝牙连接状态，连接成功可执行握手操作
     */
    @Override
    public void setConnStatusListener(ISharkeyConnListener connListener)
    {
        logger.info("setConnStatusListener......");
        // The new listener is used from the next ConnStatusEvent on; null stops notifications
        // because notifyConnStatus skips a null listener.
        this.connListener = connListener;
    }

    /**
     * 锁住当前线程
     * 
     * @param lock
     *            锁
     * @param condition
     *            条件
     * @param timeout
     *            超时时间
     */
    private void awaitLock(Lock lock, Condition condition, long timeout)
    {
        // 阻塞当前线程
        lock.lock();
        try
        {
            // await returns on a signal, on timeout or on a spurious wakeup. Its boolean is
            // ignored and an interrupt is only logged, so callers must check their own flag
            // afterwards.
            condition.await(timeout, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            logger.error("lockIt InterruptedException", e);
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * 唤醒当前线程
     * 
     * @param lock
     *            锁
     * @param condition
     *            条件
     */
    private void signalLock(Lock lock, Condition condition)
    {

        lock.lock();
        try
        {
            // signalAll must be called with the lock held, which is why the lock is taken first.
            // It wakes every thread waiting in awaitLock on this condition.
            condition.signalAll();
        }
        finally
        {
            lock.unlock();
        }

    }

    /**
     * EventBus runs onEventAsync methods on a background thread, so the blocking pair() call does
     * not hold up the thread that posted the event.
     */
    public void onEventAsync(PairEvent event)
    {
        
        if (pairListener == null)
        {
            logger.error("No SharkeyPairListener, setSharkeyPairListener to deal pair error!");
        }
        else
        {
            // 异步通知配对中状态
            new Thread(new Runnable()
            {
                // The -1 notice runs on yet another new thread, so it may reach the listener
                // before or after onPairRes.
                @Override
                public void run()
                {
                    pairListener.onPairStatus(-1);
                }
            }).start();
        }

        // 开始配对
        int res = pair();

        // 回调
        if (pairListener == null)
        {
            logger.error("No SharkeyPairListener, setSharkeyPairListener to deal pair res!");
        }
        else
        {
            // The listener field is read again here, so a listener set while pairing was in
            // progress still receives the result.
            pairListener.onPairRes(res);
        }
    }

    public void onEventAsync(AuthEvent event)
    {
        // 握手中收到的才处理
        if (handshaking)
        {
            // AuthEvents outside a handshake are dropped. The flag is set before signalling, so
            // the woken handShake thread reads true.
            pairConfirmed = true;
            signalLock(stateLock, stateReady);
        }
    }

    public void onEventAsync(ConnStatusEvent event)
    {
        // The status is forwarded unchanged to the connection listener, if one is set.
        notifyConnStatus(event.getStatus());
    }

    /**
     * 连接状态回调
     * 
     * @param res
     *            结果
     */
    private void notifyConnStatus(int res)
    {
        if (connListener != null)
        {
            connListener.connStatus(res);
        }
    }

    /**
     * 获取当前连接状态。
     * 
     * @return 当前连接状态。
     * @see DeviceLink
     */
    private DeviceLink currentState()
    {
        if (deviceStore == null)
        {
            // deviceStore is assigned at construction; this check fetches the DeviceManager
            // singleton again only if the field is null.
            deviceStore = DeviceManager.getInstance();
        }

        return deviceStore.getLink();
    }

    /**
     * 设置纯蓝牙Paire操作时结果回调
     */
    @Override
    public void setSharkeyPairListener(ISharkeyPairListener sharkeyPairListener)
    {
        logger.info("setSharkeyPairListener......");
        // onEventAsync(PairEvent) reads this listener at the start and at the end; with none set,
        // both notices are replaced by error logs.
        pairListener = sharkeyPairListener;
    }
}
