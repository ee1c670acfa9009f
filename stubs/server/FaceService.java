package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the face services: the face API's token issue ({@code oauth/2.0/token}, client credentials checked
 * against the clients it holds) and face match ({@code rest/2.0/face/v2/match}, for issued tokens); the vision
 * cloud's face verification ({@code identity/liveness_image_verification}) and liveness API
 * ({@code mobile/liveness/antihack_detection}, {@code mobile/resource/liveness_data/file}; requests signed with a
 * key and secret it holds). Faces are compared by their bytes.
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
        http.createContext("/rest/2.0/face/v2/match", service::match);
        http.createContext("/identity/liveness_image_verification", service::verify);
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
            // Tokens issued here stay valid for as long as the service runs. An OAuth server
            // refuses a token once expires_in has passed, which for 2592000 s is 30 days.
            reply.addProperty("expires_in", 2592000);
            send(ex, 200, reply);
        }
    }

    /** Compares the two BASE64 images of {@code images} in the JSON body, for the holder of an issued token. */
    private void match(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        Http.decode(ex.getRequestURI().getRawQuery(), query);
        JsonObject body = new JsonParser().parse(new String(Http.body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        String[] images = body.has("images") ? body.get("images").getAsString().split(",") : new String[0];
        JsonObject reply = new JsonObject();
        if (!tokens.contains(query.get("access_token"))) {
            reply.addProperty("error_code", 110);
            reply.addProperty("error_msg", "Access token invalid or no longer valid");
        } else if (images.length != 2) {
            reply.addProperty("error_code", 216100);
            reply.addProperty("error_msg", "two images are needed");
        } else {
            JsonObject result = new JsonObject();
            result.addProperty("index_i", 0);
            result.addProperty("index_j", 1);
            result.addProperty("score", score(Base64.getMimeDecoder().decode(images[0]), Base64.getMimeDecoder().decode(images[1])));
            JsonArray list = new JsonArray();
            list.add(result);
            reply.addProperty("result_num", 1);
            reply.add("result", list);
        }
        send(ex, 200, reply);
    }

    /** Compares the two files of a multipart post for the holder of a key ({@code api_id}, {@code api_secret}). */
    private void verify(HttpExchange ex) throws IOException {
        Map<String, List<byte[]>> parts = multipart(ex);
        String secret = livenessKeys.get(text(parts.get("api_id")));
        List<byte[]> files = parts.getOrDefault("file", new ArrayList<>());
        JsonObject reply = new JsonObject();
        if (secret == null || !secret.equals(text(parts.get("api_secret")))) {
            reply.addProperty("code", 401);
            reply.addProperty("message", "wrong api_id or api_secret");
            send(ex, 401, reply);
        } else if (files.size() != 2) {
            reply.addProperty("code", 400);
            reply.addProperty("message", "two images are needed");
            send(ex, 400, reply);
        } else {
            reply.addProperty("code", 1000);
            reply.addProperty("verify_score", score(files.get(0), files.get(1)) / 100);
            send(ex, 200, reply);
        }
    }

    /** 100 for equal images, else the share (in %) of bytes that are equal at the same place. */
    private static double score(byte[] a, byte[] b) {
        int same = 0;
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            same += a[i] == b[i] ? 1 : 0;
        }
        return a.length == 0 && b.length == 0 ? 0 : 100.0 * same / Math.max(a.length, b.length);
    }

    /** The parts of a multipart/form-data body by field name (files all come as "file"). */
    private static Map<String, List<byte[]>> multipart(HttpExchange ex) throws IOException {
        Map<String, List<byte[]>> parts = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(Http.body(ex), StandardCharsets.ISO_8859_1);
        if (!type.contains("boundary=")) {
            return parts;
        }
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                // The part's data ends with the line break before the next boundary.
                parts.computeIfAbsent(part.substring(name + 6, part.indexOf('"', name + 6)), k -> new ArrayList<>())
                        .add(part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static String text(List<byte[]> values) {
        return values == null ? null : new String(values.get(0), StandardCharsets.UTF_8);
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
