/*
 * Sends APDU command strings to the connected BLE device and returns hex responses, after
 * optionally switching to fast mode and opening or closing the channel recorded in ChannelState. A
 * list of APDUs is sent either as one batch frame of length-prefixed entries or as a single
 * command. sendApduSegments checks the length, splits long commands for devices that are not
 * connectable, and sends the parts through sendApduWithRetry. For single commands, that method
 * strips an echoed INS byte and resends on 61xx or 6Cxx status until it gets a final answer. Batch
 * responses are then cut back into a list by their 4-digit length prefixes.
 */
package com.garbebex.sharkey.ble.traffic;

import com.garbebex.sharkey.ble.SharkeyConnManager;
import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.ble.conn.cmd.apdu.ApduCommand;
import com.garbebex.sharkey.ble.conn.cmd.apdu.ApduCommand.CommandType;
import com.garbebex.sharkey.ble.conn.cmd.apdu.ApduResponse;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.ble.traffic.exception.ApduException;
import com.garbebex.sharkey.util.HexUtils;
import com.garbebex.sharkey.util.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用来透传apdu命令
 */
public class ApduSender {

    /**
     * 默认通道名称
     */
    private static final String TRAFFIC_TAG = "sharkey_traffic";

    private static final Logger LOG = LoggerFactory.getLogger(ApduSender.class
            .getSimpleName());

    /**
     * 检查蓝牙是否工作在快速模式，不是则切换到快速模式
     *
     * @return true:快速,false:慢速
     */
    private static boolean checkFastMode(boolean needsSw) {
        LOG.info("query ble speed mode ");
        try {
            SharkeyConnManager connMg = SharkeyConnManager.getInstance();
            BleDevice dev = connMg.getConnectedDevice();
            if (dev == null) {
                return false;
            }

            // For product type 2, the AppContext.isVersionAtLeast check against the firmware
            // decides that no switch is needed, and true is returned.
            if (dev.getProductType() == 2
                    && AppContext.isVersionAtLeast("1.67",
                    dev.getFirmwareVersion())) {
                LOG.info("old ver w1, no need turn to fast!");
                return true;
            }

            // A speed flag of 3 counts as already fast; anything else goes through
            // switchToFastMode, which blocks through its disconnect and reconnect waits.
            if (dev.getSpeedSetting().getSpeedFlag() == 3) {
                return true;
            }
            LOG.info("query ble speed mode result not fast model,need turn to fast ");

            return connMg.switchToFastMode(needsSw);
        } catch (Exception e) {
            LOG.error("turn to fast ble model error!", e);
            return false;
        }
    }

    /**
     * 切换到快速模式
     *
     * @return 是否处于快速模式
     */
    public static boolean turnToFastMode() {
        // Uses the non-forced switch, so enterFastMode calls setFastSpeed rather than setFast.
        return checkFastMode(false);
    }

    /**
     * 打开APDU通道默认的抽象类接口
     *
     * @return 是否成功
     */
    public static boolean openDefaultChannel() {
        ApduCommand apduCmd = new ApduCommand(CommandType.OPEN_CHANNEL, null,
                false);
        return openApduChannel(apduCmd, TRAFFIC_TAG);
    }

    /**
     * 打开APDU通道的抽象类接口
     *
     * @return 是否成功
     */
    public static boolean openApduChannel(ApduCommand openChanApdu,
                                          String channelTag) {
        LOG.info("open apdu channel");
        // A null response is a failure; only a response whose hex form equals
        // ApduResponse.SUCCESS, compared ignoring case, marks the channel open under the given
        // tag.
        ApduResponse apduResp = openChanApdu.send();
        if (apduResp == null) {
            LOG.info("open apdu channel fail");
            return false;
        }
        String respStr = HexUtils.bytesToHex(apduResp.getBuffer());
        if (ApduResponse.SUCCESS.equalsIgnoreCase(respStr)) {
            // 设置通道状态
            ChannelState.openChannel(channelTag);
            LOG.info("open apdu channel  success!");
            return true;
        }
        LOG.info("open apdu channel fail");
        return false;
    }

