// Stand-in for SIMalliance Open Mobile API's Reader: the slot of the SIM (simcard.SimCard).
package org.simalliance.openmobileapi;

import java.io.IOException;

import simcard.SimCard;

public class Reader {

    private final SEService service;
    private final SimCard card;

    Reader(SEService service, SimCard card) {
        this.service = service;
        this.card = card;
    }

    public Session openSession() throws IOException {
        if (!service.isConnected()) {
            throw new IllegalStateException("service not connected to system");
        }
        if (card == null) {
            throw new IOException("no secure element present");
        }
        return new Session(card);
    }
}
