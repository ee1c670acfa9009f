/*
 * Runs APDU exchanges through the SDK's channel API against a paired B3 band. A channel is opened,
 * hex command strings are sent singly or as a list, and each response comes back as hex with its
 * status word appended. Sending needs an open channel, and tearDown disconnects and waits for
 * status 0 after each test.
 */
package com.garbebex.sharkey.sdk.api.comm.apdu;

import static org.junit.Assert.assertEquals;

import com.garbebex.sharkey.Bands;
import com.garbebex.sharkey.sdk.ISharkeyFunc;
import com.garbebex.sharkey.sdk.api.comm.bean.ApduRes;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wristband.Wristband;

@RunWith(RobolectricTestRunner.class)
public class ApduApiImplTest {

    private static final String SELECT = "00A4040008A000000632010105";

    private static final String FCI = "6F0A8408A000000632010105";

    /** GET BALANCE with Le 00: the card asks for Le 04 (6C04). */
    private static final String BALANCE = "805C000200";

    private final Wristband band = Bands.b3();

    private final ISharkeyFunc sdk = Bands.start(band);

    private final ISharkeyApduApi apdu = sdk.apdu();

    @After
    public void tearDown() throws InterruptedException {
        sdk.conn().disConnect();
        Bands.awaitStatus(sdk.conn(), 0);
    }

    /** The card answers SELECT with 61xx (fetched by GET RESPONSE) and a wrong Le with 6Cxx (sent again). */
    @Test
    public void apduRoundTripReturnsTheAppletsAnswer() throws InterruptedException {
        Bands.pair(sdk, band);
        assertEquals(0, apdu.openChannel().getRes());

        ApduRes select = apdu.sendAndReceiveApdu(SELECT);
        assertEquals(0, select.getRes());
        assertEquals(FCI + "9000", select.getApduResps().get(0));
        // As the BALANCE note says, the 6C04 reply is answered by resending with Le 04, so the
        // caller sees only four data bytes followed by 9000.
        assertEquals("000027109000", apdu.sendAndReceiveApdu(BALANCE).getApduResps().get(0));
        assertEquals(0, apdu.closeChannel().getRes());
    }

    @Test
    public void batchOfApdus() throws InterruptedException {
        Bands.pair(sdk, band);
        apdu.openChannel();

        // Both commands go in one call, and the responses keep the order of the list.
        ApduRes res = apdu.sendAndReceiveApdu(Arrays.asList(SELECT, BALANCE));
        assertEquals(0, res.getRes());
        assertEquals(Arrays.asList(FCI + "9000", "000027109000"), res.getApduResps());
    }

    @Test
    public void apduOnAClosedChannelFails() throws InterruptedException {
        Bands.pair(sdk, band);
        // openChannel is never called, so the send returns -1000.
        assertEquals(-1000, apdu.sendAndReceiveApdu(SELECT).getRes());
    }

    @Test
    public void fastChannelReconnectsInFastMode() throws InterruptedException {
        Bands.pair(sdk, band);
        assertEquals(0, apdu.toFastChannel().getRes());
        // After toFastChannel the connection status reads 1 again.
        assertEquals(1, sdk.conn().getConnStatus());
    }
}
