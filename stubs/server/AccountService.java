package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stand-in for the portal's account API (the app's Retrofit AccountApi) under /xuepay/: answers
 * {success, message, data | list | rows}, and the sign-in with its code image after failed tries. It holds the app catalogue in groups, the home page's
 * images and news, and each user's "my apps" in their order; users and tokens are the portal's
 * (CampusService).
 */
public class AccountService {

    private final String base;
    private final CampusService campus;
    /** The catalogue by id, in order. */
    private final Map<String, JsonObject> apps = new LinkedHashMap<>();
    /** Group name, English name and app ids. */
    private final List<String[]> groups = new ArrayList<>();
    /** The apps the home page shows to a user without apps of their own. */
    private final List<String> homeApps = Arrays.asList("1", "2", "4", "5");
    /** Each user's apps, in their order; a user who has some has exclusive apps. */
    private final Map<String, List<String>> myApps = new HashMap<>();
    /** Images by type: name and path. */
    private final Map<String, List<String[]>> images = new HashMap<>();
    private final JsonArray news = new JsonArray();
    /** Failed sign-ins by account; from the third on, a sign-in needs the code last drawn. */
    private final Map<String, Integer> failures = new HashMap<>();
    private String validateCode = "";
    private final Random random = new Random();

    AccountService(String base, CampusService campus) {
        this.base = base;
        this.campus = campus;
        String[][] rows = {{"1", "校园卡", "Campus card", "1"}, {"2", "成绩查询", "Grades", "0"},
                {"3", "图书馆", "Library", "1"}, {"4", "电费缴纳", "Electricity", "1"},
                {"5", "网费缴纳", "Network fee", "1"}, {"6", "校车时刻", "Shuttle bus", "0"},
                {"7", "课表", "Timetable", "0"}, {"8", "考试安排", "Exams", "0"}};
        for (String[] r : rows) {
            JsonObject app = new JsonObject();
            app.addProperty("ID", r[0]);
            app.addProperty("APPNAME", r[1]);
            app.addProperty("EAPPNAME", r[2]);
            app.addProperty("SYSTYPE", r[3]);
            app.addProperty("FLOWID", "F" + r[0]);
            app.addProperty("CONNTYPE", "1");
            app.addProperty("CONNURL", base + "PPage/App?id=" + r[0]);
            app.addProperty("PARAM1", "/PPage/App" + r[0]);
            app.addProperty("PCIURL", "UpFile/app" + r[0] + ".png");
            app.addProperty("FLAG", "0000001");
            apps.put(r[0], app);
        }
        groups.add(new String[]{"校园服务", "Campus", "1,3,6"});
        groups.add(new String[]{"缴费", "Payments", "4,5"});
        groups.add(new String[]{"学习", "Study", "2,7,8"});
        myApps.put("2018001", new ArrayList<>(Arrays.asList("1", "3")));
        images.put("6", new ArrayList<>(Arrays.asList(new String[]{"home_bg.png", "UpFile/"}, new String[]{"home_bg2.png", "UpFile/"})));
        // The portal's message categories: 1 通知 (notices), 2 活动 (events).
        for (int i = 1; i <= 15; i++) {
            boolean notice = i <= 12;
            JsonObject row = new JsonObject();
            row.addProperty("ID", String.valueOf(i));
            row.addProperty("PID", notice ? "1" : "2");
            row.addProperty("TITLE", (notice ? "校园通知 " : "校园活动 ") + i);
            row.addProperty("ETITLE", (notice ? "Notice " : "Event ") + i);
            row.addProperty("FBTIME", "2024-04-" + (10 + i));
            row.addProperty("NEWSDETAILSNAME", notice ? "通知详情" : "活动详情");
            row.addProperty("PAGENAME", notice ? "通知" : "活动");
            news.add(row);
        }
    }

