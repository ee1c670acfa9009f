package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the campus-card server. The card screen (under /card/, answers {query_card} and
 * {query_accinfo}) lists the signed-in user's cards and the card account's balances. The wallet (under /calbenor/, answers {code, msg, obj}) signs the
 * app's user in with a 3DES session key, tells and changes whether the card is opened on a phone's
 * secure element, and recharges the SIM card from the campus-card account: the load APDUs are computed
 * from the amount and the card's challenge, and the account is debited when the card files read after
 * the load show the amount arrived.
 */
public class CardService {

    /** A campus card and its account: the main purse and the subsidy purse, in cents. */
    static class Card {
        String account, sno, name, type = "校园卡", expiry = "2026-07-31", status = "正常";
        long balance, subsidy;
    }

    /** A wallet session: the student and its 3DES key; the load waiting for its confirmation. */
    static class Session {
        String sno, key;
        String pendingAccount;
        long pendingAmount, pendingBalance;
    }

    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** The student whose card is opened on each secure element, by SE id. */
    private final Map<String, String> opened = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final CampusService campus;

    CardService(CampusService campus) {
        this.campus = campus;
        addCard("100001", "2018001", "张三", 30000).subsidy = 1500;
        addCard("100002", "2018002", "李四", 10000);
        opened.put("0102030405060708090A", "2018001");
    }

    public static void register(HttpServer http, CampusService campus) {
        CardService service = new CardService(campus);
        http.createContext("/card/", ex -> {
            Map<String, String> p = Http.params(ex);
            Http.json(ex, service.card(ex.getRequestURI().getPath().substring("/card/".length()), cardOf(service, p)).toString());
        });
        http.createContext("/calbenor/", ex -> {
            JsonObject reply;
            try {
                reply = service.wallet(ex.getRequestURI().getPath().substring("/calbenor/".length()), Http.params(ex));
            } catch (Exception e) {
                reply = refuse(String.valueOf(e));
            }
            Http.json(ex, reply.toString());
        });
    }

    private Card addCard(String account, String sno, String name, long balance) {
        Card card = new Card();
        card.account = account;
        card.sno = sno;
        card.name = name;
        card.balance = balance;
        cards.put(account, card);
        return card;
    }

    private Card cardOf(String sno) {
        for (Card card : cards.values()) {
            if (card.sno.equals(sno)) {
                return card;
            }
        }
        return null;
    }

