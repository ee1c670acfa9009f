package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the pay gateway: the pay list and pay codes of the campus accounts (PhoneOperation/MobileOperator
 * and PhonePay/MobilePayCommon: signed form posts whose request is Base64 JSON, answers {retcode, retmsg, obj}),
 * a till or door taking a shown code (PhonePay/ScanPay, PhonePay/OpenDoor), and the pay results on the WebSocket
 * /payresult, where the app watches the codes it shows by sending "(code)" (a result taken before then waits for it).
 */
public class PayService {

    static class PayCode {
        String account, acctype;
        boolean used;
    }

    private final Map<String, JsonArray> payLists = new HashMap<>();
    /** Balance in cents by account and acctype ("100001/000"). */
    private final Map<String, Integer> balances = new HashMap<>();
    private final Map<String, PayCode> codes = new HashMap<>();
    private final Map<String, String> shops = new LinkedHashMap<>();
    /** The socket watching each shown code; a code's result waits here until its watcher comes. */
    private final Map<String, WebSocket> watchers = new HashMap<>();
    private final Map<String, String> results = new HashMap<>();
    private final Random random = new Random();
    private final MockWebServer sockets = new MockWebServer();

    PayService() {
        for (String account : new String[]{"100001", "100002"}) {
            JsonArray list = new JsonArray();
            String[][] rows = {{"1", "校园卡", "000", "校园卡余额支付", "0"}, {"2", "电子账户", "001", "电子账户余额支付", "0"}, {"3", "银行卡", "002", "银行卡快捷支付", "1"}};
            for (String[] r : rows) {
                JsonObject type = new JsonObject();
                type.addProperty("ID", r[0]);
                type.addProperty("NAME", r[1]);
                type.addProperty("SNAME", r[1]);
                type.addProperty("ACCOUNT", account);
                type.addProperty("VALUE", r[2]);
                type.addProperty("PARAM5", "brameza.pay.getbarcode");
                type.addProperty("PICURL", "pay" + r[0] + ".png");
                type.addProperty("DESCPAY", r[3]);
                type.addProperty("SHOWPAY", Integer.parseInt(r[4]));
                list.add(type);
                balances.put(account + "/" + r[2], 10000);
            }
            payLists.put(account, list);
        }
        shops.put("1001", "第一食堂");
        shops.put("2001", "图书馆北门");
    }

