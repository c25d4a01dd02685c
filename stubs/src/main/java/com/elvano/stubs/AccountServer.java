// Stand-in for the account SDK's server (/sdk/v4/*, forgot password, web pages) and the log upload
// (/report, /cmdReport), the publisher SDK's order/verify/receipt and the game's pay host
// (create_order): accounts, sessions and captchas in memory, on 127.0.0.1 only; it stops
// by itself after idleSeconds without requests.
package com.elvano.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class AccountServer {
    /** Wrong passwords for one account before a captcha is required. */
    static final int CAPTCHA_AFTER = 3;
    static final String[] TYPE_NAMES = {"guest", "gtarcade", "Facebook", "Twitter", "Google"};

    static class Acc {
        String uuid, username, password;
        int type;
        final Map<String, String> links = new HashMap<String, String>();
    }

    static class Sess {
        String uuid, key, token;
        int sequence;
    }

    private final HttpServer server;
    private final Map<String, Acc> byName = new HashMap<String, Acc>();
    private final Map<String, Acc> byUuid = new HashMap<String, Acc>();
    private final Map<String, Sess> sessions = new HashMap<String, Sess>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final Map<String, Integer> failures = new HashMap<String, Integer>();
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<String> forgotMails = Collections.synchronizedList(new ArrayList<String>());
    private final Random random = new Random();
    private volatile int reportStatus = 1;
    private volatile String bulletin;
    private volatile long lastRequest = System.currentTimeMillis();
    private int counter;

    public AccountServer(int port, final int idleSeconds) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        Thread idle = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                if (System.currentTimeMillis() - lastRequest > idleSeconds * 1000L) {
                    server.stop(0);
                    return;
                }
            }
        }, "AccountServer-idle");
        idle.setDaemon(true);
        idle.start();
    }

    /** Usage: AccountServer [port] [idleSeconds]; then run with -Delvano.sdk.url=http://127.0.0.1:port */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        AccountServer s = new AccountServer(port, args.length > 1 ? Integer.parseInt(args[1]) : 600);
        System.out.println("account server on " + s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, String>> getReports() {
        return reports;
    }

    public List<String> getForgotMails() {
        return forgotMails;
    }

    /** The status the log upload answers with (1 = accepted). */
    public void setReportStatus(int status) {
        reportStatus = status;
    }

    /** A notice sent with every following login (null: none). */
    public void setBulletin(String text) {
        bulletin = text;
    }

    /** The code shown in a captcha image (what a user reads off it). */
    public synchronized String captchaCode(String key) {
        return captchas.get(key);
    }

    public synchronized boolean hasAccount(String username) {
        return byName.containsKey(username);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client's rule: MD5 of the sorted parameters but sign ("a=1&b=2") followed by the key. */
    static boolean signed(Map<String, String> p, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(p).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(sb.append(key).toString()).equals(p.get("sign"));
    }

    private static Map<String, String> form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return into;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return into;
    }

    private void handle(HttpExchange ex) throws IOException {
        lastRequest = System.currentTimeMillis();
        InputStream in = ex.getRequestBody();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = form(body, form(ex.getRequestURI().getRawQuery(), new LinkedHashMap<String, String>()));
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        String reply;
        if (path.startsWith("/web/")) {
            type = "text/html; charset=utf-8";
            reply = "<html><body><h1>" + path.substring(5) + "</h1><a href=\"" + baseUrl() + "/web/closeWin\">OK</a></body></html>";
        } else {
            reply = JSON.toJSONString(answer(path.startsWith("/sdk/api/") ? path.substring(5) : path.substring(path.lastIndexOf('/') + 1), p));
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static JSONObject status(int status, String desc) {
        JSONObject o = new JSONObject();
        o.put("status", status);
        o.put("desc", desc);
        return o;
    }

    private JSONObject session(Acc acc) {
        Sess s = new Sess();
        s.uuid = acc.uuid;
        s.key = Long.toHexString(random.nextLong());
        s.token = Long.toHexString(random.nextLong());
        s.sequence = 1;
        String id = "s" + (++counter);
        sessions.put(id, s);
        return sessionReply(id, s);
    }

    private JSONObject sessionReply(String id, Sess s) {
        JSONObject o = status(1, "ok");
        JSONObject j = new JSONObject();
        j.put("uuid", s.uuid);
        j.put("sessionId", id);
        j.put("sessionKey", s.key);
        j.put("sequence", s.sequence);
        j.put("token", s.token);
        JSONObject action = new JSONObject();
        if (bulletin != null) {
            action.put("bulletin", true);
            action.put("title", "Notice");
            action.put("content", bulletin);
        }
        j.put("action", action);
        o.put("session", j);
        return o;
    }

    private Acc create(String username, String password, int type) {
        Acc a = new Acc();
        a.uuid = "u" + (++counter);
        a.username = username;
        a.password = password;
        a.type = type;
        byName.put(username, a);
        byUuid.put(a.uuid, a);
        return a;
    }

    private String newCaptcha(String key) {
        if (key == null || key.isEmpty() || !captchas.containsKey(key)) key = "c" + (++counter);
        captchas.put(key, String.format("%04d", random.nextInt(10000)));
        return key;
    }

    private boolean captchaOk(Map<String, String> p) {
        String code = captchas.get(p.get("captcha_key"));
        return code != null && code.equals(p.get("captcha"));
    }

    /** A session call: known sessionId, a sequence beyond the last one, signed with the session key. */
    private Sess checkSession(Map<String, String> p) {
        Sess s = sessions.get(p.get("sessionId"));
        if (s == null || !signed(p, s.key)) return null;
        int seq = Integer.parseInt(p.getOrDefault("sequence", "0"));
        if (seq <= s.sequence) return null;
        s.sequence = seq;
        return s;
    }

    synchronized JSONObject answer(String cmd, Map<String, String> p) {
        String user = p.get("username");
        Acc acc = user == null ? null : byName.get(user);
        switch (cmd) {
            case "config": {
                JSONObject o = status(1, "ok");
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (String[] kv : new String[][]{{"protocol", "/web/protocol"}, {"forgot_password", "/password/SdkForgotPassword"}, {"support", "/web/support"}}) {
                    Map<String, String> m = new LinkedHashMap<String, String>();
                    m.put("key", kv[0]);
                    m.put("value", baseUrl() + kv[1]);
                    list.add(m);
                }
                o.put("configs", list);
                return o;
            }
            case "checkAccount": {
                JSONObject o = status(1, "ok");
                o.put("accountStatus", Collections.singletonMap("exist", acc != null));
                return o;
            }
            case "register": {
                Acc a;
                if ("6".equals(p.get("type"))) {
                    a = create("guest" + (counter + 1), Long.toHexString(random.nextLong()), 0);
                } else {
                    if (acc != null) return status(2, "account exists");
                    if (p.containsKey("captcha_key") && !captchaOk(p)) return status(15, "wrong captcha");
                    a = create(user, p.get("password"), 1);
                }
                JSONObject o = status(1, "ok");
                Map<String, String> u = new LinkedHashMap<String, String>();
                u.put("username", a.username);
                u.put("password", a.password);
                o.put("user", u);
                return o;
            }
            case "tLogin":
                if (acc == null || acc.type != 0 || !acc.password.equals(p.get("password"))) return status(201, "unknown guest");
                return session(acc);
            case "login": {
                int f = failures.getOrDefault(user, 0);
                if (f >= CAPTCHA_AFTER && !captchaOk(p)) return status(15, "captcha required");
                if (acc == null || acc.type == 0 || !acc.password.equals(p.get("password"))) {
                    failures.put(user, f + 1);
                    return status(f + 1 >= CAPTCHA_AFTER ? 15 : 3, "wrong account or password");
                }
                failures.remove(user);
                return session(acc);
            }
            case "otherAuth": {
                String link = p.get("open_name") + ":" + p.get("open_id");
                Acc a = null;
                for (Acc x : byUuid.values()) if (link.equals(x.links.get(p.get("open_name")))) a = x;
                if (a == null) {
                    a = create(link, "", java.util.Arrays.asList(TYPE_NAMES).indexOf(p.get("open_name")));
                    a.links.put(p.get("open_name"), link);
                }
                return session(a);
            }
            case "verify": {
                Sess s = checkSession(p);
                if (s == null) return status(5, "session expired");
                s.token = Long.toHexString(random.nextLong());
                return sessionReply(p.get("sessionId"), s);
            }
            case "logout":
                return sessions.remove(p.get("sessionId")) == null ? status(5, "no session") : status(1, "ok");
            case "changeAccount": {
                Sess s = checkSession(p);
                Acc g = byUuid.get(p.get("uuid"));
                if (s == null || g == null || !g.uuid.equals(s.uuid)) return status(5, "session expired");
                if (g.type != 0) return status(6, "not a guest");
                if (acc != null) return status(2, "account exists");
                byName.remove(g.username);
                g.username = user;
                g.password = p.get("password");
                g.type = 1;
                byName.put(user, g);
                return status(1, "ok");
            }
            case "otherAccountUpgrade": {
                Sess s = checkSession(p);
                Acc g = byUuid.get(p.get("uuid"));
                if (s == null || g == null || !g.uuid.equals(s.uuid)) return status(5, "session expired");
                g.links.put(p.get("open_name"), p.get("open_name") + ":" + p.get("open_id"));
                return status(1, "ok");
            }
            case "getAllUserType": {
                Sess s = sessions.get(p.get("session_id"));
                if (s == null) return status(5, "no session");
                Acc a = byUuid.get(s.uuid);
                JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
                r.put("gtarcade", a.type == 1);
                for (int i = 2; i < TYPE_NAMES.length; i++) r.put(TYPE_NAMES[i].toLowerCase(), a.type == i || a.links.containsKey(TYPE_NAMES[i]));
                JSONObject o = status(1, "ok");
                o.put("linkStatus", Collections.singletonMap("result", r.toJSONString()));
                return o;
            }
            case "showCaptcha":
            case "refreshCaptcha": {
                String key = newCaptcha(p.get("captcha_key"));
                Map<String, String> c = new LinkedHashMap<String, String>();
                c.put("key", key);
                c.put("image", png(captchas.get(key)));
                JSONObject o = status(1, "ok");
                o.put("captcha", c);
                return o;
            }
            case "SdkForgotPassword": {
                String mail = p.get("email");
                if (mail == null || !byName.containsKey(mail)) return status(4, "no such account");
                forgotMails.add(mail);
                return status(1, "mail sent");
            }
            case "report":
            case "cmdReport":
                p.put("url", cmd);
                reports.add(p);
                return status(reportStatus, "");
            // Publisher SDK: order id, login verify (token = Base64 of "key&osdk_conf_id&channel&time"),
            // Google receipt notify (never verified: the Play signature can't be checked here).
            case "order_id": {
                if (p.get("product_id") == null || p.get("amount") == null) return status(0, "missing product");
                JSONObject o = status(1, "ok");
                o.put("orderId", "SDK" + (++counter));
                return o;
            }
            case "login_verify": {
                String[] t = new String(Base64.getDecoder().decode(p.getOrDefault("token", "")), StandardCharsets.UTF_8).split("&");
                JSONObject o = status(t.length == 4 ? 1 : 0, t.length == 4 ? "ok" : "bad token");
                o.put("msg", o.get("desc"));
                o.put("user_id", t.length == 4 ? md5(t[0]).substring(0, 12) : "");
                return o;
            }
            case "receipt": {
                JSONObject o = status(0, "receipt not verified");
                o.put("msg", o.get("desc"));
                return o;
            }
            // The game's pay host: create_order for a player and product.
            case "create_order": {
                JSONObject o = new JSONObject();
                boolean ok = p.get("playerid") != null && p.get("productid") != null;
                o.put("code", ok ? 0 : 1);
                o.put("res", ok ? 0 : 1);
                o.put("orderid", ok ? "GAME" + (++counter) : "null");
                return o;
            }
            // The demo platform's login (/sdk/api/login): status 0 on a known account and password.
            case "api/login": {
                if (acc == null || !acc.password.equals(p.get("password"))) return status(3, "wrong account or password");
                JSONObject o = status(0, "ok");
                o.put("data", Collections.singletonMap("game_id", "1001"));
                return o;
            }
            default:
                return status(404, "unknown " + cmd);
        }
    }

    /** The code drawn as seven-segment digits (no fonts needed), as Base64 PNG. */
    static String png(String code) {
        int[] seg = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] r = {{2, 0, 10, 2}, {12, 2, 2, 10}, {12, 14, 2, 10}, {2, 24, 10, 2}, {0, 14, 2, 10}, {0, 2, 2, 10}, {2, 12, 10, 2}};
        BufferedImage img = new BufferedImage(20 * code.length() + 4, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLUE);
        for (int i = 0; i < code.length(); i++) {
            int bits = seg[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) != 0) g.fillRect(4 + 20 * i + r[s][0], 2 + r[s][1], r[s][2], r[s][3]);
            }
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
