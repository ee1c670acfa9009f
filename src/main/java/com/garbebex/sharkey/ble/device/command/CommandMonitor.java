/*
 * Pairs each sent command with its answer on a single link: onFrame queues incoming frames, the
 * run loop sorts them by the answer bit, and execute sends under a lock and waits on the answer
 * queue for its code. Frames without the answer bit become BaseState events, with SMS reminder
 * frames parsed as SmsRemindCmdResp. The run loop must be running for execute to see any answer.
 */
package com.garbebex.sharkey.ble.device.command;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.command.base.BaseState;
import com.garbebex.sharkey.core.device.ble.cmd.SmsReminderCmd;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.device.protocol.cmd.BaseResp;
import com.garbebex.sharkey.device.protocol.cmd.resp.SmsRemindCmdResp;

import de.greenrobot.event.EventBus;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 交互monitor: one command on the link at a time; its loop hands each answer frame to the waiting
 * command and posts the frames the device sends by itself (as BaseState events).
 */
public class CommandMonitor implements Runnable {

    private static final Logger LOG = LoggerFactory.getLogger(CommandMonitor.class.getSimpleName());

    /** 应答标志 */
    public static final int ANSWER = 0x80;

    private static final CommandMonitor INSTANCE = new CommandMonitor();

    /**
     * Holds every frame from the device and is unbounded, so onFrame never blocks its caller.
     */
    private final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();

    private final BlockingQueue<byte[]> answers = new LinkedBlockingQueue<byte[]>();

    /**
     * Held for a whole send-and-wait, so only one command at a time owns the answer queue.
     */
    private final Object sendLock = new Object();

    private final AtomicBoolean running = new AtomicBoolean();

    private CommandMonitor() {}

    public static CommandMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * 收到一帧
     */
    public void onFrame(byte[] frame) {
        frames.offer(frame);
    }

    @Override
    public void run() {
        // ConnApiImpl and SharkeyConnManager both start a thread on it; one loop serves the link.
        if (!running.compareAndSet(false, true)) {
            // A second run returns at once, leaving one loop to drain the queue.
            return;
        }
        while (true) {
            byte[] frame;
            try {
                frame = frames.take();
            } catch (InterruptedException e) {
                // Cleared so a later run can start the loop again.
                running.set(false);
                return;
            }
            if ((frame[0] & ANSWER) != 0) {
                // Answer frames are kept for execute; one that arrives while no command waits is
                // dropped by the next execute's clear.
                answers.offer(frame);
            } else {
                // Unsolicited frames lose their first three bytes, the same cut execute makes to
                // answers.
                byte[] data = ArrayUtils.subarray(frame, 3, frame.length);
                BaseResp resp = frame[0] == SmsReminderCmd.CODE ? new SmsRemindCmdResp(data) : new BaseResp(data);
                LOG.debug("device frame:{}", frame[0]);
                EventBus.getDefault().post(new BaseState(resp));
            }
        }
    }

    /**
     * 发送命令并等待应答
     *
     * @return the answer's data (its status byte first), or null when nothing answered in time
     */
    public byte[] execute(int code, byte[] data, long timeoutMs) {
        BleDevice device = DeviceManager.getCurrentDevice();
        if (device == null) {
            return null;
        }
        synchronized (sendLock) {
            // Drops answers left over from an earlier command before this one is sent.
            answers.clear();
            if (!device.getProtocol().send(code, data)) {
                LOG.warn("send cmd {} fail!", code);
                return null;
            }
            long end = System.currentTimeMillis() + timeoutMs;
            try {
                // Each poll waits only the time still left: with 3000 ms, a wrong answer after
                // 1000 ms leaves about 2000 ms for the next poll; a timeout of 0 or less never
                // polls and returns null.
                for (long left = timeoutMs; left > 0; left = end - System.currentTimeMillis()) {
                    byte[] answer = answers.poll(left, TimeUnit.MILLISECONDS);
                    // The answer code is the command code with bit 0x80 set, so frame byte 0x81
                    // matches code 0x01; answers for other codes are skipped.
                    if (answer != null && (answer[0] & ~ANSWER & 0xFF) == code) {
                        return ArrayUtils.subarray(answer, 3, answer.length);
                    }
                }
            } catch (InterruptedException e) {
                LOG.error("cmd wait interrupted", e);
            }
            LOG.warn("cmd {} timeout!", code);
            return null;
        }
    }
}
