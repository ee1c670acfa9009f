package wristband;

// Stand-in for the wristband (a device): it advertises, accepts the GATT link that a test hands it over
// Robolectric's Bluetooth shadows, and answers each command frame of the SDK from the data it holds.

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A wristband: its GATT service (one write and one notifying characteristic), its advertisement, the
 * steps, sleep, battery and card applet it holds, and what the phone wrote to it. Frames are a code,
 * a 2-byte length and the data, in packets of 20 bytes; an answer carries code | 0x80 and a status byte
 * (0 ok, 1 error) before its data.
 */
public class Wristband {

    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final int PACKET = 20;

    public final String mac;

    public final String name;

    /** product code and hardware revision, advertised as BCD */
    private final byte[] hardware;

    private final BluetoothGattService service;

    private final BluetoothGattCharacteristic notifier;

    private final ExecutorService radio = Executors.newSingleThreadExecutor();

    private BluetoothGatt gatt;

    private BluetoothGattCallback phone;

    private byte[] pending = new byte[0];

    // what it holds
    public String serialNumber = "SK0207000001";
    public String firmware = "1.80";
    /** 1 normal, 2 safe */
    public int commMode = 1;
    /** the wearer taps / confirms when asked */
    public boolean userAccepts = true;
    public int battery = 85;
    /** steps per day, newest first */
    public int[] runSteps = {1200, 800, 0, 3000, 150, 2200, 900};
    public int[] walkSteps = {6400, 9100, 4000, 7000, 5200, 3100, 8800};
    /** minutes since 1970 and one byte per 5 minutes: 0 awake, 1 light, 2 deep */
    public int sleepStart = 28_400_000;
    public byte[] sleep = {0, 1, 1, 2, 2, 2, 1, 2, 2, 1, 1, 0, 1, 2, 2, 2, 2, 1, 1, 1, 0, 1, 1, 2, 1};
    public byte[] cityCode = {0x01, 0x01};
    public byte[] nfcConf = {0x01, 0x00};
    public String cardAid = "A000000632010105";
    public int cardBalance = 10000;

    // what the phone wrote
    public String shownCode;
    public byte[] pairKey;
    public boolean paired;
    public int stepGoal;
    public byte[] alarms;
    public byte[] time;
    public String call;
    public String sms;
    public String event;
    public int language = -1;
    public String deviceName;

    private boolean channelOpen;
    private boolean cardSelected;
    private byte[] cardPending;

