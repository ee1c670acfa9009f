// Stand-in for SIMalliance Open Mobile API's Session: a connection to the SIM (simcard.SimCard).
package org.simalliance.openmobileapi;

import java.io.IOException;
import java.util.NoSuchElementException;

import simcard.SimCard;

public class Session {

    private final SimCard card;

    Session(SimCard card) {
        this.card = card;
    }

    /** Selects the applet aid on a new logical channel; NoSuchElementException if the card has none. */
    public Channel openLogicalChannel(byte[] aid) throws IOException {
        if (!card.select(aid)) {
            throw new NoSuchElementException("applet not found");
        }
        return new Channel(card);
    }
}
