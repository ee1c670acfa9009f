/*
 * Manages one Bluetooth LE GATT link that sends commands and receives notifications. connectDevice
 * opens the link with gattCallback. Once connected, services are discovered and setupService, on
 * its own thread, finds the service named by serviceUuid, takes writeChar and chains
 * client-configuration descriptor writes over the notify characteristics, one onDescriptorWrite at
 * a time, until connectionState reaches STATE_CHARACTERISTICS_READY. sendCommand then hands each
 * write to a single-thread executor and waits on writeCondition for onCharacteristicWrite. The
 * UUID setters and setDevice or setMacAddress have to be called before connect.
 */
package com.garbebex.sharkey.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.garbebex.sharkey.ble.api.BleCommunicator;
import com.garbebex.sharkey.ble.api.ConnectListener;
import com.garbebex.sharkey.ble.api.DataListener;
import com.garbebex.sharkey.util.AppContext;
import com.garbebex.sharkey.util.HexUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BleComm implements BleCommunicator {

    private static final Logger LOG = LoggerFactory.getLogger(BleComm.class.getSimpleName());

    /**
     * Selects the autoConnect argument of connectGatt and, at API 18, the cap of four notify
     * characteristics.
     */
    private int sdkVersion; //安卓系统API版本

    private BluetoothManager bluetoothManager;


    /** See {@link #getMacAddress()} */
    private String macAddress;

    private Context context;

    private BluetoothAdapter bluetoothAdapter;

    private DataListener dataListener;

    private BluetoothDevice device;

    private BluetoothGattService gattService;

    /**
     * Notify characteristics of the matched service, in the service's order; setupService fills
     * it, resetState clears it and setIndex walks it.
     */
    private ArrayList<BluetoothGattCharacteristic> characteristics = new ArrayList<BluetoothGattCharacteristic>();

    /**
     * Characteristic of the matched service whose UUID is writeUuid; writeData puts each command
     * into it.
     */
    private BluetoothGattCharacteristic writeChar;

    /** 用于异步sendCommand */
    private ExecutorService executor;

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_CHARACTERISTICS_READY = 3;
    /**
     * Volatile because GATT callbacks, the setup thread and senders all touch it. It moves from
     * DISCONNECTED to CONNECTING in connectDevice, to CONNECTED on the connect callback and to
     * CHARACTERISTICS_READY after the last descriptor write; close puts it back to DISCONNECTED.
     * sendWithRetry refuses to write in any state but CHARACTERISTICS_READY.
     */
    private volatile int connectionState = STATE_DISCONNECTED;

    private final Lock lock = new ReentrantLock();
    /**
     * Signalled by onCharacteristicWrite so that sendWithRetry wakes before its one-second
     * timeout.
     */
    private final Condition writeCondition = lock.newCondition();
    private boolean writeSuccess = false;  //为了解决onCharWrite的异步等待问题
    private int resendCount = 0;  //重发机制，最多重发1次;当两次都失败，则视为传输出错

    private final Lock connectLock = new ReentrantLock();
    /**
     * awaitDisconnect waits on this for up to one second; the connection callback signals it when
     * the link fails or drops.
     */
    private final Condition connectCondition = connectLock.newCondition();

    private UUID writeUuid; //发送通道


    private String serviceUuid;
    private String descriptorUuid;  //特征管理器ClientCharacteristicConfiguration的uuid，主要用于开启特征通讯的通知
    /**
     * Serves twice: it picks the characteristics that join the descriptor chain, and it gates the
     * descriptor write in setCharacteristicNotify. It has to be set before services are
     * discovered.
     */
    private HashSet<UUID> notifyUuids;

    private boolean supportsWriteDefault = false;
    private boolean supportsWriteNoResponse = false;

    /**
     * Descriptor setup cursor: setIndex is the next characteristics entry to configure and
     * characteristicCount the number of entries to set up.
     */
    private int characteristicCount;
    private int setIndex;
    /**
     * Counts descriptor writes reported as GATT_SUCCESS. If it is still zero when the chain ends,
     * the link is disconnected rather than declared ready.
     */
    private int descriptorSuccessCount;

    private ConnectListener connectListener;

    /**
     * Receives every GATT event of the links opened by connectDevice and drives the connection
     * state from them.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            LOG.debug("BluetoothGattCallback onCharacteristicChanged: {}", characteristic.getUuid());
            // The notified value goes to dataListener unchanged. It is dropped when no listener is
            // set.
            byte[] data = characteristic.getValue();

            LOG.debug("BluetoothGattCallback onCharacteristicChanged get data: {}",HexUtils.toHex(data));
            if (dataListener != null) {
                dataListener.onDataReceived(data);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            LOG.debug("BluetoothGattCallback onCharacteristicRead status:{}", status);
            // Read results are only logged.
            super.onCharacteristicRead(gatt, characteristic, status);
        }


        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            LOG.debug("BluetoothGattCallback onCharacteristicWrite status:{}", status);
            super.onCharacteristicWrite(gatt, characteristic, status);

            //写返回时的主动唤醒
            lock.lock();
            try {
                // A successful status counts as success only for the writeUuid characteristic. A
                // write to any other characteristic, or any failing status, leaves writeSuccess
                // false.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if(writeUuid != null && characteristic.getUuid().equals(writeUuid)) {
                        LOG.debug("onCharacteristicWrite, success!");
                        writeSuccess = true;
                    } else {
                        LOG.error("onCharacteristicWrite, success but not the writeUuid!");
                        writeSuccess = false;
                    }
                } else {
                    LOG.error("onCharacteristicWrite, failed! status:{}", status);
                    //发生错误
                    writeSuccess = false;
                }

                // Wakes the sender. A callback that arrives after the sender's one-second wait has
                // ended wakes no one.
                writeCondition.signalAll();
            } finally {
                lock.unlock();
            }
        }

        /**
         * 连接状态变化
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            LOG.debug("BluetoothGattCallback onConnectionStateChange status:{}; newState:{}", status, newState);
            // A callback from a GATT other than the current one belongs to an earlier link: that
            // GATT is closed and the current link is left alone.
            if (mBtGatt != null && gatt != mBtGatt) {
                LOG.warn("onConnectionStateChange from a previous gatt, ignored");
                gatt.close();
                return;
            }
            // A failing status is treated like a dropped link. close releases the GATT and nulls
            // mBtGatt, then a waiting disconnectGatt is released early and the listener is told.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                LOG.error("onConnectionStateChange status not GATT_SUCCESS:{}", status);
                close();
                signalConnectWaiters();
                connectionState = STATE_DISCONNECTED;
                if (connectListener != null) {
                    connectListener.onDisconnected();
                }
                return;
            }

            LOG.info("onConnectionStateChange status GATT_SUCCESS");

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LOG.info("onConnectionStateChange newState STATE_CONNECTED");
                // Stored so that later calls, and the stale-GATT check above, refer to this link.
                mBtGatt = gatt;
                connectionState = STATE_CONNECTED;
                // Discovery leads to onServicesDiscovered and the descriptor chain. onConnected
                // fires before the characteristics are ready, so sendCommand still returns false
                // until onCharacteristicsReady.
                mBtGatt.discoverServices();
                if (connectListener != null) {
                    connectListener.onConnected();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LOG.info("onConnectionStateChange newState STATE_DISCONNECTED");
                close();
                signalConnectWaiters();
                connectionState = STATE_DISCONNECTED;
                if (connectListener != null) {
                    connectListener.onDisconnected();
                }
            } else {
                // Other states, such as connecting or disconnecting, are only logged.
                LOG.error("newState error: {}", newState);
            }
        }

        // Holds connectLock because a Condition may only be signalled while its lock is held;
        // otherwise IllegalMonitorStateException is thrown.
        private void signalConnectWaiters() {
            connectLock.lock();
            try {
                connectCondition.signalAll();
            } finally {
                connectLock.unlock();
            }
        }


        @Override
        public void onDescriptorRead(BluetoothGatt gatt,
                                     BluetoothGattDescriptor descriptor, int status) {
            LOG.debug("BluetoothGattCallback onDescriptorRead status:{}", status);
            super.onDescriptorRead(gatt, descriptor, status);
        }

        // Each descriptor result, success or not, advances setIndex, so one failed write does not
        // stall the chain. Example with three notify characteristics where the second fails:
        // setIndex goes 1, 2, 3, descriptorSuccessCount ends at 2 and the link becomes ready. If
        // all three fail, the count is 0 and disconnect is called.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            LOG.debug("BluetoothGattCallback onDescriptorWrite status:{}", status);
            super.onDescriptorWrite(gatt, descriptor, status);

            if (status != BluetoothGatt.GATT_SUCCESS) {
                LOG.warn("onDescriptorWrite status not GATT_SUCCESS!!! status:{}", status);
            } else {
                LOG.info("onDescriptorWrite status GATT_SUCCESS!");
                descriptorSuccessCount++;
            }

            setIndex++;

            if (setIndex >= characteristicCount) {
                LOG.info("set character finish");
                //set character finish
                if (descriptorSuccessCount <= 0) {
                    LOG.error("None descriptor Write SUCCESS!!!");
                    disconnect();
                    return;
                }
                connectionState = STATE_CHARACTERISTICS_READY;
                //characteristic的监听事件设置完毕，则认为已经与watch建立连接
                if (connectListener != null) {
                    connectListener.onCharacteristicsReady();
                }

            } else if (setIndex < characteristicCount) {
                LOG.debug("set character success, then set next");
                // The next descriptor write is issued only from this callback, so writes never
                // overlap.
                setNextCharacteristic(setIndex);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            LOG.debug("BluetoothGattCallback onReadRemoteRssi status:{}", status);
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            LOG.debug("BluetoothGattCallback onReliableWriteCompleted status:{}", status);
            super.onReliableWriteCompleted(gatt, status);
        }

        /**
         * 发现服务
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LOG.debug("BluetoothGattCallback onServicesDiscovered status:{}", status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LOG.info("onServicesDiscovered GATT_SUCCESS!");
                // Setup runs on a fresh thread. Any exception, such as a matched service without
                // the writeUuid characteristic or a notify characteristic without the descriptor,
                // is caught and logged, and the chain does not start.
                mBtGatt = gatt;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setupService(getGattServices());
                        } catch (Exception e) {
                            LOG.warn("set gatt notify exp!", e);
                        }
                    }
                }).start();
            } else {
                LOG.warn("onServicesDiscovered not GATT_SUCCESS! status:{}", status);
            }
        }
    };

    /**
     * A single-thread executor makes queued writes run one at a time in submit order.
     * getDefaultAdapter can return null on a device without Bluetooth, and connectDevice checks
     * for that.
     */
    public BleComm(final ConnectListener connListener) {
        LOG.info("BLEComm init...");
        this.executor = Executors.newSingleThreadExecutor();
        this.connectListener = connListener;
        this.context = AppContext.getContext();
        this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.sdkVersion = android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Requires device to be set first through setDevice or setMacAddress; otherwise it only logs.
     */
    @Override
    public void connect() {
        if (this.device == null) {
            LOG.error("devMac or bluetoothDevice must init first!");
            return;
        }
        connectDevice(this.device);
    }

    /**
     * 连接指定设备，若已有连接则先断开
     */
    private void connectDevice(BluetoothDevice btDev) {

        // Each failed precondition below calls close, which resets the state and releases any
        // previous GATT.
        this.device = btDev;

        if (bluetoothAdapter == null) {
            LOG.warn("BluetoothAdapter null, cannot to connect");
            close();
            return;
        }

        if (device == null || device.getAddress() == null) {
            LOG.warn("cannot to connect");
            close();
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            LOG.warn("blt disable, cannot to connect");
            close();
            return;
        }

        //首次连接，mBtGatt为null
        if (mBtGatt != null) {
            LOG.info("mBluetoothGatt disconnect first!");
            //先断开旧的设备
            disconnectGatt();
        }

        // Set before connectGatt so that state reads during the connection attempt see CONNECTING.
        connectionState = STATE_CONNECTING;
        // autoConnect is true at API 18 and below, and false above.
        if (sdkVersion <= 18) {
            // The returned GATT is stored at once, so callbacks from the link being replaced are
            // recognised as stale.
            this.mBtGatt = device.connectGatt(context, true, gattCallback);
        } else if (sdkVersion > 18) {
            this.mBtGatt = device.connectGatt(context, false, gattCallback);
        }
    }

    /**
     * Returns when signalled or after one second, whichever comes first, without checking whether
     * the link really dropped. An interrupt is logged and the wait ends.
     */
    private void awaitDisconnect() {
        connectLock.lock();
        try {
            connectCondition.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LOG.error("connect first disconnect InterruptedException", e);
        } finally {
            connectLock.unlock();
        }
    }

    /**
     * Does nothing when there is no current GATT.
     */
    @Override
    public void disconnect() {
        if (mBtGatt != null) {
            disconnectGatt();
        }
    }

    /**
     * Branches on the system's view of the GATT link to this device. Already disconnected or an
     * unknown state closes at once. Connected or connecting asks the GATT to disconnect, then
     * waits for the callback, which closes it. Disconnecting only waits.
     */
    private void disconnectGatt() {
        int connState = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);

        if (connState == BluetoothProfile.STATE_DISCONNECTED) {
            //关闭
            close();
        } else if (connState == BluetoothProfile.STATE_CONNECTED ||
                connState == BluetoothProfile.STATE_CONNECTING) {
            mBtGatt.disconnect();
            awaitDisconnect();
        } else if (connState == BluetoothProfile.STATE_DISCONNECTING) {
            awaitDisconnect();
        } else {
            close();
        }
    }

    /**
     * Blocks the caller for up to about two seconds, two waits of one second each. Returns true
     * only when onCharacteristicWrite reported success for writeUuid.
     */
    @Override
    public boolean sendCommand(final byte[] cmd, int pkg_index) {
        return sendWithRetry(cmd, false, pkg_index);
    }

    /**
     * reSend tells the recursive retry to keep resendCount and writeSuccess instead of resetting
     * them.
     */
    private boolean sendWithRetry(final byte[] data, boolean reSend, final int pkgIndex) {
        try {
            //检测连接
            if (mBtGatt == null || STATE_CHARACTERISTICS_READY != connectionState) {
                return false;
            }

            //重置状态和计数
            if (!reSend) {
                writeSuccess = false;
                resendCount = 0;
            }
            // The write is queued on the executor while this thread waits on writeCondition.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    if(!writeData(data, pkgIndex)) {
                        LOG.error("sendCmd write operation was not initiated successfully!");
                    }
                }
            });

            lock.lock();
            try {
                writeCondition.await(1, TimeUnit.SECONDS); // 最多等待 1秒
            } catch (InterruptedException e) {
                LOG.error("sendCmd InterruptedException", e);
            } finally {
                lock.unlock();
            }


            LOG.debug("sendCmd writeCharacteristic over");

            // Example: the first attempt times out, so writeSuccess is false and resendCount goes
            // from 0 to 1. The recursive call keeps that count, and if it fails too the result is
            // false.
            if (!writeSuccess && resendCount < 1) {
                LOG.warn("reSend writeCharact!");
                resendCount++;
                return sendWithRetry(data, true, pkgIndex);
            }

            return writeSuccess;
        } finally {
            // Runs after the return value is computed, so the next command starts from a clean
            // state. A nested retry's finally runs before the outer call returns.
            resendCount = 0;
            writeSuccess = false;
        }
    }

    /**
     * Returns whether the write was queued by the GATT, not whether it completed.
     */
    private boolean writeData(byte[] data,int pkgIndex) {
        LOG.debug("writeCharact:{}", HexUtils.toHex(data));
        writeChar.setValue(data);
        return mBtGatt.writeCharacteristic(writeChar);
    }

    public DataListener getDataListener() {
        return dataListener;
    }

    @Override
    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * The current link. connectDevice and the callbacks set it, close nulls it, and several
     * threads read it.
     */
    private BluetoothGatt mBtGatt;

    /**
     * Returns null when there is no link, and setupService then stops.
     */
    private List<BluetoothGattService> getGattServices() {
        if (mBtGatt == null) {
            LOG.warn("mBluetoothGatt null!");
            return null;
        }
        return mBtGatt.getServices();
    }

    /**
     * Configures only the first service whose UUID equals serviceUuid, ignoring case; the loop
     * ends after it.
     */
    private void setupService(List<BluetoothGattService> gattServices) {
        LOG.debug("getGattServices...");
        if (gattServices == null) {
            LOG.warn("gattServices null!");
            return;
        }
        // Clears any earlier chain so that a new discovery starts again from index 0.
        resetState();
        for (BluetoothGattService gattService : gattServices) {
            String serviceUUID = gattService.getUuid().toString();
            LOG.debug("serviceUUID: {}", serviceUUID);
            if (!StringUtils.equalsIgnoreCase(serviceUUID,serviceUuid)) {
                LOG.debug("not an invalid uuid");
                continue;
            }
            LOG.info("found dev uuid");
            this.gattService = gattService;

            writeChar = gattService.getCharacteristic(writeUuid);
            int writeProperties = writeChar.getProperties();
            LOG.info("writeProperties:{}", HexUtils.toHex(HexUtils.intToBytes(writeProperties)));

            if((writeProperties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                LOG.info("support WRITE_TYPE_DEFAULT!");
                supportsWriteDefault = true;
            } else {
                supportsWriteDefault = false;
                LOG.warn("NOT support WRITE_TYPE_DEFAULT!");
            }

            if((writeProperties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                LOG.info("support WRITE_NO_RESPONSE!");
                supportsWriteNoResponse = true;
                // Write without response is chosen whenever the characteristic offers it;
                // otherwise the default write type is kept.
                writeChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            } else {
                supportsWriteNoResponse = false;
                LOG.warn("NOT support WRITE_NO_RESPONSE!");
            }

            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();

            LOG.info("gattCharacteristics size = " + gattCharacteristics.size());

            // Only the notifying characteristics join the descriptor chain: another one gets no
            // descriptor write, so no onDescriptorWrite would move the chain on.
            for (final BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                String uuid = characteristic.getUuid().toString();
                LOG.debug("gattCharacteristics uuid:{}", uuid);
                if (notifyUuids.contains(characteristic.getUuid())) {
                    characteristics.add(characteristic);
                }
            }

            characteristicCount = characteristics.size();

            // With no notify characteristic, no descriptor write is made, so the state stays
            // CONNECTED and onCharacteristicsReady never fires.
            if (characteristicCount == 0) {
                break;
            }

            // At API 18 only the first four notify characteristics are configured; for example, 6
            // found gives a chain of 4.
            if (sdkVersion == 18) {
                //android 4.3主控板达到了设置的最大数量4
                if (characteristicCount > 4) {
                    LOG.info("API 18, character size 4");
                    characteristicCount = 4;
                }
            }

            // Starts the chain at index 0. Each onDescriptorWrite then requests the next index.
            setNextCharacteristic(setIndex);
            break;
        }
    }

    /**
     * setIndex starts at 0, so every entry of characteristics gets its descriptor write.
     */
    private void resetState() {
        //这里初始化从0开始，表示每个位置对应的characteristics均从onDescriptorWrite的返回中判断是否成功
        setIndex = 0;
        descriptorSuccessCount = 0;

        // Emptied together with the list so that the chain length matches its contents.
        characteristicCount = 0;
        characteristics.clear();

    }

    private void setNextCharacteristic(final int index) {
        LOG.debug("characterTotalCount:{}, curr set count:{}", characteristicCount, index);
        // Indices below characteristicCount are accepted, the list's own indices.
        if (index < characteristicCount) {
            setCharacteristicNotify(characteristics.get(index), true);
        }
    }

    //设置蓝牙特征通知
    private boolean setCharacteristicNotify(BluetoothGattCharacteristic characteristic,
                                      boolean enabled) {
        // Enables notifications on the local GATT first, then writes ENABLE_NOTIFICATION_VALUE to
        // the descriptor named by descriptorUuid. It is that descriptor write's callback which
        // moves the chain on.
        LOG.debug("setCharacter...");
        //启用该特性的通知
        mBtGatt.setCharacteristicNotification(characteristic, enabled);

        UUID charaUUID = characteristic.getUuid();
        LOG.debug("uuid:" + charaUUID);

        boolean writeRet = false;
        if (notifyUuids.contains(charaUUID)) {
            // 设置数值已更改的广播
            LOG.debug("writeDescriptor...");
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.
                    fromString(descriptorUuid));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            writeRet = mBtGatt.writeDescriptor(descriptor);
        } else {
            LOG.warn("unSupport uuids, do not writeDescriptor!");
        }

        return writeRet;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }


    /**
     * A null address clears device. Otherwise the adapter builds the device from the address, and
     * getRemoteDevice throws IllegalArgumentException for a malformed address.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        if(this.macAddress == null) {
            this.device = null;
        } else {
            this.device = bluetoothAdapter.getRemoteDevice(this.macAddress);
        }
    }

    /**
     * Always sets the state to DISCONNECTED, even when there is no GATT to release.
     */
    public void close() {
        connectionState = STATE_DISCONNECTED;
        if (mBtGatt == null) {
            return;
        }
        mBtGatt.close();
        mBtGatt = null;
    }

    public ConnectListener getConnectListener() {
        return connectListener;
    }

    public void setConnectListener(final ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public String getDescriptorUuid() {
        return descriptorUuid;
    }

    public void setDescriptorUuid(String descriptorUuid) {
        this.descriptorUuid = descriptorUuid;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public UUID getWriteUuid() {
        return writeUuid;
    }

    public void setWriteUuid(UUID writeUuid) {
        this.writeUuid = writeUuid;
    }

    public HashSet<UUID> getNotifyUuids() {
        return notifyUuids;
    }

    /**
     * The given set is stored as is, not copied.
     */
    public void setNotifyUuids(HashSet<UUID> notifyUuids) {
        this.notifyUuids = notifyUuids;
    }

    /**
     * Returns one of the four STATE_ constants.
     */
    @Override
    public int getConnectionState() {
        return connectionState;
    }
}