    private JsonObject wallet(String path, Map<String, String> p) throws Exception {
        if (path.equals("login")) {
            String sno = campus.snoOf(p.get("token"));
            Card card = sno == null ? null : cardOf(sno);
            if (card == null) {
                return refuse(sno == null ? "请重新登录" : "该用户未开通校园卡");
            }
            Session session = new Session();
            session.sno = card.sno;
            byte[] key = new byte[12];
            random.nextBytes(key);
            session.key = hex(key);
            sessions.put(p.get("token"), session);
            JsonObject obj = new JsonObject();
            obj.addProperty("name", card.name);
            obj.addProperty("sno", card.sno);
            obj.addProperty("sessionKey", session.key);
            return succeed(obj);
        }
        Session session = sessions.get(p.get("token"));
        if (session == null) {
            return refuse("请重新登录");
        }
        JsonObject obj = new JsonObject();
        switch (path) {
            case "queryStatus":
                obj.addProperty("status", opened.containsKey(p.get("seid")) ? "1" : "0");
                return succeed(obj);
            case "changeStatus":
                if (!session.sno.equals(p.get("certNo"))) {
                    return refuse("身份验证失败");
                }
                if ("add".equals(p.get("addOrDel"))) {
                    opened.put(p.get("seid"), session.sno);
                } else {
                    opened.remove(p.get("seid"));
                }
                return succeed(obj);
            case "getApduList": {
                Map<String, String> data = decrypt(session, p.get("requestData"));
                Card card = cards.get(String.valueOf(le(data.get("file07"), 1)));
                if (card == null || !card.sno.equals(session.sno)) {
                    return refuse("卡片与账户不符");
                }
                long amount = new BigDecimal(p.get("amount")).movePointRight(2).longValueExact();
                if (amount <= 0) {
                    return refuse("充值金额有误");
                }
                if (amount > card.balance) {
                    return refuse("校园卡账户余额不足");
                }
                session.pendingAccount = card.account;
                session.pendingAmount = amount;
                session.pendingBalance = le(data.get("file1101"), 0);
                // CREDIT FOR LOAD: the amount and the card's challenge
                String apdu = String.format("8052000008%08X", amount) + data.get("randnum");
                JsonArray apduList = new JsonArray();
                apduList.add(Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, session, apdu.getBytes(StandardCharsets.UTF_8))));
                obj.add("apduList", apduList);
                obj.addProperty("tranAmt", String.valueOf(amount));
                return succeed(obj);
            }
            case "confirmRecharge": {
                Map<String, String> data = decrypt(session, p.get("payload"));
                Card card = cards.get(session.pendingAccount);
                long amount = session.pendingAmount;
                session.pendingAccount = null;
                if (card == null || !String.valueOf(amount).equals(p.get("tranAmt")) || !"0x9000".equalsIgnoreCase(p.get("statusWord"))
                        || le(data.get("prefile1101"), 0) != session.pendingBalance
                        || le(data.get("file1101"), 0) != session.pendingBalance + amount) {
                    return refuse("充值失败，卡内余额未变");
                }
                card.balance -= amount;
                obj.addProperty("balance", BigDecimal.valueOf(card.balance, 2).toPlainString());
                return succeed(obj);
            }
            default:
                return refuse("unknown " + path);
        }
    }

    private static Card cardOf(CardService service, Map<String, String> p) {
        String sno = service.campus.snoOf(p.get("token"));
        return sno == null ? null : service.cardOf(sno);
    }

    /** The card screen's queries; without a signed-in card holder the answer is empty. */
    private JsonObject card(String path, Card card) {
        JsonObject reply = new JsonObject();
        if (card == null) {
            return reply;
        }
        JsonArray list = new JsonArray();
        JsonObject query = new JsonObject();
        if (path.equals("queryCard")) {
            JsonObject info = new JsonObject();
            info.addProperty("name", card.name);
            info.addProperty("expdate", card.expiry);
            info.addProperty("cardtype", card.type);
            info.addProperty("sno", card.sno);
            info.addProperty("cardstatus", card.status);
            list.add(info);
            query.add("card", list);
            reply.add("query_card", query);
        } else {
            for (long cents : new long[]{card.balance, card.subsidy}) {
                JsonObject balance = new JsonObject();
                balance.addProperty("balance", BigDecimal.valueOf(cents, 2).toPlainString());
                list.add(balance);
            }
            query.add("accinfo", list);
            reply.add("query_accinfo", query);
        }
        return reply;
    }

    /** The fields of an encrypted card request ("ats=..&file07=.."). */
    private Map<String, String> decrypt(Session session, String text) throws Exception {
        Map<String, String> fields = new HashMap<>();
        Http.decode(new String(cipher(Cipher.DECRYPT_MODE, session, Base64.getDecoder().decode(text)), StandardCharsets.UTF_8), fields);
        return fields;
    }

    private static byte[] cipher(int mode, Session session, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(session.key.getBytes(StandardCharsets.UTF_8), "DESede"));
        return cipher.doFinal(data);
    }

    /** The little-endian four-byte number at byte offset at of the hex text. */
    private static long le(String hex, int at) {
        long value = 0;
        for (int i = 3; i >= 0; i--) {
            value = (value << 8) | Integer.parseInt(hex.substring(2 * (at + i), 2 * (at + i) + 2), 16);
        }
        return value;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static JsonObject succeed(JsonObject obj) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("msg", "");
        reply.add("obj", obj);
        return reply;
    }

    private static JsonObject refuse(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.addProperty("msg", msg);
        return reply;
    }
}
