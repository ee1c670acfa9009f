package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.ble.device.command.CommandMonitor;
import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 命令基类: a command's code and data; sendCmd sends it and parses the answer (status byte 0 = ok).
 */
public abstract class BaseCmd {

    /** 设备无应答 */
    public static final int ERR_NO_ANSWER = -1002;

    /** 设备应答错误 */
    public static final int ERR_DEVICE = -1000;

    private final int code;

    protected byte[] data;

    protected int timeout = 10000;

    private int errCode;

    private boolean sent;

    private Object response;

    /**
     * data is null for commands that send nothing.
     */
    protected BaseCmd(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    /**
     * @return the parsed answer, or null (then getErrCode says why)
     */
    public Object sendCmd() {
        // Blocks for up to timeout ms.
        byte[] answer = CommandMonitor.getInstance().execute(code, data, timeout);
        if (answer == null) {
            errCode = ERR_NO_ANSWER;
            return null;
        }
        // The status byte must be 0. A missing status byte also counts as a device error.
        if (answer.length == 0 || answer[0] != 0) {
            errCode = ERR_DEVICE;
            return null;
        }
        errCode = 0;
        // For example, the answer {0x00, 0x55} is parsed as {0x55}.
        return parse(ArrayUtils.subarray(answer, 1, answer.length));
    }

    /**
     * 发送一次，之后返回同一应答
     */
    protected Object response() {
        // Set before sending, so a failed or throwing send is never retried and later calls return
        // the same null.
        if (!sent) {
            sent = true;
            response = sendCmd();
        }
        return response;
    }

    public int getErrCode() {
        return errCode;
    }

    protected abstract BaseResp parse(byte[] data);
}