    /**
     * 关闭APDU通道默认的抽象类接口
     *
     * @return 是否成功
     */
    public static boolean closeDefaultChannel() {

        ApduCommand closeChanApdu = new ApduCommand(CommandType.CLOSE_CHANNEL,
                null, false);
        return closeApduChannel(closeChanApdu);
    }

    /**
     * 关闭APDU通道的抽象类接口
     *
     * @return 是否成功
     */
    public static boolean closeApduChannel(ApduCommand closeChanApdu) {
        LOG.info("close apdu channel");
        // Any non-null response counts as closed; unlike openApduChannel, its bytes are not
        // compared with SUCCESS.
        ApduResponse apduResp = closeChanApdu.send();

        if (apduResp == null) {
            LOG.info("close apdu channel fail");
            return false;
        }
        // 设置通道状态
        ChannelState.closeChannel();
        LOG.info("close apdu channel  success!");
        return true;
    }

    /**
     * 发送apdu命令，阻塞操作
     *
     * @param apduStr apdu命令
     * @return ResponseData表示响应数据 ,
     */
    public static String transmitApdu(String apduStr) throws ApduException {
        // A timeout of 0 is raised to 5000 ms later, in sendApduWithRetry.
        return transmitApduWithTimeout(apduStr, 0);
    }

    /**
     * 发送多条apdu命令，阻塞操作
     *
     * @param apdus apdu指令列表
     * @return ResponseData表示响应数据列表,
     */
    public static List<String> transmitApdus(List<String> apdus)
            throws ApduException {
        return transmitApdusWithTimeout(apdus, 0);
    }

    /**
     * 发送单条apdu命令，阻塞操作
     *
     * @param apduStr   apdu命令
     * @param timeoutMS 超时时间，毫秒
     * @return ResponseData表示响应数据
     */
    public static String transmitApduWithTimeout(String apduStr, int timeoutMS)
            throws ApduException {
        // Wraps one command in a list; non-batch parsing yields one element, so element 0 is the
        // whole hex response, and null comes back when parsing failed.
        List<String> apduList = new ArrayList<String>();
        apduList.add(apduStr);
        List<String> respList = transmitApdusWithTimeout(apduList, timeoutMS);
        if (respList != null && respList.size() > 0) {
            return respList.get(0);
        }
        return null;
    }

    /**
     * 发送多条apdu命令，阻塞操作
     *
     * @param apdus     apdu指令列表
     * @param timeoutMS 超时时间，毫秒
     * @return ResponseData表示响应数据列表,
     */
    public static List<String> transmitApdusWithTimeout(List<String> apdus,
                                                        int timeoutMS) throws ApduException {
        boolean multiFlag = false;
        String wholeCmd = "";
        // A null or empty list leaves wholeCmd empty, and sendApduSegments then throws
        // ApduException.
        if (apdus != null && apdus.size() > 0) {
            if (apdus.size() == 1) {
                wholeCmd = apdus.get(0);
                multiFlag = false;
            } else {
                // A batch starts with FFFF (as transmitCheckedApdu reads it), then each APDU with
                // its byte length in 4 hex digits.
                wholeCmd = "FFFF";
                for (String apdu : apdus) {
                    // Example: an 8-hex-digit APDU is 4 bytes, giving hex "4", which %4s pads to "
                    // 4" and the replace turns into "0004".
                    String length = Integer.toHexString(apdu.length() / 2);
                    wholeCmd += String.format("%4s", length).replace(" ", "0")
                            + apdu;
                }
                multiFlag = true;
            }
        }
        String respStr = sendApduSegments(wholeCmd, timeoutMS, multiFlag);
        try {
            // Parsing errors, such as a cut-off length prefix, are caught and give a null result
            // instead of an exception.
            return parseApduResponses(respStr, multiFlag);
        } catch (Exception e) {
            LOG.error("parser apdu resp exception!!", e);
        }
        return null;
    }

