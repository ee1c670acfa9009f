package calbenor;

import java.io.IOException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.SEService;

import calbenor.util.FileLogger;
import calbenor.util.HexUtil;

/**
 * Base of the wallet's screens that talk to the SIM's secure element: channels to an applet and
 * APDUs as hex.
 */
public class SuperNfcActivity extends SuperActivity {

    /**
     * Opens a logical channel to the applet aidHex on the phone's first secure element; null if the
     * service is not there or the applet can't be selected.
     */
    protected Channel openChannel(SEService service, String aidHex) {
        try {
            // Only the first reader is tried. An empty reader list, a failed session or a failed
            // select all throw and end in the null below.
            return service.getReaders()[0].openSession().openLogicalChannel(HexUtil.toByteArray(aidHex));
        } catch (Exception e) {
            FileLogger.logError("mylog", "openChannel " + aidHex + ": " + e);
            return null;
        }
    }

    /** The card's answer to the APDU apduHex, status word included. */
    protected byte[] transmitApdu(Channel channel, String apduHex) throws IOException {
        // A failed transmit throws IOException to the caller. The answer's last two bytes are the
        // status word.
        return channel.transmit(HexUtil.toByteArray(apduHex));
    }

    /** The card's answer to the APDU apduHex as hex, status word included. */
    protected String transmitApduForHex(Channel channel, String apduHex) throws IOException {
        return HexUtil.toHexString(transmitApdu(channel, apduHex));
    }
}