    public Wristband(String mac, String name, String hardwareHex, String serviceUuid, String writeUuid, String notifyUuid) {
        this.mac = mac;
        this.name = name;
        this.hardware = hex(hardwareHex);
        service = new BluetoothGattService(UUID.fromString(serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(writeUuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notifier = new BluetoothGattCharacteristic(UUID.fromString(notifyUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifier.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifier);
    }

    public BluetoothGattService service() {
        return service;
    }

    /** Its scan record: flags, the local name (serial number, 0, hardware version) and the service. */
    public byte[] advertisement() {
        byte[] serial = serialNumber.getBytes(StandardCharsets.US_ASCII);
        byte[] uuid = hex(service.getUuid().toString().substring(4, 8));
        ByteBuffer adv = ByteBuffer.allocate(3 + 3 + serial.length + hardware.length + 4);
        adv.put(new byte[] {2, 0x01, 0x06});
        adv.put((byte) (2 + serial.length + hardware.length)).put((byte) 0x09).put(serial).put((byte) 0).put(hardware);
        adv.put(new byte[] {3, 0x03, uuid[1], uuid[0]});
        return adv.array();
    }

    /**
     * Accepts the phone's GATT link: returns the callback to put in its place, which hears the phone's
     * writes, and tells the phone the link is up.
     */
    public BluetoothGattCallback accept(BluetoothGatt gatt, BluetoothGattCallback phone) {
        this.gatt = gatt;
        this.phone = phone;
        pending = new byte[0];
        channelOpen = false;
        radio.execute(() -> {
            pause(50);
            // The link always comes up, with success, after 50 ms; a real connection can also fail
            // or time out and report another status or state.
            phone.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        });
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                phone.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] packet = c.getValue().clone();
                radio.execute(() -> {
                    pause(2);
                    phone.onCharacteristicWrite(g, c, status);
                    receive(packet);
                });
            }
        };
    }

    /** The wearer picks a reply to the last SMS: the band sends it by itself. */
    public void replySms(int type) {
        radio.execute(() -> send(0x16, new byte[] {(byte) type}));
    }

    private void receive(byte[] packet) {
        pending = concat(pending, packet);
        while (pending.length >= 3) {
            int length = ((pending[1] & 0xFF) << 8) | (pending[2] & 0xFF);
            if (pending.length < 3 + length) {
                return;
            }
            int code = pending[0] & 0xFF;
            byte[] data = Arrays.copyOfRange(pending, 3, 3 + length);
            pending = Arrays.copyOfRange(pending, 3 + length, pending.length);
            byte[] out = answer(code, data);
            send(code | 0x80, out == null ? new byte[] {1} : concat(new byte[] {0}, out));
        }
    }

    private void send(int code, byte[] data) {
        byte[] frame = concat(new byte[] {(byte) code, (byte) (data.length >> 8), (byte) data.length}, data);
        for (int i = 0; i < frame.length; i += PACKET) {
            notifier.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + PACKET)));
            // Notifies whether or not the phone has written the CCC descriptor; a real BLE
            // peripheral sends notifications only after the client has enabled them there.
            phone.onCharacteristicChanged(gatt, notifier);
        }
    }

    /** @return the answer's data, or null for an error status */
    private byte[] answer(int code, byte[] in) {
        switch (code) {
            case 0x01: // serial number
                return concat(new byte[] {(byte) commMode}, serialNumber.getBytes(StandardCharsets.US_ASCII));
            case 0x02: // firmware version
                return firmware.getBytes(StandardCharsets.US_ASCII);
            case 0x03: // show the pair code
                shownCode = new String(in, StandardCharsets.US_ASCII);
                return new byte[0];
            case 0x04: // tap to pair
                return new byte[] {(byte) (userAccepts ? 1 : 0)};
            case 0x05: // safe pair: keep the key once confirmed
                pairKey = userAccepts ? in : pairKey;
                return new byte[] {(byte) (userAccepts ? 1 : 0)};
            case 0x06: // safe pair check
                boolean known = pairKey != null && Arrays.equals(selfEncrypted(pairKey), in);
                return (known ? "0000" : "0001").getBytes(StandardCharsets.US_ASCII);
            case 0x07: // pairing done
                paired = true;
                return new byte[0];
            case 0x10: // steps: days, mode (1 all, 2 run, 3 walk)
                int days = Math.min(in[0], in[1] == 2 ? runSteps.length : walkSteps.length);
                ByteBuffer steps = ByteBuffer.allocate(1 + 4 * days).put((byte) days);
                for (int i = 0; i < days; i++) {
                    int run = i < runSteps.length ? runSteps[i] : 0;
                    steps.putInt(in[1] == 2 ? run : in[1] == 3 ? walkSteps[i] : run + walkSteps[i]);
                }
                return steps.array();
            case 0x11:
                stepGoal = ByteBuffer.wrap(in).getInt();
                return new byte[0];
            case 0x12: // sleep: flag, offset, length
                int offset = Math.min(ByteBuffer.wrap(in, 1, 2).getShort(), sleep.length);
                int length = Math.min(ByteBuffer.wrap(in, 3, 2).getShort(), sleep.length - offset);
                return ByteBuffer.allocate(6 + length).putShort((short) sleep.length).putInt(sleepStart)
                        .put(sleep, offset, length).array();
            case 0x13:
                return new byte[] {(byte) battery};
            case 0x14:
                time = in;
                return new byte[0];
            case 0x15:
                call = new String(in, StandardCharsets.UTF_8);
                return new byte[0];
            case 0x16:
                sms = new String(in, 3, in.length - 3, StandardCharsets.UTF_8);
                return new byte[0];
            case 0x17:
                alarms = in;
                return new byte[0];
            case 0x18:
                event = new String(in, 5, in.length - 5, StandardCharsets.UTF_8);
                return new byte[0];
            case 0x19:
                deviceName = new String(in, StandardCharsets.UTF_8);
                return new byte[0];
            case 0x1A:
                language = in[0];
                return new byte[0];
            case 0x1B:
                return cityCode;
            case 0x1C:
                cityCode = in;
                return new byte[0];
            case 0x1D:
                return nfcConf;
            case 0x20:
                channelOpen = true;
                return hex("9000");
            case 0x21:
                channelOpen = false;
                return new byte[0];
            case 0x22: // APDU, after its INS byte; a batch starts with FFFF
                if (!channelOpen) {
                    return null;
                }
                byte[] apdu = Arrays.copyOfRange(in, 1, in.length);
                return apdu.length > 2 && apdu[0] == (byte) 0xFF && apdu[1] == (byte) 0xFF ? batch(apdu) : card(apdu);
            default:
                return null;
        }
    }

    /** Each APDU with its 2-byte length; the band fetches 61xx data and retries 6Cxx itself. */
    private byte[] batch(byte[] cmds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 2; i + 2 <= cmds.length; ) {
            int length = ((cmds[i] & 0xFF) << 8) | (cmds[i + 1] & 0xFF);
            byte[] apdu = Arrays.copyOfRange(cmds, i + 2, i + 2 + length);
            i += 2 + length;
            byte[] r = card(apdu);
            if (r[r.length - 2] == 0x6C) {
                apdu[apdu.length - 1] = r[r.length - 1];
                r = card(apdu);
            }
            if (r[r.length - 2] == 0x61) {
                r = card(new byte[] {0, (byte) 0xC0, 0, 0, r[r.length - 1]});
            }
            out.write(r.length >> 8);
            out.write(r.length);
            out.write(r, 0, r.length);
        }
        return out.toByteArray();
    }

    /** The card applet, answering as a T=0 card: SELECT, GET RESPONSE, GET BALANCE. */
    private byte[] card(byte[] apdu) {
        int ins = apdu[1] & 0xFF;
        if (ins == 0xA4) {
            byte[] aid = Arrays.copyOfRange(apdu, 5, 5 + apdu[4]);
            cardSelected = Arrays.equals(aid, hex(cardAid));
            if (!cardSelected) {
                return hex("6A82");
            }
            cardPending = concat(new byte[] {0x6F, (byte) (aid.length + 2), (byte) 0x84, (byte) aid.length}, aid);
            return new byte[] {0x61, (byte) cardPending.length};
        }
        if (ins == 0xC0 && cardPending != null) {
            byte[] r = concat(cardPending, hex("9000"));
            cardPending = null;
            return r;
        }
        if (ins == 0x5C && cardSelected) {
            return (apdu[4] & 0xFF) != 4 ? hex("6C04") : ByteBuffer.allocate(6).putInt(cardBalance).put(hex("9000")).array();
        }
        return cardSelected ? hex("6D00") : hex("6985");
    }

    private static byte[] selfEncrypted(byte[] key) {
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return aes.doFinal(key);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte[] hex(String s) {
        byte[] r = new byte[s.length() / 2];
        for (int i = 0; i < r.length; i++) {
            r[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return r;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
