package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the sports-bracelet server: the third-party token check signs a host app's user in
 * (it asks the host's checkUrl whose the token is, and creates the bracelet user of that school and
 * student number on first sight), and the profile endpoints change the stored height,
 * weight and step goal of the user the session token names. Replies are {resultCode, resultMsg,
 * success[, data]}.
 */
public class BraceletService {

    /** A bracelet user: profile, device and whether the first-run profile was submitted. */
    static class User {
        String userId;
        int height;
        int weight;
        int targetStep;
        int totalLogin;
        String deviceSN = "";
        String mac = "";
        boolean submitUserInfo;
    }

    /** Users by school code and student number. */
    private final Map<String, User> byStudent = new HashMap<>();
    /** Users by the session token the check handed out. */
    private final Map<String, User> bySession = new HashMap<>();

    public static void register(HttpServer http) {
        BraceletService service = new BraceletService();
        User returning = service.user("9910386", "2018002");
        returning.height = 175;
        returning.weight = 68;
        returning.targetStep = 8000;
        returning.submitUserInfo = true;
        // the check asks checkUrl, which may be this server: it is answered off the server's one thread
        http.createContext("/thirdPartUser/check", ex -> new Thread(() -> {
            try {
                Http.json(ex, service.check(Http.params(ex)).toString());
            } catch (IOException e) {
                ex.close();
            }
        }).start());
        http.createContext("/thirdPartUser/userInfoSubmit", ex -> service.edit(ex, "userInfosubmit"));
        http.createContext("/user/modifyHeight", ex -> service.edit(ex, "modifyHeight"));
        http.createContext("/user/modifyWeight", ex -> service.edit(ex, "modifyWeight"));
        http.createContext("/user/modifyStepTarget", ex -> service.edit(ex, "modifyStepTarget"));
        http.createContext("/pub/descriptionSB", ex -> Http.reply(ex, 200, "text/html; charset=utf-8",
                ("<html><body><h3>运动手环</h3><p>计步、睡眠监测、来电与短信提醒、闹钟。</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
    }

    private User user(String schoolCode, String sno) {
        return byStudent.computeIfAbsent(schoolCode + "|" + sno, k -> {
            User u = new User();
            u.userId = String.valueOf(byStudent.size() + 1);
            return u;
        });
    }

    /** The student number the host's checkUrl (the portal's user by token) gives for the token, else null. */
    private static String studentOf(String checkUrl, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(checkUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("token=" + URLEncoder.encode(token, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                JsonObject info = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                return info.has("Obj") && info.get("IsSucceed").getAsBoolean() ? info.getAsJsonObject("Obj").get("SNO").getAsString() : null;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    JsonObject check(Map<String, String> p) {
        if (!"check".equals(p.get("tradeId")) || !"xfb".equals(p.get("thirdPartFlag"))) {
            return reply(false, "不支持的第三方");
        }
        if (empty(p.get("checkToken")) || empty(p.get("checkUrl")) || empty(p.get("schoolCode"))) {
            return reply(false, "用户凭证无效");
        }
        String sno = studentOf(p.get("checkUrl"), p.get("checkToken"));
        if (sno == null) {
            return reply(false, "用户凭证无效");
        }
        return signIn(p.get("schoolCode"), sno);
    }

    private synchronized JsonObject signIn(String schoolCode, String sno) {
        User u = user(schoolCode, sno);
        u.totalLogin++;
        String session = UUID.randomUUID().toString();
        bySession.put(session, u);
        JsonObject data = new JsonObject();
        data.addProperty("userId", u.userId);
        data.addProperty("token", session);
        data.addProperty("targetStep", u.targetStep);
        data.addProperty("height", u.height);
        data.addProperty("weight", u.weight);
        data.addProperty("totalLogin", String.valueOf(u.totalLogin));
        data.addProperty("deviceSN", u.deviceSN);
        data.addProperty("mac", u.mac);
        data.addProperty("submitUserInfo", u.submitUserInfo);
        JsonObject reply = reply(true, "成功");
        reply.add("data", data);
        return reply;
    }

    private void edit(HttpExchange ex, String tradeId) throws IOException {
        Http.json(ex, edit(Http.params(ex), tradeId).toString());
    }

    /** The profile submit (height, weight, sportsTarget) and the single-value edits. */
    synchronized JsonObject edit(Map<String, String> p, String tradeId) {
        if (!tradeId.equals(p.get("tradeId"))) {
            return reply(false, "交易类型错误");
        }
        User u = p.get("token") == null ? null : bySession.get(p.get("token"));
        if (u == null) {
            return reply(false, "登录已失效");
        }
        try {
            switch (tradeId) {
                case "userInfosubmit":
                    int height = Integer.parseInt(p.get("height"));
                    int weight = Integer.parseInt(p.get("weight"));
                    int target = Integer.parseInt(p.get("sportsTarget"));
                    u.height = height;
                    u.weight = weight;
                    u.targetStep = target;
                    u.submitUserInfo = true;
                    break;
                case "modifyHeight":
                    u.height = Integer.parseInt(p.get("height"));
                    break;
                case "modifyWeight":
                    u.weight = Integer.parseInt(p.get("weight"));
                    break;
                default:
                    u.targetStep = Integer.parseInt(p.get("newStepTarget"));
            }
        } catch (NumberFormatException e) {
            return reply(false, "参数错误");
        }
        return reply(true, "成功");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject reply(boolean success, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", success ? 0 : 1);
        reply.addProperty("resultMsg", msg);
        reply.addProperty("success", success);
        return reply;
    }
}
