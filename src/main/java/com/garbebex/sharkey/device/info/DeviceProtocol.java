package com.garbebex.sharkey.device.info;

import com.garbebex.sharkey.ble.api.ConnectListener;
import com.garbebex.sharkey.ble.api.DataListener;
import com.garbebex.sharkey.ble.device.command.CommandMonitor;
import com.garbebex.sharkey.ble2.BleComm;

import java.util.HashSet;
import java.util.UUID;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 设备协议: the device's GATT link, built from its product info. A frame is the command code, a
 * 2-byte length and the data, cut into packets of the device's payload size; an answer comes back
 * as a frame with bit 0x80 set on the code.
 */
public class DeviceProtocol implements DataListener {

    /** Client Characteristic Configuration */
    private static final String CCC_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    private BleDevice device;

    private BleComm comm;

    /** 未拼完的帧 */
    private byte[] pending = new byte[0];

    /**
     * Must run before open or send, since both read the device.
     */
    public DeviceProtocol attach(BleDevice device) {
        this.device = device;
        return this;
    }

    /**
     * 创建连接
     */
    public BleComm open(ConnectListener listener) {
        ProductInfo info = device.getProductInfo();
        comm = new BleComm(listener);
        comm.setServiceUuid(info.serviceUuid);
        comm.setWriteUuid(info.uuid);
        comm.setNotifyUuids(new HashSet<UUID>(info.characteristicUuids));
        comm.setDescriptorUuid(CCC_UUID);
        comm.setDataListener(this);
        comm.setMacAddress(device.getAddress());
        // A new link starts without leftover bytes from the previous one.
        pending = new byte[0];
        return comm;
    }

    public BleComm getComm() {
        return comm;
    }

    /**
     * 发送一帧
     *
     * @return false when the link is down or a packet was not written
     */
    public boolean send(int code, byte[] data) {
        // Before open there is no link to write to.
        if (comm == null) {
            return false;
        }
        int length = data == null ? 0 : data.length;
        // For example, code 0x17 with 300 bytes gives the header 0x17, 0x01, 0x2C. The 2-byte
        // length covers up to 65535 bytes.
        byte[] frame = ArrayUtils.addAll(new byte[] {(byte) code, (byte) (length >> 8), (byte) length}, data);
        int size = device.getMaxPayload();
        // With 20-byte packets, a 48-byte frame goes out as 20, 20 and 8 bytes, indexed 0, 1 and
        // 2. A failed write stops the rest.
        for (int i = 0; i < frame.length; i += size) {
            if (!comm.sendCommand(ArrayUtils.subarray(frame, i, i + size), i / size)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public synchronized void onDataReceived(byte[] data) {
        // A packet may hold part of a frame or several frames, so bytes pile up here until a whole
        // frame is present.
        pending = ArrayUtils.addAll(pending, data);
        while (pending.length >= 3) {
            int length = ((pending[1] & 0xFF) << 8) | (pending[2] & 0xFF);
            // For example, a length of 5 needs 8 bytes, so with only 6 it waits for the next
            // packet.
            if (pending.length < 3 + length) {
                break;
            }
            CommandMonitor.getInstance().onFrame(ArrayUtils.subarray(pending, 0, 3 + length));
            pending = ArrayUtils.subarray(pending, 3 + length, pending.length);
        }
    }
}