    /**
     * Sends a pre-built frame unchanged; a leading FFFF, in any letter case, marks it as a batch
     * so the single-command response checks are skipped, and the raw hex response is returned
     * without parsing.
     */
    public static String transmitCheckedApdu(String apduStr, int timeoutMS) {
        boolean multiFlag = false;
        if (StringUtils.isNotBlank(apduStr) && StringUtils.startsWithIgnoreCase
                (apduStr, "FFFF")) {
            multiFlag = true;
        }
        return sendApduSegments(apduStr, timeoutMS, multiFlag);
    }

    private static String sendApduSegments(String apduStr, int timeoutMS, boolean multiFlag) {
        // 536 hex digits is 268 bytes, the limit named in the message; the check covers the whole
        // frame, before any split.
        if (apduStr.length() > 536) {
            LOG.info("apdu lengh over 268");
            throw new ApduException("apdu lengh over 268");
        }

        if (apduStr.length() == 0) {
            LOG.info("apdu lengh error");
            throw new ApduException("");
        }
        // For a device that is not connectable, a command over 8 bytes comes back as two parts;
        // otherwise the list holds one entry.
        List<byte[]> apduBytesLst = splitApdu(apduStr);
        String respStr = "";
        if (apduBytesLst.size() == 1) {
            LOG.info("totla apdu to send");
            byte[] respBuff = sendApduWithRetry(apduBytesLst.get(0), multiFlag, null, timeoutMS);
            respStr = HexUtils.bytesToHex(respBuff);
        } else {
            LOG.info("split apdu to send");
            // 先发head成功， 再发Tail
            Map<String, Object> headResult = sendApduHead(apduBytesLst
                    .get(0));
            // The tail is sent only after the head got a response, and it carries the INS byte the
            // head command reports; if the head fails, respStr stays empty.
            if ((Boolean) headResult.get("sendResult")) {
                byte insByte = (Byte) headResult.get("");
                byte[] respBuff = sendApduWithRetry(apduBytesLst
                                .get(1), multiFlag,
                        new byte[]{insByte}, timeoutMS);
                respStr = HexUtils.bytesToHex(respBuff);
            }

        }
        LOG.debug("APDU util respStr:{}", respStr);
        return respStr;
    }

    private static List<String> parseApduResponses(String respStr, boolean multiFlag) {
        List<String> respLst = new ArrayList<String>();
        int startIndex = 0;

        if (multiFlag) {
            LOG.debug("is multiFlag:{}", respStr);
            int respStrLength = respStr.length();
            // Each entry is a 4-hex-digit byte count followed by that many bytes: "0002" "9000"
            // "0001" "AB" yields ["9000", "AB"]. Reading starts at index 0, so any prefix before
            // the first entry would be read as a length.
            while (true) {
                if (startIndex >= respStrLength) {
                    break;
                }
                int headLength = 4;
                int apduLength = Integer.parseInt(
                        respStr.substring(startIndex, startIndex + headLength), 16);
                startIndex += headLength;
                int apduLengthHex = apduLength * 2;
                respLst.add(respStr.substring(startIndex, startIndex + apduLengthHex));
                startIndex += apduLengthHex;
            }
        } else {
            LOG.debug("not multiFlag:{}", respStr);
            // In single mode the whole string is one element, even when it is empty.
            respLst.add(respStr);
        }
        return respLst;
    }

    private static Map<String, Object> sendApduHead(byte[] headBuff) {
        ApduCommand apduCommand = new ApduCommand(CommandType.SEND_APDU,
                headBuff, false);
        ApduResponse apduResp = apduCommand.send();
        Map<String, Object> result = new HashMap<String, Object>();
        // sendResult is true whenever any response came back; the command's INS byte is stored
        // next to it under the key that sendApduSegments reads.
        result.put("sendResult", apduResp != null);
        result.put("", apduCommand.getIns());
        return result;
    }

