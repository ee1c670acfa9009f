package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the campus servers: the campus API under /campus_server/ (signed requests, answers
 * {retcode, retmsg, data}), the portal at the root (answers {IsSucceed, Msg, Obj}) with its sign-in page
 * PPage/Login, and the IDS sign-in under /authserver/mobile/. Users, schools, tokens, avatars, apps and
 * content are held here and changed by the requests.
 */
public class CampusService {

    /** Key of the password parameter's encryption (the app's ParamCodec). */
    static final String PASSWORD_KEY = "PLACEHOLDER_KEY";
    /** App id of the schools' IDS sign-in. */
    static final String IDS_APP_ID = "xuepay";

    static class User {
        String sno, password, name, phone, dept, deptCode, sex, account, userId = "", userCode = "", nickname = "";
        String verifyCode = "";
        /** The portal lets this user scan and show the pay code (GetInfoByToken's Obj2.Scanallow). */
        boolean scanAllowed = true;
        byte[] avatar;
    }

    private final String base;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> schools = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> idsTokens = new HashMap<>();
    private final JsonArray apps = new JsonArray();
    private final JsonArray content = new JsonArray();
    private final JsonArray adverts = new JsonArray();
    private final JsonArray newsPages = new JsonArray();
    private final Random random = new Random();
    /** The package of the latest version (see findSysVersion.do). */
    private final byte[] latestApk = new byte[64 * 1024];

    CampusService(String base) {
        this.base = base;
        addUser("2018001", "123456", "张三", "13900000001", "计算机学院", "0301", "男", "100001");
        addUser("2018002", "654321", "李四", "13900000002", "数学学院", "0302", "女", "100002");
        users.get("2018002").scanAllowed = false;
        addSchool("9910386", "示例学院", "shiliXueyuan", "0");
        addSchool("9910387", "第二示例大学", "dierShiliDaxue", "2");
        String[][] appRows = {{"1", "校园卡", "Campus card", "0"}, {"2", "成绩查询", "Grades", "0"}, {"3", "图书馆", "Library", "1"}};
        for (String[] a : appRows) {
            JsonObject app = new JsonObject();
            app.addProperty("ID", a[0]);
            app.addProperty("APPNAME", a[1]);
            app.addProperty("EAPPNAME", a[2]);
            app.addProperty("SYSTYPE", a[3]);
            app.addProperty("PARAM1", base + "PPage/App?id=" + a[0]);
            apps.add(app);
        }
        for (int i = 1; i <= 12; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("ID", String.valueOf(i));
            row.addProperty("TITLE", "校园新闻 " + i);
            row.addProperty("ETITLE", "Campus news " + i);
            row.addProperty("FBTIME", "2024-03-" + (10 + i));
            row.addProperty("OUTURL", base + "PPage/News?id=" + i);
            content.add(row);
        }
        for (int i = 1; i <= 2; i++) {
            JsonObject ad = new JsonObject();
            ad.addProperty("ID", i);
            ad.addProperty("NAME", "广告 " + i);
            ad.addProperty("PATH", base + "UpFile/ad" + i + ".png");
            ad.addProperty("ORDERNO", 3 - i);
            adverts.add(ad);
        }
        String[][] pages = {{"1", "通知", "Notices"}, {"2", "活动", "Events"}};
        for (String[] p : pages) {
            JsonObject page = new JsonObject();
            page.addProperty("ID", p[0]);
            page.addProperty("Name", p[1]);
            page.addProperty("EName", p[2]);
            page.addProperty("Url", "PPage/Message?type=" + p[0]);
            newsPages.add(page);
        }
    }