    public static PayService register(HttpServer http) throws IOException {
        PayService service = new PayService();
        service.sockets.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(service.new Watch());
            }
        });
        service.sockets.start(InetAddress.getByName("127.0.0.1"), 0);
        // The school's config names the WebSocket on this server's port; the JDK server cannot switch
        // protocols, so the handshake is sent on to the WebSocket server (OkHttp follows it).
        http.createContext("/payresult", ex -> {
            ex.getResponseHeaders().set("Location", service.sockets.url("/payresult").toString());
            ex.sendResponseHeaders(307, -1);
            ex.close();
        });
        for (String context : new String[]{"/PhoneOperation/", "/PhonePay/"}) {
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

    void stop() throws IOException {
        sockets.shutdown();
    }

    /** The app's socket: each "(code)" it sends puts that code under watch on it. */
    class Watch extends WebSocketListener {
        @Override
        public void onMessage(WebSocket socket, String text) {
            String code = text.replaceAll("^\\(|\\)$", "");
            synchronized (PayService.this) {
                if (results.containsKey(code)) {
                    socket.send(results.remove(code));
                } else {
                    watchers.put(code, socket);
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            synchronized (PayService.this) {
                watchers.values().removeIf(s -> s == socket);
            }
            socket.close(1000, null);
        }
    }

    private synchronized void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = Http.params(ex);
        JsonObject reply = new JsonObject();
        if (path.equals("/PhonePay/ScanPay") || path.equals("/PhonePay/OpenDoor")) {
            take(reply, path.endsWith("OpenDoor"), p);
            Http.json(ex, reply.toString());
            return;
        }
        String method = p.getOrDefault("method", "");
        JsonObject body = JsonParser.parseString(new String(Base64.getDecoder().decode(URLDecoder.decode(p.getOrDefault("request", ""), "UTF-8")),
                StandardCharsets.UTF_8)).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject(method);
        if (!CampusService.sign(p).equals(p.get("sign")) || p.containsKey("md5string") && !p.get("md5string").equals(md5string(p, body))) {
            fail(reply, "50002", "签名错误");
        } else {
            JsonArray list = body == null ? null : payLists.get(body.get("account").getAsString());
            JsonObject obj = new JsonObject();
            if (list == null) {
                fail(reply, "1", "无此账户");
            } else if (path.equals("/PhoneOperation/MobileOperator") && method.equals("brameza.mobile.getpaylistbarcode")) {
                obj.add("LIST", list);
                obj.add("BARCODE", issue(body.get("account").getAsString(), list.get(0).getAsJsonObject().get("VALUE").getAsString()));
                ok(reply, obj);
            } else if (path.equals("/PhonePay/MobilePayCommon") && open(list, body.get("acctype").getAsString())) {
                obj.add("BARCODE", issue(body.get("account").getAsString(), body.get("acctype").getAsString()));
                ok(reply, obj);
            } else {
                fail(reply, "1", "该支付方式尚未开放");
            }
        }
        Http.json(ex, reply.toString());
    }

    /** The text whose MD5 the app sends as md5string: the sorted fields, then the user's token (its sourcetype). */
    private static String md5string(Map<String, String> p, JsonObject body) {
        Map<String, String> fields = new TreeMap<>(p);
        fields.remove("md5string");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            text.append(e).append('&');
        }
        return CampusService.md5(text.append("token=").append(body == null || !body.has("sourcetype") ? "" : body.get("sourcetype").getAsString()).toString());
    }

    private static boolean open(JsonArray list, String acctype) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject type = list.get(i).getAsJsonObject();
            if (type.get("VALUE").getAsString().equals(acctype)) {
                return type.get("SHOWPAY").getAsInt() == 0;
            }
        }
        return false;
    }

    /** Ten new codes of an account's pay type. */
    private JsonArray issue(String account, String acctype) {
        JsonArray batch = new JsonArray();
        while (batch.size() < 10) {
            String code = "28" + String.format("%016d", Math.abs(random.nextLong()) % 10000000000000000L);
            if (!codes.containsKey(code)) {
                PayCode c = new PayCode();
                c.account = account;
                c.acctype = acctype;
                codes.put(code, c);
                batch.add(code);
            }
        }
        return batch;
    }

    /**
     * A till (barcode, amount in cents, shopno) or a door (barcode, doorno) takes a shown code once; the result goes
     * to the socket watching the code: an 11-field pay result, or "brameza_0" and the time for a door.
     */
    private void take(JsonObject reply, boolean door, Map<String, String> p) throws IOException {
        PayCode code = codes.get(p.getOrDefault("barcode", ""));
        String shop = door ? p.get("doorno") : p.get("shopno");
        int amount = door ? 0 : Integer.parseInt(p.getOrDefault("amount", "0"));
        String balance = code == null ? "" : code.account + "/" + code.acctype;
        if (code == null || code.used) {
            fail(reply, "1", code == null ? "无效付款码" : "付款码已使用");
            return;
        } else if (!shops.containsKey(shop)) {
            fail(reply, "1", "无此商户");
            return;
        } else if (balances.get(balance) < amount) {
            fail(reply, "1", "余额不足");
            return;
        }
        code.used = true;
        balances.put(balance, balances.get(balance) - amount);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String serial = String.valueOf(100000 + random.nextInt(900000));
        String result = door ? "brameza_0" + time : String.join("&", "D" + serial, String.valueOf(amount), "0", code.acctype,
                serial, shop, code.account, serial, shops.get(shop), typeName(code), time);
        WebSocket watcher = watchers.remove(p.get("barcode"));
        if (watcher != null) {
            watcher.send(URLEncoder.encode(result, "UTF-8"));
        } else {
            results.put(p.get("barcode"), URLEncoder.encode(result, "UTF-8"));
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("result", result);
        obj.addProperty("balance", balances.get(balance));
        ok(reply, obj);
    }

    private String typeName(PayCode code) {
        for (int i = 0; i < payLists.get(code.account).size(); i++) {
            JsonObject type = payLists.get(code.account).get(i).getAsJsonObject();
            if (type.get("VALUE").getAsString().equals(code.acctype)) {
                return type.get("SNAME").getAsString();
            }
        }
        return "";
    }

    private static void ok(JsonObject reply, JsonObject obj) {
        reply.addProperty("retcode", "0");
        reply.addProperty("retmsg", "");
        reply.add("obj", obj);
    }

    private static void fail(JsonObject reply, String retcode, String msg) {
        reply.addProperty("retcode", retcode);
        reply.addProperty("retmsg", msg);
    }
}