    private static byte[] sendApduWithRetry(byte[] apduBuff, boolean multiFlag,
                                            byte[] inses, int timeoutMS) {
        ApduResponse apduResp;
        // Timeouts below 5000 ms, including the 0 passed by transmitApdu and transmitApdus, are
        // raised to 5000.
        if (timeoutMS < 5000) {
            LOG.warn("APDU timeout less than 5000ms, set to 5000ms!");
            timeoutMS = 5000;
        }
        ApduCommand apduCommand = new ApduCommand(CommandType.SEND_APDU,
                apduBuff, false);
        apduCommand.setTimeout(timeoutMS);
        // For the tail of a split command, the INS of the head command is set on this one.
        if (inses != null) {
            apduCommand.setIns(inses[0]);
        }
        apduResp = apduCommand.send();
        if (apduResp == null) {
            LOG.info("apdu resp is null!!");
            return null;
        }
        byte[] respData = apduResp.getBuffer();
        if (respData == null || respData.length == 0) {
            LOG.info("apdu resp is null!!");
            return null;
        }
        // Batch responses are returned as received; echo removal and 61xx/6Cxx retries apply only
        // to single commands.
        if (multiFlag) {
            LOG.info("multi  apdu resp ,not check INS、61xx、6cxx,return apdu resp!!");
            return apduResp.getBuffer();
        } else {
            // Each pass handles one response. If it starts with the command's INS byte, that byte
            // is removed. A 61xx or 6Cxx status then builds and sends a follow-up command. The
            // loop ends on any other status, or when a resend gets no response.
            do {
                LOG.info("single  apdu resp ,check is INS");
                // 判断回显
                if (isInsEcho(apduCommand, apduResp)) {
                    LOG.info("");
                    // 去掉回显的首字节
                    apduResp.setBuffer(stripResponseHeader(apduResp));
                    if (needsRetry(apduResp)) {
                        LOG.info("");
                        byte[] newChlBuf = buildRetryApdu(apduCommand, apduResp);
                        LOG.info((new StringBuilder("resend apdu:"))
                                .append(HexUtils.bytesToHex(newChlBuf)).toString());
                        apduCommand = new ApduCommand(
                                CommandType.SEND_APDU, newChlBuf, false);
                        apduCommand.setTimeout(timeoutMS);
                        apduResp = apduCommand.send();
                    } else {
                        LOG.info("apdu resp without 61xx or 6cxx,return resp");
                        break;
                    }
                } else {
                    if (needsRetry(apduResp)) {
                        LOG.info("");
                        byte[] newChlBuf = buildRetryApdu(apduCommand, apduResp);
                        LOG.info((new StringBuilder("resend apdu:"))
                                .append(HexUtils.bytesToHex(newChlBuf)).toString());
                        apduCommand = new ApduCommand(
                                CommandType.SEND_APDU, newChlBuf, false);
                        apduCommand.setTimeout(timeoutMS);
                        apduResp = apduCommand.send();
                    } else {
                        LOG.info("");
                        break;
                    }
                }
            } while (apduResp != null);
        }
        // Only the last response in the retry chain is returned, or null if the last send got
        // nothing.
        return apduResp == null ? null : apduResp.getBuffer();
    }


