package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wristband's device server (the SDK's sdk.request calls: 9906 auth, 9907 bind, 9908 unbind, 9910
 * check, 9911 device info): the apps it knows, the devices with their tokens, and which app each device
 * is bound to. Messages are the SDK's XML (Head, a 3DES-encrypted Body chosen by RandomSeed, an MD5 Mac);
 * the answer is the head's ResultCode: 0000 ok, 1001 unknown app, 2001 unknown device or wrong token,
 * 2002 bound to another app, 2003 not bound to this app, 9001 unknown request, 9999 bad MAC.
 */
public class DeviceService {

    public static final String PATH = "/transceiver_system/gprsservlet";

    /** the SDK's key table, by RandomSeed 1..5 */
    private static final String[] KEYS = {"KEY_1_PLACEHOLDER", "KEY_2_PLACEHOLDER", "KEY_3_PLACEHOLDER",
            "KEY_4_PLACEHOLDER", "KEY_5_PLACEHOLDER"};

    /** appId -> package name */
    private final Map<String, String> apps = new HashMap<>();

    private final Map<String, Device> devices = new HashMap<>();

    /** A device the server knows. */
    static class Device {
        final String token;
        String boundApp;
        String name;
        String model;

        Device(String token) {
            this.token = token;
        }
    }

    private DeviceService() {
        apps.put("xuepay", "brameza.commerce");
        devices.put("SK0207000001", new Device("5A3C9E71"));
        devices.put("SK0204000001", new Device("C41D0B28"));
    }

    public static void register(HttpServer http) {
        http.createContext(PATH, new DeviceService()::handle);
    }

    private void handle(HttpExchange ex) throws IOException {
        String req = new String(Http.body(ex), StandardCharsets.UTF_8);
        String head = tag(req, "Head");
        int seed = Integer.parseInt(tag(head, "RandomSeed"));
        String code;
        try {
            String signed = req.substring(req.indexOf("<Head>"), req.lastIndexOf("</Body>") + 7);
            if (!md5(signed).equalsIgnoreCase(tag(req, "Mac"))) {
                code = "9999";
            } else {
                code = answer(tag(head, "RequestCode"), devices.get(tag(head, "DeviceId")), tag(head, "DeviceToken"),
                        decrypt(seed, tag(req, "Body")));
            }
        } catch (Exception e) {
            code = "9999";
        }
        String headXml = "<Head><RandomSeed>" + seed + "</RandomSeed><ResultCode>" + code + "</ResultCode></Head>";
        String bodyXml = "<Body>" + encrypt(seed, "") + "</Body>";
        String reply = "<AppData>" + headXml + bodyXml + "<Mac>" + md5(headXml + bodyXml) + "</Mac></AppData>";
        Http.reply(ex, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized String answer(String request, Device device, String token, String body) {
        String appId = tag(body, "AppId");
        if (!tag(body, "PackageName").equals(apps.get(appId))) {
            return "1001";
        }
        if ("9906".equals(request)) {
            return "0000";
        }
        if (device == null || !device.token.equals(token)) {
            return "2001";
        }
        switch (request) {
            case "9907":
                if (device.boundApp != null && !device.boundApp.equals(appId)) {
                    return "2002";
                }
                device.boundApp = appId;
                return "0000";
            case "9908":
            case "9910":
            case "9911":
                if (!appId.equals(device.boundApp)) {
                    return "2003";
                }
                if ("9908".equals(request)) {
                    device.boundApp = null;
                } else if ("9911".equals(request)) {
                    device.name = tag(body, "DeviceName");
                    device.model = tag(body, "DeviceModel");
                }
                return "0000";
            default:
                return "9001";
        }
    }

    private static String tag(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < 0 ? "" : xml.substring(start + name.length() + 2, end);
    }

    /** The body's XML, 0x80 and zeros to 8-byte blocks, 3DES under the seed's key; in hex. */
    private static String encrypt(int seed, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        padded[data.length] = (byte) 0x80;
        return hex(cipher(Cipher.ENCRYPT_MODE, seed, padded));
    }

    private static String decrypt(int seed, String hex) {
        byte[] data = cipher(Cipher.DECRYPT_MODE, seed, bytes(hex));
        int end = data.length - 1;
        while (end > 0 && data[end] == 0) {
            end--;
        }
        return new String(data, 0, end, StandardCharsets.UTF_8);
    }

    private static byte[] cipher(int mode, int seed, byte[] data) {
        try {
            Cipher des = Cipher.getInstance("DESede/ECB/NoPadding");
            des.init(mode, new SecretKeySpec(Arrays.copyOf(KEYS[seed - 1].getBytes(StandardCharsets.UTF_8), 24), "DESede"));
            return des.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static byte[] bytes(String hex) {
        byte[] r = new byte[hex.length() / 2];
        for (int i = 0; i < r.length; i++) {
            r[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return r;
    }
}
