// Stand-in for SIMalliance Open Mobile API's Channel: a logical channel to an applet of the SIM (simcard.SimCard).
package org.simalliance.openmobileapi;

import java.io.IOException;

import simcard.SimCard;

public class Channel {

    private final SimCard card;
    private boolean closed;

    Channel(SimCard card) {
        this.card = card;
    }

    /** Sends the command APDU; the card's answer, its status word last. */
    public byte[] transmit(byte[] command) throws IOException {
        if (closed) {
            throw new IllegalStateException("channel is closed");
        }
        return card.transmit(command);
    }

    /**
     * This only marks the channel closed, whereas OMAPI's close also closes the logical channel on
     * the card.
     */
    public void close() {
        closed = true;
    }
}