    public static void register(HttpServer http, CampusService campus) {
        AccountService service = new AccountService("http://127.0.0.1:" + http.getAddress().getPort() + "/", campus);
        http.createContext("/xuepay/", ex -> {
            try {
                service.handle(ex);
            } catch (Exception e) {
                Http.reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = Http.params(ex);
        String sno = campus.snoOf(p.get("token"));
        String keyword = p.getOrDefault("keyword", "");
        JsonObject reply = new JsonObject();
        switch (ex.getRequestURI().getPath().substring("/xuepay/".length())) {
            case "login":
                login(reply, p.getOrDefault("account", ""), p.getOrDefault("password", ""), p.getOrDefault("validateCode", ""));
                break;
            case "validateCode":
                Http.reply(ex, 200, "image/png", drawValidateCode());
                return;
            case "checkToken":
                answer(reply, sno != null, "token expired", null);
                break;
            case "exclusiveApps":
                answer(reply, sno != null && !myApps.getOrDefault(sno, List.of()).isEmpty(), "no exclusive apps", null);
                break;
            case "myApps":
                answer(reply, sno != null, "token expired", sno == null ? null : list(myApps.getOrDefault(sno, List.of()), ""));
                break;
            case "homeApps": {
                List<String> own = sno == null ? List.of() : myApps.getOrDefault(sno, List.of());
                answer(reply, true, null, list(own.isEmpty() ? homeApps : own, ""));
                break;
            }
            case "allApps":
                answer(reply, true, null, groups(List.of(), keyword));
                break;
            case "commonApps":
                answer(reply, sno != null, "token expired", groups(sno == null ? List.of() : myApps.getOrDefault(sno, List.of()), keyword));
                break;
            case "appGroups":
                answer(reply, true, null, null);
                reply.add("rows", groups(List.of(), keyword));
                break;
            case "searchApps":
                if (keyword.trim().isEmpty()) {
                    answer(reply, false, "请输入关键字", null);
                } else {
                    answer(reply, true, null, null);
                    JsonArray found = new JsonArray();
                    JsonObject group = new JsonObject();
                    group.addProperty("APPTYPENAME", "搜索结果");
                    group.add("APPLIST", list(apps.keySet(), keyword.trim()));
                    found.add(group);
                    reply.add("list", found);
                }
                break;
            case "updateMyApps":
                updateMyApps(reply, sno, p.getOrDefault("ids", ""));
                break;
            case "images": {
                JsonArray found = new JsonArray();
                int count = Integer.parseInt(p.getOrDefault("count", "1"));
                for (String[] image : images.getOrDefault(p.get("type"), List.of())) {
                    if (found.size() < count) {
                        JsonObject item = new JsonObject();
                        item.addProperty("NAME", image[0]);
                        item.addProperty("PATH", image[1]);
                        found.add(item);
                    }
                }
                answer(reply, true, null, found);
                break;
            }
            case "news": {
                int page = Integer.parseInt(p.getOrDefault("page", "1"));
                int rows = Integer.parseInt(p.getOrDefault("rows", "10"));
                // One category's messages; the home page's news are the notices (1).
                String type = p.getOrDefault("type", "1");
                JsonArray found = new JsonArray();
                for (JsonElement row : news) {
                    if (type.equals(row.getAsJsonObject().get("PID").getAsString())) {
                        found.add(row);
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * rows; i >= 0 && i < Math.min(found.size(), page * rows); i++) {
                    list.add(found.get(i));
                }
                reply.addProperty("success", true);
                reply.addProperty("title", "校园通知");
                reply.add("list", list);
                break;
            }
            default:
                Http.reply(ex, 404, "text/plain", new byte[0]);
                return;
        }
        Http.json(ex, reply.toString());
    }

    /**
     * Signs the user in: the data is a new portal token, or after a refusal the account's count of
     * failed tries. From the third failed try on, the code last drawn must come with the password.
     */
    private void login(JsonObject reply, String account, String password, String code) {
        int failed = failures.getOrDefault(account, 0);
        String token = campus.signIn(account, password);
        if (failed >= 3 && (validateCode.isEmpty() || !validateCode.equals(code))) {
            failures.put(account, failed + 1);
            answer(reply, false, "验证码错误", new JsonPrimitive(failed + 1));
        } else if (token == null) {
            failures.put(account, failed + 1);
            answer(reply, false, "账号或密码错误", new JsonPrimitive(failed + 1));
        } else {
            failures.remove(account);
            validateCode = "";
            answer(reply, true, null, new JsonPrimitive(token));
        }
    }

    /** A new four-digit code, drawn as a PNG. */
    private byte[] drawValidateCode() throws IOException {
        validateCode = String.format("%04d", random.nextInt(10000));
        BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 40);
        g.setColor(Color.BLUE);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(validateCode, 14, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Stores the user's apps in the given order; "-1" is none. An unknown app refuses the change. */
    private void updateMyApps(JsonObject reply, String sno, String ids) {
        if (sno == null) {
            answer(reply, false, null, new JsonPrimitive("登录已过期"));
            return;
        }
        List<String> chosen = new ArrayList<>();
        for (String id : ids.equals("-1") ? new String[0] : ids.split(",")) {
            if (!apps.containsKey(id)) {
                answer(reply, false, null, new JsonPrimitive("没有应用 " + id));
                return;
            }
            if (!chosen.contains(id)) {
                chosen.add(id);
            }
        }
        myApps.put(sno, chosen);
        answer(reply, true, null, null);
    }

    /** The apps of ids whose name holds keyword ("" for all). */
    private JsonArray list(Iterable<String> ids, String keyword) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject app = apps.get(id);
            String name = app.get("APPNAME").getAsString() + "\n" + app.get("EAPPNAME").getAsString().toLowerCase();
            if (name.contains(keyword.toLowerCase())) {
                list.add(app);
            }
        }
        return list;
    }

    /** The groups with their apps, leaving out the apps in left and groups left empty. */
    private JsonArray groups(List<String> left, String keyword) {
        JsonArray list = new JsonArray();
        for (String[] g : groups) {
            List<String> ids = new ArrayList<>(Arrays.asList(g[2].split(",")));
            ids.removeAll(left);
            JsonArray groupApps = list(ids, keyword);
            if (groupApps.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("APPTYPENAME", g[0]);
                group.addProperty("EAPPTYPENAME", g[1]);
                group.add("APPLIST", groupApps);
                list.add(group);
            }
        }
        return list;
    }

    private static void answer(JsonObject reply, boolean success, String message, JsonElement data) {
        reply.addProperty("success", success);
        if (message != null) {
            reply.addProperty("message", message);
        }
        if (data != null) {
            reply.add("data", data);
        }
    }
}