    private static byte[] buildRetryApdu(ApduCommand apduCommand, ApduResponse resp) {
        byte[] newChlBuff;
        try {
            byte[] respBuf = resp.getBuffer();
            // These are the two status bytes at the end of the response: last holds the first,
            // blast the second.
            byte last = respBuf[respBuf.length - 2];
            byte blast = respBuf[respBuf.length - 1];
            // 97 is 0x61: the first status byte means more data is waiting, so a GET RESPONSE
            // command 00C00000 is built with the second status byte as the length, e.g. blast 0x1A
            // gives 00C000001A and 0x05 is padded to 00C0000005.
            if (97 == last) {
                LOG.info("");
                String hexStr = Integer.toHexString(0xff & blast);
                if (hexStr.length() < 2) {
                    hexStr = (new StringBuilder("0")).append(hexStr).toString();
                }
                hexStr = (new StringBuilder("00C00000")).append(hexStr).toString();
                newChlBuff = HexUtils.hexToBytes(hexStr);
                return newChlBuff;
            }
            // 108 is 0x6C: the previous command's buffer is reused with its last byte replaced by
            // the second status byte.
            if (108 == last) {
                LOG.info("");
                newChlBuff = apduCommand.getBuffer();
                newChlBuff[newChlBuff.length - 1] = blast;
                return newChlBuff;
            } else {
                LOG.info("resp not 61xx nor  6cxx ,error,return null");
                return null;
            }
        } catch (Exception e) {
            LOG.error("", e);
            return null;
        }
    }

    private static boolean needsRetry(ApduResponse apduResp) {
        byte[] respBuf = apduResp.getBuffer();
        // Tests only the first status byte, for the same two values buildRetryApdu handles, so
        // every true result has a matching retry command.
        byte last = respBuf[respBuf.length - 2];
        if (97 == last) {
            LOG.info("");
            return true;
        }
        if (108 == last) {
            LOG.info("");
            return true;
        }
        return false;
    }

    private static boolean isInsEcho(ApduCommand apduCommand,
                                     ApduResponse apduResp) {
        // Connectable devices are treated as never echoing; for others, byte 1 of the command (the
        // INS in an APDU header) is compared with byte 0 of the response.
        if (DeviceManager.getCurrentDevice().isConnectable()) {
            LOG.debug("");
            return false;
        } else {
            final byte RESP_INS_BYTE_INDEX = 0;
            final byte CMMD_INS_BYTE_INDEX = 1;
            byte[] chl = apduCommand.getBuffer();
            byte[] respBuf = apduResp.getBuffer();
            if (chl[CMMD_INS_BYTE_INDEX] == respBuf[RESP_INS_BYTE_INDEX]) {
                return true;
            }
            return false;
        }
    }

    private static byte[] stripResponseHeader(ApduResponse apduResp) {
        String respStr = HexUtils.bytesToHex(apduResp.getBuffer());
        // Removing the first two hex digits drops exactly the first byte.
        respStr = respStr.substring(2, respStr.length());
        return HexUtils.hexToBytes(respStr);
    }

    private static List<byte[]> splitApdu(String apduStr) {
        List<byte[]> apduBytesLst = new ArrayList<byte[]>();
        // Connectable devices get the command as one byte array, whatever its length.
        if (DeviceManager.getCurrentDevice().isConnectable()) {
            LOG.debug("7816 apdu not need split!!");
            apduBytesLst.add(HexUtils.hexToBytes(apduStr));
            return apduBytesLst;
        } else {
            // 16 hex digits is 8 bytes; a longer command is cut after 10 hex digits, the first 5
            // bytes, e.g. a 12-byte command becomes a 5-byte head and a 7-byte tail.
            if (apduStr.length() > 16) {
                LOG.info("device type=W1,device version<1.68,apdu length>8; apdu need split!!");
                final int cmmdHeadLen = 10;
                String headBuffStr = apduStr.substring(0, cmmdHeadLen);
                String tailBuffStr = apduStr.substring(cmmdHeadLen, apduStr.length());
                byte[] headBytes = HexUtils.hexToBytes(headBuffStr);
                byte[] tailBytes = HexUtils.hexToBytes(tailBuffStr);
                apduBytesLst.add(headBytes);
                apduBytesLst.add(tailBytes);
                return apduBytesLst;
            } else {
                apduBytesLst.add(HexUtils.hexToBytes(apduStr));
                return apduBytesLst;
            }
        }
    }
}
