// Stand-in for the app's backend API (member/, user/, pay/ and its pages and files), in memory, on a loopback port.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class Backend {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final String VER = "202512080";
    static final int TRIAL_MIN = 60, REG_ONLINE = 1;
    // packages: id, name, duration (s), price (1/100 coin per device), discount, member group
    static final Object[][] COMBOS = {{"1", "月卡", 2592000L, 3000L, "0", "1"}, {"2", "季卡", 7776000L, 8000L, "1", "1"},
            {"3", "年卡", 31536000L, 28800L, "1", "2"}};
    static final Object[][] CASH = {{"1", "10金币", 0L, 1000L, "0"}, {"2", "50金币", 0L, 5000L, "0"}, {"3", "100金币", 0L, 9800L, "1"}};
    // node areas: area, node count, days since the newest node was added
    static final Object[][] AREAS = {{"北京", 2, 30}, {"上海", 2, 3}, {"广东", 3, 40}};
    static final Object[][] GAMES = {{"1", "通用加速"}};

    static HttpServer server;
    static volatile String offeredVer = VER, offeredForce = "0";
    static String base;
    static int seq;
    static final Map<String, U> users = new HashMap<>();
    static final Map<String, String> sessions = new HashMap<>(), sms = new HashMap<>(), lastSms = new HashMap<>(),
            tickets = new HashMap<>(), oneTap = new HashMap<>(), captchas = new HashMap<>();
    static final Set<String> ended = new HashSet<>();
    static final Map<String, Order> orders = new LinkedHashMap<>();
    static final Map<String, Cert> certs = new HashMap<>();
    static final List<Node> nodes = new ArrayList<>();

    static final class U { String id, mobile, pw, channel, group = "0", cert = "0", certName = "", sfz = "", pendingCert;
        int online; long end, coin; final Map<String, Slot> slots = new LinkedHashMap<>(); }
    static final class Slot { Node node; String pw, token; long time; }
    static final class Node { int id, port; String name, ip = "127.0.0.1"; long added; }
    static final class Order { String id, mobile, body, channel, combo; long time, coin; int num; boolean renew, paid; }
    static final class Cert { String id, mobile, name, no; boolean passed; }
    static final class E extends RuntimeException { final int code; E(int c, String m) { super(m); code = c; } }

    public static void main(String[] a) throws Exception {
        System.out.println("backend stand-in at " + start(a.length > 0 ? Integer.parseInt(a[0]) : 0)
                + "  (run the app with -Dxiaochou.api=<that url>)");
    }

    /** Starts on 127.0.0.1:port (0 = any free port); returns the API base URL. */
    public static synchronized String start(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app-api/";
        if (nodes.isEmpty()) for (Object[] ar : AREAS) for (int i = 1; i <= (int) ar[1]; i++) {
            Node n = new Node(); n.id = nodes.size() + 1; n.port = 20000 + n.id; n.name = ar[0] + "#" + i;
            n.added = now() - 86400L * ((int) ar[2] + ((int) ar[1] - i) * 30); nodes.add(n);
        }
        return base;
    }

    public static synchronized void stop() { if (server != null) server.stop(0); server = null; }

    // ---- hooks for tests
    public static synchronized String lastSmsCode(String mobile) { return lastSms.get(mobile); }

    /** What the one-tap operator SDK would hand the app for this number. */
    public static synchronized String oneTapToken(String mobile) { String t = hex(16); oneTap.put(t, mobile); return t; }

    public static synchronized boolean markOrderPaid(String orderId) {
        Order o = orders.get(orderId); U u = o == null ? null : users.get(o.mobile);
        if (u == null || o.paid) return false;
        if (o.combo == null) u.coin += o.coin;
        else { long[] r = plan(u, combo(o.combo), o.num, o.renew); apply(u, combo(o.combo), r); }
        return o.paid = true;
    }

    /** The verification provider passes the user's pending certification. */
    public static synchronized boolean confirmCertification(String mobile) {
        U u = users.get(mobile); Cert c = u == null || u.pendingCert == null ? null : certs.get(u.pendingCert);
        if (c == null) return false;
        c.passed = true; u.cert = "1"; u.certName = c.name; u.sfz = c.no; u.pendingCert = null;
        return true;
    }

    public static synchronized void setExpiry(String mobile, long endSeconds) { users.get(mobile).end = endSeconds; }

    /** The version member/user/version offers (a newer build, forced or not); release(VER, "0") restores it. */
    public static synchronized void release(String ver, String force) { offeredVer = ver; offeredForce = force; }

    // ---- HTTP
    static synchronized void handle(HttpExchange x) throws java.io.IOException {
        String path = x.getRequestURI().getPath().replaceFirst("^/app-api/", ""), q = x.getRequestURI().getQuery();
        String auth = x.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        byte[] in = x.getRequestBody().readAllBytes();
        if (ended.contains(token)) x.getResponseHeaders().add("exit", "1");
        byte[] out; String type = "application/json;charset=UTF-8"; int status = 200;
        try {
            Object body = in.length == 0 ? null : G.fromJson(new String(in, StandardCharsets.UTF_8), Map.class);
            Map<String, String> f = new HashMap<>();
            if (body instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) body).entrySet()) f.put("" + e.getKey(), "" + e.getValue());
            Object data = api(path, f, token);
            out = G.toJson(m("code", 0, "msg", "", "data", data)).getBytes(StandardCharsets.UTF_8);
        } catch (E e) {
            out = G.toJson(m("code", e.code, "msg", e.getMessage(), "data", null)).getBytes(StandardCharsets.UTF_8);
        } catch (NoSuchElementException e) {
            byte[][] r = file(path, q == null ? "" : q);
            if (r == null) { status = 404; out = "not found".getBytes(); type = "text/plain"; }
            else { out = r[1]; type = new String(r[0]); }
        } catch (RuntimeException e) {
            out = G.toJson(m("code", 500, "msg", "系统异常", "data", null)).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().add("Content-Type", type);
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("member/user/conf", "member/user/version", "member/login",
            "member/register", "member/one-tap-login", "member/verify-and-send", "member/reset-password",
            "member/captcha/get-image", "member/send-sms-code2"));

    static Object api(String p, Map<String, String> f, String token) {
        U u = null;
        if (!PUBLIC.contains(p) && (p.startsWith("member/") || p.startsWith("user/") || p.startsWith("pay/"))) {
            if (ended.contains(token)) throw new E(401, "账号已在其他设备登录");
            u = sessions.containsKey(token) ? users.get(sessions.get(token)) : null;
            if (u == null) throw new E(401, "请先登录");
            if (f.containsKey("key") && !f.get("key").equals(token)) throw new E(401, "请先登录");
        }
        switch (p) {
            case "member/user/conf": return conf();
            case "member/user/version": return m("ver", offeredVer, "force", offeredForce, "download_url", base + "files/",
                    "info", "版本 " + offeredVer, "server_url", base + "files/servers_list.json");
            case "member/login": {
                U v = users.get(s(f, "mobile"));
                if (v == null || !s(f, "password").equals(v.pw)) throw new E(-8, "手机号或密码错误");
                return info(v, session(v, "true".equals(f.get("clearOnline"))));
            }
            case "member/one-tap-login": {
                String mobile = oneTap.remove(s(f, "token"));
                if (mobile == null || s(f, "opToken").isEmpty() || s(f, "operator").isEmpty()) throw new E(-8, "一键登录校验失败");
                U v = users.get(mobile);
                if (v != null) return info(v, session(v, false));
                String t = digits(6); tickets.put(mobile, t);
                U blank = new U(); blank.mobile = mobile; blank.id = "";
                Map<String, Object> r = info(blank, ""); r.put("code", t); return r;
            }
            case "member/verify-and-send": {
                String ph = s(f, "phone");
                if (!ph.matches("1\\d{10}")) throw new E(-1, "请输入正确的手机号码");
                if (!md5(ph.substring(0, 6)).equals(s(f, "validate"))) throw new E(-1, "校验失败");
                return sendSms(ph, s(f, "scene"));
            }
            case "member/send-sms-code2": {
                String c = captchas.remove(s(f, "uuid"));
                if (c == null || !c.equalsIgnoreCase(s(f, "code"))) throw new E(-1, "图形验证码错误");
                if (!s(f, "mobile").matches("1\\d{10}")) throw new E(-1, "请输入正确的手机号码");
                return sendSms(s(f, "mobile"), s(f, "scene"));
            }
            case "member/captcha/get-image": {
                String id = hex(16), c = digits(4); captchas.put(id, c);
                return m("uuid", id, "img", Base64.getEncoder().encodeToString(png(captcha(c))));
            }
            case "member/register": return register(f);
            case "member/reset-password": {
                U v = users.get(s(f, "mobile"));
                if (v == null) throw new E(-1, "该手机号未注册");
                checkPw(-1, s(f, "password"), v.mobile);
                String k = v.mobile + "|user-sms-reset-password";
                if (s(f, "code").isEmpty() || !s(f, "code").equals(sms.get(k))) throw new E(-1, "验证码错误");
                sms.remove(k); v.pw = s(f, "password");
                return true;
            }
            case "member/user/get": return info(u, token);
            case "member/user/logoff":
                users.remove(u.mobile); sessions.values().removeIf(u.mobile::equals);
                return true;
            case "member/mobile-logout": {
                Slot sl = u.slots.get(s(f, "macName"));
                return sl != null && sl.pw.equals(s(f, "password")) && u.slots.remove(s(f, "macName")) != null;
            }
            case "member/cert": {
                if ("1".equals(u.cert)) throw new E(-1, "已完成实名认证");
                if (s(f, "bizCode").isEmpty()) throw new E(-1, "认证参数错误");
                if (s(f, "certName").trim().isEmpty()) throw new E(-1, "请输入您的真实姓名");
                if (!s(f, "certNo").matches("\\d{15}|\\d{17}[\\dXx]")) throw new E(-1, "身份证号码格式错误");
                Cert c = new Cert(); c.id = hex(16); c.mobile = u.mobile; c.name = s(f, "certName").trim(); c.no = s(f, "certNo");
                certs.put(c.id, c); u.pendingCert = c.id;
                return m("certId", c.id, "img", base + "pages/cert/" + c.id);
            }
            case "member/cert-query": {
                Cert c = certs.get(s(f, "certifyId"));
                if (c == null || !c.mobile.equals(u.mobile)) throw new E(-1, "认证记录不存在");
                if (!c.passed) throw new E(-1, "认证未完成");
                return true;
            }
            case "user/combo/list": return packages(COMBOS);
            case "user/combo/cashList": return packages(CASH);
            case "user/combo/calculate": {
                Object[] c = combo(s(f, "id"));
                return m("endTime", plan(u, c, num(f.get("num")), "1".equals(f.get("renew")))[0]);
            }
            case "user/game/list": {
                List<Object> l = new ArrayList<>();
                for (Object[] g : GAMES) l.add(m("id", g[0], "gameName", g[1]));
                return l;
            }
            case "user/node/list": {
                String g = s(f, "gameId");
                return g.equals("-1") || Arrays.stream(GAMES).anyMatch(x -> x[0].equals(g)) ? areas() : new ArrayList<>();
            }
            case "user/node/getNode": return node(u, token, f, false);
            case "user/node/switch": return node(u, token, f, true);
            case "user/node/verifyApp-v2": {
                Slot sl = u.slots.get(s(f, "macName"));
                if (sl == null || !sl.pw.equals(s(f, "password"))) throw new E(-1, "节点校验失败，请重新连接");
                if (u.end <= now()) throw new E(-4, "会员已到期，请续费");
                return m("macName", s(f, "macName"), "online", "" + u.online, "usingOnline", "" + u.slots.size(), "endTime", "" + u.end);
            }
            case "user/node/delete": return m("macName", s(f, "macName"), "deleted", u.slots.remove(s(f, "macName")) != null);
            case "user/node/deleteAll": u.slots.clear(); return true;
            case "pay/coin-order/create": return coinBuy(u, token, f, false);
            case "pay/coin-order/recharge": return coinBuy(u, token, f, true);
            case "pay/coin-order/createV2": {
                Object[] c = combo(s(f, "comboId")); int n = num(f.get("num")); boolean renew = "1".equals(f.get("hasRenew"));
                plan(u, c, n, renew);
                Order o = order(u, (String) c[1] + " × " + n, (long) c[3] * n, n, channel(f));
                o.combo = (String) c[0]; o.renew = renew;
                return pay(o, "true".equals(f.get("qr")));
            }
            case "pay/order/charge": {
                long amount;
                try { amount = Long.parseLong(s(f, "amount")); } catch (NumberFormatException e) { amount = 0; }
                if (amount <= 0) throw new E(-1, "充值金额错误");
                return pay(order(u, "充值 " + amount / 100 + " 金币", amount, 0, channel(f)), "true".equals(f.get("qr")));
            }
            case "pay/order/status": {
                Order o = orders.get(s(f, "orderId"));
                if (o == null || !o.mobile.equals(u.mobile)) throw new E(-1, "订单不存在");
                if (!o.paid) throw new E(-1, "订单未支付");
                return true;
            }
            case "pay/order/page": {
                List<Order> all = new ArrayList<>();
                for (Order o : orders.values()) if (o.mobile.equals(u.mobile)) all.add(0, o);
                int pg = Math.max(1, num(f.getOrDefault("pageNo", "1")));
                List<Object> l = new ArrayList<>();
                for (Order o : all.subList(Math.min(all.size(), (pg - 1) * 10), Math.min(all.size(), pg * 10)))
                    l.add(m("id", o.id, "createTime", "" + o.time, "body", o.body, "totalCoin", "" + o.coin,
                            "nodeNum", "" + o.num, "status", o.paid ? "1" : "0"));
                return m("total", "" + all.size(), "page_count", "10", "list", l);
            }
        }
        throw new NoSuchElementException();
    }

    static Object conf() {
        return m("softname", "xiaochou", "services_clause", base + "pages/services", "privacy_clause", base + "pages/privacy",
                "promotion", base + "pages/promotion", "aboutus", base + "pages/about", "help", base + "pages/help",
                "sharetxt", "注册即送" + TRIAL_MIN + "分钟", "shareremark", "邀请好友注册", "reg_give_min", "" + TRIAL_MIN,
                "tuiguang_give_min", "0", "reg_maxonline", REG_ONLINE, "des_key", md5(base).substring(0, 8), "img_verify_code", "0",
                "copyright", "© " + Calendar.getInstance().get(Calendar.YEAR) + " xiaochou", "client_conf", base + "files/client_conf.json",
                "client_conf2", base + "files/client_conf.json", "purchase", base + "pages/purchase", "qrUrl", base + "files/qr.png",
                "title", "扫码联系客服");
    }

    static Object register(Map<String, String> f) {
        String mobile = s(f, "mobile"), code = s(f, "code"), k = mobile + "|user-sms-register";
        if (!mobile.matches("1\\d{10}")) throw new E(-17, "请输入正确的手机号码");
        if (users.containsKey(mobile)) throw new E(-17, "该手机号已注册");
        checkPw(-17, s(f, "password"), mobile);
        if (code.isEmpty() || !(code.equals(sms.get(k)) || code.equals(tickets.get(mobile)))) throw new E(-17, "验证码错误");
        sms.remove(k); tickets.remove(mobile);
        U u = new U(); u.id = "" + (10000 + ++seq); u.mobile = mobile; u.pw = s(f, "password"); u.channel = s(f, "channel");
        u.online = REG_ONLINE; u.end = now() + TRIAL_MIN * 60L; users.put(mobile, u);
        return info(u, session(u, false));
    }

    static void checkPw(int code, String pw, String mobile) {
        if (pw.length() < 6 || pw.length() > 20) throw new E(code, "密码须为6-20位");
        if (pw.equals(mobile)) throw new E(code, "密码不能与手机号相同");
    }

    static Object sendSms(String mobile, String scene) {
        boolean known = users.containsKey(mobile);
        if (scene.equals("user-sms-register")) { if (known) throw new E(-1, "该手机号已注册"); }
        else if (scene.equals("user-sms-reset-password")) { if (!known) throw new E(-1, "该手机号未注册"); }
        else throw new E(-1, "短信场景错误");
        String c = digits(6);
        sms.put(mobile + "|" + scene, c); lastSms.put(mobile, c);
        System.out.println("SMS " + mobile + " " + scene + " " + c);
        return true;
    }

    static String session(U u, boolean clear) {
        if (clear) for (Iterator<Map.Entry<String, String>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            if (e.getValue().equals(u.mobile)) { ended.add(e.getKey()); it.remove(); }
        }
        if (clear) u.slots.values().removeIf(sl -> ended.contains(sl.token));
        String t = hex(16); sessions.put(t, u.mobile); return t;
    }

    static Map<String, Object> info(U u, String token) {
        boolean live = u.end > now();
        return m("id", u.id, "mobile", u.mobile, "token", token, "code", "", "online", "" + u.online, "endTime", "" + u.end,
                "coin", "" + u.coin, "isExpired", live ? "0" : "1", "status", "0", "moneygroupid", u.group, "certStatus", u.cert,
                "certName", u.certName, "sfz", u.sfz, "inviteUrl", base + "pages/invite?id=" + u.id, "countrycode", "+86");
    }

    static List<Object> packages(Object[][] t) {
        List<Object> l = new ArrayList<>();
        for (Object[] c : t) l.add(m("id", c[0], "packageName", c[1], "duration", "" + c[2], "coin", "" + c[3], "discount", c[4]));
        return l;
    }

    static Object[] combo(String id) {
        for (Object[] c : COMBOS) if (c[0].equals(id)) return c;
        throw new E(-1, "套餐不存在");
    }

    static int num(String v) {
        try { int n = Integer.parseInt(v); if (n >= 1) return n; } catch (RuntimeException ignored) { }
        throw new E(-1, "数量错误");
    }

    /** New {endTime, online} after buying package c for n devices (renew = extend, else add devices to the running plan). */
    static long[] plan(U u, Object[] c, int n, boolean renew) {
        long now = now(), dur = (long) c[2];
        if (u.end <= now) return new long[]{now + dur, n};
        if (!renew) return new long[]{u.end, u.online + n};
        if (n < u.online) throw new E(-1, "当前套餐未到期，不能降低连接数");
        return new long[]{u.end + dur, n};
    }

    static void apply(U u, Object[] c, long[] r) { u.end = r[0]; u.online = (int) r[1]; u.group = (String) c[5]; }

    static Object coinBuy(U u, String token, Map<String, String> f, boolean renew) {
        Object[] c = combo(s(f, "comboId")); int n = num(f.get("num"));
        long[] r = plan(u, c, n, renew); long cost = (long) c[3] * n;
        if (u.coin < cost) throw new E(-1, "金币余额不足");
        u.coin -= cost; apply(u, c, r);
        order(u, c[1] + " × " + n, cost, n, "coin").paid = true;
        return info(u, token);
    }

    static String channel(Map<String, String> f) {
        String ch = s(f, "channel");
        if (!ch.equals("alipay") && !ch.equals("wxpay")) throw new E(-1, "不支持的支付方式");
        return ch;
    }

    static Order order(U u, String body, long coin, int n, String channel) {
        Order o = new Order(); o.time = now(); o.id = o.time + String.format("%04d", ++seq % 10000); o.mobile = u.mobile;
        o.body = body; o.coin = coin; o.num = n; o.channel = channel; orders.put(o.id, o);
        return o;
    }

    static Object pay(Order o, boolean qr) {
        String amount = String.format("%d.%02d", o.coin / 100, o.coin % 100), nonce = hex(8), ts = "" + now();
        String info = "out_trade_no=" + o.id + "&total_amount=" + amount + "&subject=" + o.body + "&channel=" + o.channel;
        return m("orderId", o.id, "result", qr ? base + "pages/pay/" + o.id : info, "wxpay", m("appId", "standin-app", "partnerId", "standin",
                "prepayId", "prepay_" + o.id, "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", ts,
                "sign", md5(o.id + nonce + ts).toUpperCase()));
    }

    static int load(Node n) {
        int c = 0;
        for (U u : users.values()) for (Slot sl : u.slots.values()) if (sl.node == n) c++;
        return c;
    }

    static List<Object> areas() {
        List<Object> l = new ArrayList<>();
        for (Object[] ar : AREAS) {
            List<Object> son = new ArrayList<>(); int total = 0;
            for (Node n : nodes) if (n.name.startsWith(ar[0] + "#")) {
                int c = load(n); total += c;
                son.add(m("id", "" + n.id, "nodeName", n.name, "count", "" + c, "newAdd", now() - n.added < 7 * 86400 ? "1" : "0"));
            }
            l.add(m("area", ar[0], "nodeName", ar[0], "prower", "" + son.size(), "son", son, "count", total));
        }
        return l;
    }

    static Object node(U u, String token, Map<String, String> f, boolean sw) {
        if (!"1".equals(u.cert)) {
            if (u.pendingCert != null) throw new E(1004003007, "实名认证尚未完成，请先完成认证");
            throw new E(-27, "请先完成实名认证");
        }
        if (u.end <= now()) throw new E(-4, "会员已到期，请续费");
        String mac = s(f, "macName"), id = s(f, "id");
        if (mac.isEmpty()) throw new E(-1, "设备标识为空");
        Slot sl = u.slots.get(mac);
        if (sl == null && u.slots.size() >= u.online) throw new E(-5, "在线设备已达上限（" + u.online + "台）");
        Set<String> want = new HashSet<>();
        for (String w : s(f, "nodeName").split(",")) if (!w.trim().isEmpty()) want.add(w.trim());
        List<Node> cand = new ArrayList<>();
        for (Node n : nodes)
            if ((want.isEmpty() || want.contains(n.name)) && (id.isEmpty() || id.equals("-1") || id.equals("" + n.id))) cand.add(n);
        if (sw && sl != null && cand.size() > 1) cand.remove(sl.node);
        if (cand.isEmpty()) throw new E(-1, "线路不存在");
        cand.sort(Comparator.comparingInt(Backend::load));
        if (sl == null) { sl = new Slot(); u.slots.put(mac, sl); }
        sl.node = cand.get(0); sl.pw = hex(16); sl.token = token; sl.time = now();
        Node n = sl.node;
        String content = G.toJson(m("protocol", "vmess", "address", n.ip, "port", n.port, "id", sl.pw, "security", "auto", "network", "tcp"));
        return m("nodeName", n.name, "ip", n.ip, "port", "" + n.port, "content", content, "password", sl.pw, "connectTime", "" + sl.time);
    }

    // ---- pages and files the URLs above point at
    static byte[][] file(String p, String q) {
        String html = null;
        switch (p) {
            case "files/client_conf.json": return r("application/json", G.toJson(m("log", m("loglevel", "warning"),
                    "inbounds", List.of(m("tag", "socks", "port", 10808, "protocol", "socks", "settings", m("udp", true))),
                    "outbounds", List.of(m("tag", "proxy", "protocol", "vmess", "settings", m("vnext", List.of())),
                            m("tag", "direct", "protocol", "freedom")), "routing", m("domainStrategy", "IPIfNonMatch", "rules", List.of()))));
            case "files/servers_list.json": return r("application/json", G.toJson(areas()));
            case "files/qr.png": return new byte[][]{"image/png".getBytes(), png(pattern(md5(base)))};
            case "pages/services": html = page("用户协议", "使用本服务即表示同意本协议。"); break;
            case "pages/privacy": html = page("隐私政策", "我们仅收集提供服务所需的手机号与设备标识。"); break;
            case "pages/about": html = page("关于我们", "版本 " + VER); break;
            case "pages/help": html = page("使用帮助", "选择线路后点击连接。"); break;
            case "pages/purchase": html = page("会员服务协议", "套餐按购买时长与设备数计费。"); break;
            case "pages/promotion": {
                String t = q.startsWith("token=") ? q.substring(6) : ""; U u = sessions.containsKey(t) ? users.get(sessions.get(t)) : null;
                html = page("推广", u == null ? "请先登录" : "邀请链接：" + base + "pages/invite?id=" + u.id); break;
            }
            case "pages/invite": html = page("邀请注册", "注册即送" + TRIAL_MIN + "分钟"); break;
        }
        if (p.startsWith("pages/pay/")) { Order o = orders.get(p.substring(10)); if (o != null) html = page("订单 " + o.id, o.body + (o.paid ? " 已支付" : " 未支付")); }
        if (p.startsWith("pages/cert/")) { Cert c = certs.get(p.substring(11)); if (c != null) html = page("实名认证", c.passed ? "认证已通过" : "认证进行中"); }
        if (p.startsWith("files/android/") && p.endsWith(".apk")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) { z.putNextEntry(new ZipEntry("AndroidManifest.xml")); z.write(VER.getBytes()); }
            catch (java.io.IOException e) { throw new RuntimeException(e); }
            return new byte[][]{"application/vnd.android.package-archive".getBytes(), b.toByteArray()};
        }
        return html == null ? null : r("text/html;charset=UTF-8", html);
    }

    static String page(String t, String b) { return "<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t + "</h3><p>" + b + "</p></body></html>"; }

    static byte[][] r(String type, String s) { return new byte[][]{type.getBytes(), s.getBytes(StandardCharsets.UTF_8)}; }

    static BufferedImage pattern(String hex) {
        BufferedImage im = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) for (int x = 0; x < 160; x++) {
            int bit = (y / 20) * 8 + x / 20;
            im.setRGB(x, y, (Character.digit(hex.charAt(bit / 4), 16) >> (bit % 4) & 1) == 1 ? 0 : 0xFFFFFF);
        }
        return im;
    }

    static final int[] SEG = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    static final int[][] BAR = {{2, 0, 16, 3}, {17, 2, 3, 16}, {17, 18, 3, 16}, {2, 33, 16, 3}, {0, 18, 3, 16}, {0, 2, 3, 16}, {2, 16, 16, 3}};

    static BufferedImage captcha(String code) {
        BufferedImage im = new BufferedImage(30 * code.length() + 10, 46, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = im.createGraphics();
        g.setColor(java.awt.Color.WHITE); g.fillRect(0, 0, im.getWidth(), 46); g.setColor(java.awt.Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) for (int s = 0; s < 7; s++)
            if ((SEG[code.charAt(i) - '0'] >> s & 1) == 1) g.fillRect(8 + 30 * i + BAR[s][0], 5 + BAR[s][1], BAR[s][2], BAR[s][3]);
        g.dispose();
        return im;
    }

    static byte[] png(BufferedImage im) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try { ImageIO.write(im, "png", b); } catch (java.io.IOException e) { throw new RuntimeException(e); }
        return b.toByteArray();
    }

    // ---- helpers
    static long now() { return System.currentTimeMillis() / 1000; }

    static String s(Map<String, String> f, String k) { String v = f.get(k); return v == null ? "" : v; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String hex(int n) { byte[] b = new byte[n]; RND.nextBytes(b); return hex(b); }

    static String hex(byte[] b) { StringBuilder sb = new StringBuilder(); for (byte x : b) sb.append(String.format("%02x", x)); return sb.toString(); }

    static String digits(int n) { StringBuilder sb = new StringBuilder(); for (int i = 0; i < n; i++) sb.append(RND.nextInt(10)); return sb.toString(); }

    static String md5(String s) {
        try { return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))); }
        catch (java.security.NoSuchAlgorithmException e) { throw new RuntimeException(e); }
    }
}
