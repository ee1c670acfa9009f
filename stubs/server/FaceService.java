package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the face services: the face API's token issue ({@code oauth/2.0/token}, client credentials checked
 * against the clients it holds) and the liveness API ({@code mobile/liveness/antihack_detection},
 * {@code mobile/resource/liveness_data/file}; requests signed with a key and secret it holds).
 */
public class FaceService {

    /** Face API clients: client_id to client_secret. */
    private final Map<String, String> clients = new HashMap<>();
    /** Issued access tokens. */
    private final Set<String> tokens = new HashSet<>();
    /** Liveness API keys: key to secret. */
    private final Map<String, String> livenessKeys = new HashMap<>();
    /** Uploaded liveness data by id. */
    private final Map<String, String> livenessData = new LinkedHashMap<>();

    public static void register(HttpServer http) {
        FaceService service = new FaceService();
        service.clients.put("xuepay-face-key", "xuepay-face-secret");
        service.livenessKeys.put("xuepay-liveness-key", "xuepay-liveness-secret");
        http.createContext("/oauth/2.0/token", service::token);
        http.createContext("/mobile/liveness/antihack_detection", ex -> service.liveness(ex, true));
        http.createContext("/mobile/resource/liveness_data/file", ex -> service.liveness(ex, false));
    }

    /** Form fields from the query and the body, whatever the body's content type. */
    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        Http.decode(ex.getRequestURI().getRawQuery(), map);
        Http.decode(new String(Http.body(ex), StandardCharsets.UTF_8), map);
        return map;
    }

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> p = fields(ex);
        JsonObject reply = new JsonObject();
        String secret = clients.get(p.get("client_id"));
        if (!"client_credentials".equals(p.get("grant_type"))) {
            reply.addProperty("error", "unsupported_grant_type");
            reply.addProperty("error_description", "grant type must be client_credentials");
            send(ex, 400, reply);
        } else if (secret == null || !secret.equals(p.get("client_secret"))) {
            reply.addProperty("error", "invalid_client");
            reply.addProperty("error_description", "unknown client id or wrong secret");
            send(ex, 401, reply);
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            reply.addProperty("access_token", token);
            reply.addProperty("expires_in", 2592000);
            send(ex, 200, reply);
        }
    }

    /** Checks the signature and body MD5, then detects a hack or stores the liveness data. */
    private void liveness(HttpExchange ex, boolean antihack) throws IOException {
        byte[] body = Http.body(ex);
        Map<String, String> auth = new HashMap<>();
        String header = ex.getRequestHeaders().getFirst("Authorization");
        for (String part : header == null ? new String[0] : header.split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                auth.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        String md5 = hex(digest("MD5", body), 32);
        String secret = livenessKeys.get(auth.get("key"));
        JsonObject reply = new JsonObject();
        if (secret == null || !sign(secret, auth.get("key") + "\n" + auth.get("timestamp") + "\n" + auth.get("nonce")
                + "\n" + ex.getRequestHeaders().getFirst("Content-MD5")).equals(auth.get("signature"))) {
            reply.addProperty("code", 401);
            reply.addProperty("message", "wrong api key or signature");
            send(ex, 401, reply);
            return;
        }
        if (!md5.equals(ex.getRequestHeaders().getFirst("Content-MD5"))) {
            reply.addProperty("code", 400);
            reply.addProperty("message", "body does not match Content-MD5");
            send(ex, 400, reply);
            return;
        }
        String data = new String(body, StandardCharsets.UTF_8);
        reply.addProperty("code", 1000);
        if (antihack) {
            // Liveness data is one frame a line; a still picture held up to the camera repeats one frame.
            String[] frames = data.split("\n");
            long distinct = Arrays.stream(frames).distinct().count();
            reply.addProperty("frames", frames.length);
            reply.addProperty("passed", distinct > 1);
        } else {
            livenessData.put(md5, data);
            reply.addProperty("id", md5);
        }
        send(ex, 200, reply);
    }

    private static void send(HttpExchange ex, int status, JsonObject reply) throws IOException {
        Http.reply(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), 64);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes, int length) {
        return String.format("%0" + length + "x", new BigInteger(1, bytes));
    }
}
