package simcard;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stand-in for the phone's SIM secure element (a device): it holds the campus-card applet (its files
 * and e-purse balance) and the SE's own id, and answers the APDUs sent to it over the OMAPI stand-in.
 * The card in the phone is seeded to match server.CardService (account 100001 of student 2018001,
 * 50.00 yuan on the card).
 */
public class SimCard {

    /** The campus-card applet ("SYNJONES"). */
    public static final String WALLET_AID = "53594E4A4F4E4553";
    /** The SE's issuer domain, which answers the SE id. */
    public static final String ISSUER_AID = "D1560001010001600000000100000000";

    private static SimCard inserted = new SimCard(100001, 20180001, 5000, "0102030405060708090A");

    private final int serial;
    private final int cardId;
    private final byte[] seid;
    private int balance;
    private int loads;
    private int lastLoad;
    private byte[] challenge;

    /** A SIM with the campus-card applet: card serial (the account), card id, balance in cents, SE id (hex). */
    public SimCard(int serial, int cardId, int balance, String seidHex) {
        this.serial = serial;
        this.cardId = cardId;
        this.balance = balance;
        this.seid = hex(seidHex);
    }

    /** The SIM in the phone; null for none. */
    public static SimCard inserted() {
        return inserted;
    }

    public static void insert(SimCard card) {
        inserted = card;
    }

    /** The e-purse balance in cents. */
    public synchronized int balance() {
        return balance;
    }

    public boolean select(byte[] aid) {
        // Every later command is answered whatever AID was selected here; on a real secure element
        // each channel reaches only the applet selected on it.
        return Arrays.equals(aid, hex(WALLET_AID)) || Arrays.equals(aid, hex(ISSUER_AID));
    }

    /** Answers a command APDU (CLA INS P1 P2 [Lc data] [Le]); the data, then the status word. */
    public synchronized byte[] transmit(byte[] apdu) {
        if (apdu.length < 4) {
            return sw(0x6700);
        }
        int command = ((apdu[0] & 0xFF) << 24) | ((apdu[1] & 0xFF) << 16) | ((apdu[2] & 0xFF) << 8) | (apdu[3] & 0xFF);
        switch (command) {
            case 0x00B08700:
                // READ BINARY of file 07 (issuer data): version, card serial, then zeros
                byte[] file07 = new byte[32];
                file07[0] = 1;
                putLe(file07, 1, serial);
                return answer(file07);
            case 0x00B2018C: {
                // READ RECORD 1 of file 0x11: the balance
                byte[] record = new byte[16];
                putLe(record, 0, balance);
                return answer(record);
            }
            case 0x00B2028C: {
                // READ RECORD 2 of file 0x11: count of loads and the last load
                byte[] record = new byte[16];
                record[0] = (byte) (loads >> 8);
                record[1] = (byte) loads;
                putLe(record, 2, lastLoad);
                return answer(record);
            }
            case 0x00840000:
                // GET CHALLENGE: four random bytes, good for one load
                challenge = new byte[4];
                new SecureRandom().nextBytes(challenge);
                return answer(challenge.clone());
            case 0x80F60000: {
                byte[] id = new byte[4];
                putLe(id, 0, cardId);
                return answer(id);
            }
            case 0x80CA0044:
                // GET DATA 0044: tag, length, a two-byte version, then the ten-byte SE id
                return answer(concat(new byte[]{0x00, 0x44, 0x0C, 0x01, 0x00}, seid));
            case 0x80520000:
                return load(apdu);
            default:
                return sw(0x6D00);
        }
    }

    /**
     * CREDIT FOR LOAD: data is the amount in cents (4 bytes) and the challenge the card gave last; a
     * wrong or used challenge is refused (6988).
     */
    private byte[] load(byte[] apdu) {
        if (apdu.length < 13 || apdu[4] != 8) {
            return sw(0x6700);
        }
        if (challenge == null || !Arrays.equals(challenge, Arrays.copyOfRange(apdu, 9, 13))) {
            return sw(0x6988);
        }
        challenge = null;
        int amount = ((apdu[5] & 0xFF) << 24) | ((apdu[6] & 0xFF) << 16) | ((apdu[7] & 0xFF) << 8) | (apdu[8] & 0xFF);
        balance += amount;
        loads++;
        lastLoad = amount;
        return sw(0x9000);
    }

    private static void putLe(byte[] into, int at, int value) {
        for (int i = 0; i < 4; i++) {
            into[at + i] = (byte) (value >> (8 * i));
        }
    }

    private static byte[] answer(byte[] data) {
        return concat(data, sw(0x9000));
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
