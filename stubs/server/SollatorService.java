package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the com.sollator service server: {@code login3} looks the phone number up among its users and
 * answers {error_code, message, data} with the user as JSON text in data.
 */
public class SollatorService {

    /** Users by phone number: GroupID (1 = admin, 2 = user) and project name. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();

    public static void register(HttpServer http) {
        SollatorService service = new SollatorService();
        service.addUser("13800000001", 2, "一号宿舍楼");
        service.addUser("13800000002", 1, "一号宿舍楼");
        http.createContext("/login3", ex -> {
            Map<String, String> p = Http.params(ex);
            Http.json(ex, service.login(p.get("TelPhone")).toString());
        });
    }

    private void addUser(String phone, int groupId, String project) {
        JsonObject user = new JsonObject();
        user.addProperty("GroupID", groupId);
        user.addProperty("TelPhone", Long.valueOf(phone));
        user.addProperty("PrjName", project);
        users.put(phone, user);
    }

    JsonObject login(String phone) {
        JsonObject reply = new JsonObject();
        JsonObject user = phone == null ? null : users.get(phone);
        if (user == null) {
            reply.addProperty("error_code", "1");
            reply.addProperty("message", "该手机号未登记");
        } else {
            reply.addProperty("error_code", "0");
            reply.addProperty("message", "登录成功");
            reply.addProperty("data", user.toString());
        }
        return reply;
    }
}
