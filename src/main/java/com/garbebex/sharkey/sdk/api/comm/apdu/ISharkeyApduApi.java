/*
 * Secure element channel: openChannel, closeChannel and toFastChannel return CmdRes, while each
 * sendAndReceiveApdu form returns an ApduRes. It takes one APDU string or a list, with or without
 * a timeout.
 */
package com.garbebex.sharkey.sdk.api.comm.apdu;

import com.garbebex.sharkey.sdk.api.comm.bean.ApduRes;
import com.garbebex.sharkey.sdk.api.comm.bean.CmdRes;

import java.util.List;

/**
 * apdu接口: the wristband's secure element channel.
 */
public interface ISharkeyApduApi {

    CmdRes openChannel();

    CmdRes closeChannel();

    CmdRes toFastChannel();

    ApduRes sendAndReceiveApdu(String apdu);

    ApduRes sendAndReceiveApdu(String apdu, int timeout);

    ApduRes sendAndReceiveApdu(List<String> apdus);

    ApduRes sendAndReceiveApdu(List<String> apdus, int timeout);
}
