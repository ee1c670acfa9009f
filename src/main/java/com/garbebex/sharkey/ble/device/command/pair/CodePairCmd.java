package com.garbebex.sharkey.ble.device.command.pair;

import com.garbebex.sharkey.core.device.ble.cmd.BaseCmd;
import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.RandomUtils;

/**
 * 验证码配对: the phone makes a 4-digit code and the device shows it for the user to type in.
 */
public class CodePairCmd extends BaseCmd {

    public static final int CODE = 0x03;

    private final String pairCode;

    public CodePairCmd() {
        super(CODE, null);
        // nextInt's upper bound is exclusive, so the code is 1000-9999 and always has 4 digits.
        // For example, "4821" goes out as 0x34 0x38 0x32 0x31.
        pairCode = String.valueOf(RandomUtils.nextInt(1000, 10000));
        data = pairCode.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * This is the code that was sent; it is fixed when the command is built.
     */
    public String getPairCode() {
        return pairCode;
    }

    public PairResp getResponse() {
        return (PairResp) response();
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new PairResp(data);
    }
}
