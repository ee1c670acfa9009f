package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the com.sollator service server: {@code login3} looks the phone number (or, for the campus users,
 * the student number the app sends) up among its users and {@code getDeviceInfo} a device code among its devices;
 * both answer {error_code, message, data} with the record as JSON text in data.
 */
public class SollatorService {

    /** Users by phone number, the campus users by student number: GroupID (1 = admin, 2 = user) and project name. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Devices by code (the QR code's text and the name the device advertises over Bluetooth LE). */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();

    public static void register(HttpServer http) {
        SollatorService service = new SollatorService();
        service.addUser("13800000001", 2, "一号宿舍楼");
        service.addUser("13800000002", 1, "一号宿舍楼");
        service.addUser("2018001", 2, "一号宿舍楼");
        service.addUser("2018002", 1, "一号宿舍楼");
        service.addDevice("YS0301", "3号楼饮水机", "一层东");
        service.addDevice("YS0302", "3号楼饮水机", "二层东");
        service.addDevice("YS0501", "5号楼饮水机", "一层西");
        http.createContext("/login3", ex -> {
            Map<String, String> p = Http.params(ex);
            Http.json(ex, service.login(p.get("TelPhone")).toString());
        });
        http.createContext("/getDeviceInfo", ex -> {
            Map<String, String> p = Http.params(ex);
            JsonObject device = p.get("DevID") == null ? null : service.devices.get(p.get("DevID"));
            Http.json(ex, reply(device, "该设备未登记").toString());
        });
    }

    private void addDevice(String code, String name, String description) {
        JsonObject device = new JsonObject();
        device.addProperty("FJName", name);
        device.addProperty("DevDescript", description);
        devices.put(code, device);
    }

    private void addUser(String phone, int groupId, String project) {
        JsonObject user = new JsonObject();
        user.addProperty("GroupID", groupId);
        user.addProperty("TelPhone", Long.valueOf(phone));
        user.addProperty("PrjName", project);
        users.put(phone, user);
    }

    JsonObject login(String phone) {
        return reply(phone == null ? null : users.get(phone), "该手机号未登记");
    }

    /** error_code 0 with the record, or 1 with the refusal. */
    private static JsonObject reply(JsonObject record, String refusal) {
        JsonObject reply = new JsonObject();
        if (record == null) {
            reply.addProperty("error_code", "1");
            reply.addProperty("message", refusal);
        } else {
            reply.addProperty("error_code", "0");
            reply.addProperty("message", "成功");
            reply.addProperty("data", record.toString());
        }
        return reply;
    }
}