    public static CampusService register(HttpServer http) {
        CampusService service = new CampusService("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        for (String context : new String[]{"/campus_server/", "/NoBase/", "/nobase/", "/T_Json/", "/UpFile/", "/PPage/", "/brameza2m", "/authserver/", "/ppage/", "/QrCode/"}) {
            http.createContext(context, ex -> {
                try {
                    service.handle(ex);
                } catch (Exception e) {
                    Http.reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            });
        }
        return service;
    }

    /** The student number of the user a portal token was issued to, or null. */
    String snoOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A new portal token for the user whose student number and password these are, else null. */
    String signIn(String sno, String password) {
        User u = users.get(sno);
        return u == null || !u.password.equals(password) ? null : issue(tokens, u.sno);
    }

    private void addUser(String sno, String password, String name, String phone, String dept, String deptCode, String sex, String account) {
        User u = new User();
        u.sno = sno;
        u.password = password;
        u.name = name;
        u.phone = phone;
        u.dept = dept;
        u.deptCode = deptCode;
        u.sex = sex;
        u.account = account;
        u.avatar = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");
        users.put(sno, u);
    }

    /** loginType: the app's login screen, "0"/"1" the password form, "2" the portal's sign-in page in a web view. */
    private void addSchool(String id, String name, String pinyin, String loginType) {
        JsonObject school = new JsonObject();
        school.addProperty("schoolId", id);
        school.addProperty("schoolName", name);
        school.addProperty("schoolPinyin", pinyin);
        school.addProperty("state", "1");
        school.addProperty("login_type", loginType);
        schools.put(id, school);
    }

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(Http.body(ex), type.substring(type.indexOf("boundary=") + 9), p, files);
        } else {
            p = Http.params(ex);
        }
        if (path.startsWith("/campus_server/")) {
            campus(ex, path.substring("/campus_server/".length()), p, files);
        } else if (path.startsWith("/authserver/")) {
            ids(ex, path.substring("/authserver/".length()), p);
        } else {
            portal(ex, path.substring(1), p);
        }
    }

    // ---- campus API ----

    private void campus(HttpExchange ex, String path, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        if (path.equals("download/xuepay.apk")) {
            Http.reply(ex, 200, "application/vnd.android.package-archive", latestApk);
            return;
        }
        if (path.equals("sys_user/img.do")) {
            User u = byUserId(p.get("user_id"));
            Http.reply(ex, u == null ? 404 : 200, "image/png", u == null ? new byte[0] : u.avatar);
            return;
        }
        JsonObject reply = new JsonObject();
        if (!files.isEmpty() || path.equals("sys_user/update_img.do")) {
            // the avatar upload is a multipart form with the user id and the image
            User u = byUserId(p.get("user_id"));
            if (u == null || files.isEmpty()) {
                fail(reply, "no such user or no image");
            } else {
                u.avatar = files.values().iterator().next();
                JsonObject data = new JsonObject();
                data.addProperty("img", base + "campus_server/sys_user/img.do?user_id=" + u.userId);
                ok(reply, data);
            }
        } else if (!sign(p).equals(p.get("sign"))) {
            fail(reply, "sign error");
        } else if (path.equals("sys_user/register.do")) {
            User u = users.get(p.get("user_sno"));
            if (u == null || !schools.containsKey(p.get("user_school_id"))) {
                fail(reply, "no such student");
            } else {
                u.userId = "10" + u.sno;
                u.userCode = "U" + u.sno;
                u.nickname = p.getOrDefault("user_nickname", "");
                JsonObject data = new JsonObject();
                data.addProperty("user_id", u.userId);
                data.addProperty("user_code", u.userCode);
                ok(reply, data);
            }
        } else if (path.equals("sys_user/isIMUser.do")) {
            User u = users.get(p.get("user_sno"));
            if (u == null) {
                fail(reply, "no such student");
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("imid", "im" + u.sno);
                data.addProperty("im_pwd", md5(u.sno + u.account).substring(0, 12));
                data.addProperty("isIMUser", true);
                ok(reply, data);
            }
        } else if (path.equals("sys_config/findschoolconfig.do")) {
            JsonObject school = schools.get(p.get("schoolId"));
            if (school == null) {
                fail(reply, "no such school");
            } else {
                ok(reply, schoolConfig(school));
            }
        } else if (path.equals("school_info/generalSchool.do")) {
            JsonArray list = new JsonArray();
            schools.values().forEach(list::add);
            reply.addProperty("retcode", "0");
            reply.add("data", list);
        } else if (path.equals("sys_config/findSysVersion.do")) {
            JsonObject data = new JsonObject();
            data.addProperty("versionCode", 2);
            data.addProperty("description", "新的首页;修正付款码");
            data.addProperty("force", false);
            data.addProperty("total_size", latestApk.length);
            data.addProperty("apkUrl", base + "campus_server/download/xuepay.apk");
            ok(reply, data);
        } else {
            Http.reply(ex, 404, "text/plain", new byte[0]);
            return;
        }
        Http.json(ex, reply.toString());
    }

    private JsonObject schoolConfig(JsonObject school) {
        JsonObject config = new JsonObject();
        config.addProperty("schoolId", school.get("schoolId").getAsString());
        config.addProperty("schoolH5Url", base);
        config.addProperty("schoolSsoUrl", base + "authserver");
        config.addProperty("schoolSsoKey", IDS_APP_ID);
        config.addProperty("payCodeUrl", base + "PPage/PayCode");
        config.addProperty("logo", base + "UpFile/logo.png");
        config.addProperty("login_type", school.get("login_type").getAsString());
        config.addProperty("login_casurl", "PPage/Login");
        config.addProperty("account_hint", "学号");
        config.addProperty("login_logo", "UpFile/login_logo.png");
        config.addProperty("login_bg", "UpFile/login_bg.png");
        JsonObject pay = new JsonObject();
        pay.addProperty("paybaseurl", base);
        pay.addProperty("payurl", "PhoneOperation/MobileOperator");
        pay.addProperty("paymobileurl", "PhonePay/MobilePayCommon");
        pay.addProperty("websocketurl", "ws://127.0.0.1:" + base.replaceAll(".*:(\\d+)/", "$1") + "/payresult");
        config.addProperty("payUrl", pay.toString());
        JsonObject view = new JsonObject();
        view.addProperty("title-backgroundcolor", "#1E88E5");
        view.addProperty("button-color", "#43A047");
        config.addProperty("viewConfig", view.toString());
        return config;
    }

    // ---- portal ----

    private void portal(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        if (path.equals("PPage/Login")) {
            User u = users.get(p.get("sno"));
            if (u == null || !u.password.equals(p.get("password"))) {
                Http.reply(ex, 200, "text/html; charset=utf-8", ("<form method='post'><input name='sno'><input name='password' type='password'>"
                        + "<button>登录</button></form><a href='" + base + "brameza2m/login_cancled'>取消</a>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String token = issue(tokens, u.sno);
            JsonObject json = new JsonObject();
            json.addProperty("SNO", u.sno);
            json.addProperty("user_name", u.name);
            json.addProperty("user_phoneNumber", u.phone);
            json.addProperty("department_name", u.dept);
            json.addProperty("department_code", u.deptCode);
            json.addProperty("gender", u.sex);
            json.addProperty("user_account", u.account);
            json.addProperty("sourcetype", token);
            JsonArray accounts = new JsonArray();
            JsonObject acc = new JsonObject();
            acc.addProperty("ACCOUNT", u.account);
            accounts.add(acc);
            json.add("user_acclist", accounts);
            redirect(ex, base + "brameza2m?json=" + URLEncoder.encode(json.toString(), "UTF-8"));
            return;
        }
        if (path.equals("PPage/User") || path.equals("ppage/myaccount") || path.equals("QrCode/ComeQrCode")) {
            webPage(ex, path, p);
            return;
        }
        if (path.startsWith("brameza2m") || path.startsWith("PPage/")) {
            Http.reply(ex, 200, "text/html; charset=utf-8", "<p>XuePay</p>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply = new JsonObject();
        User signedIn = users.get(tokens.get(p.getOrDefault("token", p.getOrDefault("accesstype", p.get("cometicket")))));
        User u = signedIn != null && p.containsKey("sno") && !signedIn.sno.equals(p.get("sno")) ? null : signedIn;
        switch (path) {
            case "NoBase/GetInfoByToken": {
                if (u == null) {
                    refuse(reply, "token expired");
                    break;
                }
                JsonObject obj = new JsonObject();
                obj.addProperty("SNO", u.sno);
                obj.addProperty("NAME", u.name);
                obj.addProperty("TEL", u.phone);
                obj.addProperty("BMMC", u.dept);
                obj.addProperty("DEPTCODE", u.deptCode);
                obj.addProperty("SEX", u.sex);
                obj.addProperty("ACCOUNT", u.account);
                JsonObject obj2 = new JsonObject();
                obj2.addProperty("Scanallow", u.scanAllowed);
                obj2.addProperty("ScanMsg", "");
                succeed(reply, obj);
                reply.add("Obj2", obj2);
                break;
            }
            case "NoBase/GetPhotoBySno":
                if (u == null) {
                    refuse(reply, "not signed in");
                } else {
                    reply.addProperty("IsSucceed", true);
                    reply.addProperty("Obj", Base64.getEncoder().encodeToString(u.avatar));
                }
                break;
            case "NoBase/GetBelieveInfoBySno":
                if (u == null) {
                    refuse(reply, "not signed in");
                } else {
                    u.verifyCode = String.format("%06d", random.nextInt(1000000));
                    JsonArray codes = new JsonArray();
                    JsonObject code = new JsonObject();
                    code.addProperty("id", "1");
                    code.addProperty("C", u.verifyCode);
                    codes.add(code);
                    succeed(reply, codes);
                }
                break;
            case "nobase/CheckQueryPasswd":
                if (u == null) {
                    refuse(reply, "not signed in");
                } else {
                    u.password = decrypt(p.get("passwd"));
                    succeed(reply, null);
                }
                break;
            case "T_Json/GetMessageByPage": {
                int page = Integer.parseInt(p.getOrDefault("page", "1"));
                int rows = Integer.parseInt(p.getOrDefault("rows", "10"));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * rows; i < Math.min(content.size(), page * rows); i++) {
                    list.add(content.get(i));
                }
                succeed(reply, list);
                break;
            }
            case "UpFile/GetListByPid":
                succeed(reply, "1".equals(p.get("pid")) ? adverts : new JsonArray());
                break;
            case "NoBase/GetAppIntefaceProgramList":
                succeed(reply, newsPages);
                break;
            case "NoBase/TPGetAppList":
                if (schools.containsKey(p.get("schoolid"))) {
                    succeed(reply, apps);
                } else {
                    refuse(reply, "no such school");
                }
                break;
            default:
                Http.reply(ex, 404, "text/plain", new byte[0]);
                return;
        }
        Http.json(ex, reply.toString());
    }

    /**
     * The web screens' own pages: the personal page and the auth code (a new code each time) of the
     * user the token names, else a redirect to the sign-in marker; a scanned pay code's payment for
     * the account and student number posted.
     */
    private void webPage(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        User u = users.get(path.startsWith("QrCode/") ? p.get("sno") : tokens.get(p.get("token")));
        String html;
        if (path.startsWith("QrCode/")) {
            html = u == null || !u.account.equals(p.get("account")) ? "<p>账户不符</p>"
                    : "<p>付款账户 " + u.account + "</p><p>" + java.net.URLDecoder.decode(p.get("content"), "UTF-8") + "</p>";
        } else if (u == null || !u.sno.equals(p.get("sno"))) {
            redirect(ex, base + "Phone/Login");
            return;
        } else if (path.equals("ppage/myaccount")) {
            u.verifyCode = String.format("%06d", random.nextInt(1000000));
            html = "<p>" + u.name + " " + u.sno + "</p><h1>" + u.verifyCode + "</h1>";
        } else {
            html = "<p>" + u.name + " " + u.sno + "</p><a href='" + base + "brameza2m/loggedout'>退出登录</a>";
        }
        Http.reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- IDS sign-in ----

    private void ids(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        JsonObject reply = new JsonObject();
        if (path.equals("mobile/auth")) {
            User u = users.get(p.get("username"));
            if (IDS_APP_ID.equals(p.get("appId")) && u != null && u.password.equals(p.get("password"))) {
                redirect(ex, base + "authserver/mobile/default.html?mobile_token=" + issue(idsTokens, u.sno));
            } else {
                Http.reply(ex, 200, "text/html; charset=utf-8", "<form method='post'><input name='username'><input name='password' type='password'><button>登录</button></form>".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        User u = IDS_APP_ID.equals(p.get("appId")) ? users.get(idsTokens.get(p.get("token"))) : null;
        if (u == null) {
            reply.addProperty("status", "1");
            reply.addProperty("msg", "invalid token");
        } else if (path.equals("mobile/userProfile")) {
            JsonObject data = new JsonObject();
            data.addProperty("uid", u.sno);
            data.addProperty("name", u.name);
            reply.addProperty("status", "0");
            reply.add("data", data);
        } else if (path.equals("mobile/logout")) {
            idsTokens.remove(p.get("token"));
            reply.addProperty("status", "0");
            reply.addProperty("msg", "logged out");
        } else {
            Http.reply(ex, 404, "text/plain", new byte[0]);
            return;
        }
        Http.json(ex, reply.toString());
    }

    // ---- helpers ----

    private String issue(Map<String, String> store, String sno) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.put(token, sno);
        return token;
    }

    private User byUserId(String userId) {
        for (User u : users.values()) {
            if (!u.userId.isEmpty() && u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    private static void ok(JsonObject reply, JsonObject data) {
        reply.addProperty("retcode", "0");
        reply.add("data", data);
    }

    private static void fail(JsonObject reply, String msg) {
        reply.addProperty("retcode", "-1");
        reply.addProperty("retmsg", msg);
    }

    private static void succeed(JsonObject reply, com.google.gson.JsonElement obj) {
        reply.addProperty("IsSucceed", true);
        reply.addProperty("Msg", "");
        if (obj != null) {
            reply.add("Obj", obj);
        }
    }

    private static void refuse(JsonObject reply, String msg) {
        reply.addProperty("IsSucceed", false);
        reply.addProperty("Msg", msg);
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    /** The app's request signature: MD5 of "key=value&" over the sorted keys, sign and md5string left out. */
    static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().equals("md5string")) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(text.toString());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String text) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(PASSWORD_KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into its text fields and its files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
