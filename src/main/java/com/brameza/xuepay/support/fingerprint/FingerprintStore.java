/*
 * Records whether fingerprint use is switched on for each pair of card id and student number.
 */
package com.brameza.xuepay.support.fingerprint;

public interface FingerprintStore {
    boolean isEnabled(String cardId, String sno);

    void enable(String cardId, String sno);

    void disable(String cardId, String sno);
}
