/*
 * Serves the app's HTTP calls from memory. handle merges the query string and the body into one
 * flat parameter map; the body may be a form or multipart, and multipart file parts are kept only
 * by name and size. It answers /images/ paths with a small PNG and maps every other path to an
 * ApiService method name. answer then switches on that name while holding the server's lock,
 * reading and changing the users, piles, orders and recharges they all share. The test hooks lock
 * the same object and call answer directly, so the state they set is what HTTP clients see. Every
 * reply is HTTP 200 JSON: success is status 200 with data, failure another status with msg.
 */
package com.dratavex.chargingpile.server;

import com.dratavex.chargingpile.api.ApiService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the charging backend (a server that commands the piles), for the WeChat OAuth sign-in
 * service and for the Allinpay billing service. It is not the real backend: it keeps its state in memory,
 * reads its stations and piles from piles.json beside it, and answers every ApiService call from the request
 * and that state. It listens on the port of the app's base_url setting (res/values/config.xml) and learns
 * each call's path from ApiService's own Retrofit annotations. Started in-process by StartApp and the tests.
 */
public class StandInServer {

    private static final Gson GSON = new Gson();
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final Map<String, String> routes = new HashMap<>();
    private final JsonObject data;
    private final Random random = new Random();

    /** phone -> last code sent */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> usersByUid = new LinkedHashMap<>();
    private final Map<String, Pile> piles = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Recharge> recharges = new LinkedHashMap<>();
    /** WeChat access token -> unionid */
    private final Map<String, String> wechatTokens = new HashMap<>();
    /** every upload, with its fields and the names of its files */
    public final List<Map<String, String>> uploads = new ArrayList<>();
    /** seconds the server's clock runs behind the phone's (syncTime) */
    private long clockBehind;
    /** the merchant key Allinpay checks the app's signs with (string resource allinpay_key) */
    private String allinpayKey;
    /** the app's WeChat app id (string resource wx_app_id), which WeChat pay answers with */
    private String wxAppId;
    /** the app's base_url: this server's address */
    private final URI baseUrl;

    static class User {
        String uid, tel, unionid = "";
        double balance;
        boolean unread = true;
        final List<JsonObject> balanceRecords = new ArrayList<>();
        final List<JsonObject> rechargeRecords = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
    }

    static class Pile {
        JsonObject station;
        String no;
        final List<String> ports = new ArrayList<>();
        /** order requests still to be answered 1099 (the backend is still reaching the pile) */
        int unreachable;
    }

    static class Order {
        int oid;
        String ono, uid, dno;
        int port, otype;
        double money;
        long start, end;
        /** minutes bought; 0 for an unlimited charge */
        double minutes;
        int status = 1;
    }

    static class Recharge {
        String orderNo, uid, trxid, payType, status = "2008";
        double money, gift;
        boolean credited;
    }

    private StandInServer(URI baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        try (InputStream in = StandInServer.class.getResourceAsStream("piles.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("stations")) {
            Pile pile = new Pile();
            pile.station = e.getAsJsonObject();
            pile.no = pile.station.get("no").getAsString();
            for (JsonElement p : pile.station.getAsJsonArray("ports")) pile.ports.add(p.getAsString());
            piles.put(pile.no, pile);
        }
        for (Method m : ApiService.class.getDeclaredMethods()) {
            for (Annotation a : m.getAnnotations()) {
                if (!a.annotationType().getName().startsWith("retrofit2.http.")) continue;
                try {
                    Object path = a.annotationType().getMethod("value").invoke(a);
                    if (path instanceof String && !((String) path).isEmpty()) {
                        routes.put("/" + ((String) path).replaceFirst("^/", ""), m.getName());
                    }
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress(baseUrl.getHost(), baseUrl.getPort()), 0);
        http.createContext("/", this::handle);
    }

    /** Starts the server on the port of the app's base_url setting. */
    public static StandInServer start() throws IOException {
        String config = new String(Files.readAllBytes(new File("src/main/res/values/config.xml").toPath()),
                StandardCharsets.UTF_8);
        String baseUrl = setting(config, "base_url");
        if (baseUrl.isEmpty()) throw new IllegalStateException("base_url not set");
        StandInServer server = new StandInServer(URI.create(baseUrl));
        server.allinpayKey = setting(config, "allinpay_key");
        server.wxAppId = setting(config, "wx_app_id");
        server.http.start();
        return server;
    }

    private static String setting(String config, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*>([^<]*)<").matcher(config);
        return m.find() ? m.group(1).trim() : "";
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests: the last verification code sent to a phone (what the SMS would carry). */
    public synchronized String lastCodeSentTo(String phone) {
        return codes.get(phone);
    }

    /** For tests: signs a phone in as the app does (code sent, then checked), and gives its uid. */
    public synchronized String signIn(String phone) {
        Map<String, String> p = new HashMap<>();
        p.put("phone", phone);
        answer("sendVerifyCode", p, new ArrayList<String>());
        p.put("code", codes.get(phone));
        return answer("loginAlternate", p, new ArrayList<String>()).getAsJsonObject()
                .getAsJsonObject("data").get("uid").getAsString();
    }

    /** For tests: sets the balance the backend holds for a user. */
    public synchronized void setBalance(String uid, double balance) {
        usersByUid.get(uid).balance = balance;
    }

    /** For tests: marks an Allinpay order paid, which credits its amount and gift to the balance. */
    public synchronized void markAllinpayPaid(String reqsn) {
        Recharge r = recharges.get(reqsn);
        if (r == null) throw new IllegalArgumentException("no Allinpay order " + reqsn);
        r.status = "0000";
        credit(r);
    }

    /** For tests: Allinpay answers this trade status (not paid) for an order, e.g. 3008 余额不足 or 3088 未支付. */
    public synchronized void setAllinpayStatus(String reqsn, String trxstatus) {
        recharges.get(reqsn).status = trxstatus;
    }

    /** For tests: answers a call in-process as if a client had made it (state another flow would make). */
    public synchronized JsonElement call(String method, Map<String, String> params) {
        return answer(method, params, new ArrayList<String>());
    }

    /** For tests: the backend offers no recharge amounts. */
    public synchronized void clearRechargeOptions() {
        data.add("recharge", new JsonArray());
    }

    /** For tests: the server's clock runs this many seconds behind the phone's. */
    public synchronized void setClockBehind(long seconds) {
        clockBehind = seconds;
    }

    /** For tests: the backend sends a user a message (a page with its share data), newest first. */
    public synchronized void postMessage(String uid, String title, String link) {
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty("picture", "");
        m.addProperty("link", link);
        m.addProperty("share_title", title);
        m.addProperty("share_desc", "扫码即充");
        m.addProperty("share_link", link);
        usersByUid.get(uid).messages.add(0, m);
        usersByUid.get(uid).unread = true;
    }

    /** For tests: the backend reaches the pile only after this many more order requests (answered 1099). */
    public synchronized void setPileUnreachable(String dno, int requests) {
        piles.get(dno).unreachable = requests;
    }

    /** For tests: the balance the backend holds for a phone. */
    public synchronized double balanceOf(String phone) {
        for (User u : usersByUid.values()) if (phone.equals(u.tel)) return u.balance;
        throw new IllegalArgumentException("no user " + phone);
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        List<String> files = new ArrayList<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type, params, files);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        if (path.startsWith("/images/")) {
            // pictures the answers link to (the recharge promotion): a small solid PNG
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream os = ex.getResponseBody()) {
                os.write(png.toByteArray());
            }
            return;
        }
        String method = routes.get(path);
        JsonElement answer;
        synchronized (this) {
            answer = method == null ? fail(404, "no such call: " + path) : answer(method, params, files);
        }
        System.out.println("[stand-in server] " + path + " " + params + " -> " + answer);
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement answer(String method, Map<String, String> p, List<String> files) {
        User user = usersByUid.get(p.get("uid"));
        switch (method) {
            case "syncTime": {
                JsonObject o = new JsonObject();
                o.addProperty("status", 200);
                o.addProperty("success", true);
                o.addProperty("time", System.currentTimeMillis() / 1000 - clockBehind);
                return o;
            }
            case "sendVerifyCode": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) return fail(1002, "手机号码格式不正确");
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.put(phone, code);
                // The code is only printed here; the backend sends it by SMS.
                System.out.println("[stand-in server] SMS to " + phone + ": 您的验证码是 " + code);
                return ok(null);
            }
            case "loginAlternate": {
                String phone = p.get("phone");
                String code = codes.get(phone);
                if (code == null || !code.equals(p.get("code"))) return fail(1003, "验证码错误");
                codes.remove(phone);
                User u = userByTel(phone);
                if (u == null) {
                    u = new User();
                    u.uid = String.valueOf(1000 + usersByUid.size() + 1);
                    u.tel = phone;
                    JsonObject welcome = new JsonObject();
                    welcome.addProperty("title", "欢迎使用充电服务");
                    welcome.addProperty("picture", "");
                    welcome.addProperty("link", "https://web.example/html/welcome");
                    welcome.addProperty("share_title", "充电服务");
                    welcome.addProperty("share_desc", "扫码即充");
                    welcome.addProperty("share_link", "https://web.example/html/welcome");
                    u.messages.add(welcome);
                    usersByUid.put(u.uid, u);
                }
                String openId = p.get("openId");
                if (openId != null && !openId.isEmpty()) u.unionid = openId;
                return ok(loginInfo(u));
            }
            case "login": {
                String openId = p.get("openId");
                for (User u : usersByUid.values()) {
                    if (openId != null && !openId.isEmpty() && openId.equals(u.unionid)) return ok(loginInfo(u));
                }
                return fail(1031, "请绑定手机号");
            }
            case "getWechatAccessToken": {
                JsonObject o = new JsonObject();
                String code = p.get("code");
                if (code == null || code.isEmpty()) {
                    o.addProperty("errcode", 40029);
                    o.addProperty("errmsg", "invalid code");
                    return o;
                }
                // Any non-empty code is taken, as often as it is sent, and appid and secret are
                // not checked. The same code always gives the same unionid. WeChat takes each code
                // once, only for the app it was issued to, and answers 40029 otherwise.
                String token = "token_" + Integer.toHexString(code.hashCode()) + "_" + random.nextInt(1000);
                wechatTokens.put(token, "union_" + code);
                o.addProperty("access_token", token);
                // The token is never expired or dropped from wechatTokens, although the answer
                // says 7200 seconds as WeChat does.
                o.addProperty("expires_in", 7200);
                o.addProperty("refresh_token", "refresh_" + token);
                o.addProperty("openid", "open_" + code);
                o.addProperty("scope", "snsapi_userinfo");
                o.addProperty("unionid", "union_" + code);
                return o;
            }
            case "getWechatUserInfo": {
                JsonObject o = new JsonObject();
                String unionid = wechatTokens.get(p.get("access_token"));
                if (unionid == null) {
                    o.addProperty("errcode", 40001);
                    o.addProperty("errmsg", "invalid credential");
                    return o;
                }
                // Only openid and unionid are answered, and openid is echoed from the request;
                // WeChat's user info also carries nickname, headimgurl and other profile fields.
                o.addProperty("openid", p.get("openid"));
                o.addProperty("unionid", unionid);
                return o;
            }
            case "loadHomeData":
                return ok(homeData(user, p));
            case "setMessageRead":
                if (user != null) user.unread = false;
                return ok(null);
            case "getMessageList": {
                JsonObject o = page(user == null ? new ArrayList<JsonObject>() : user.messages, p);
                // ono: the last order's number, "" when there is none
                o.addProperty("ono", "");
                if (user == null) return ok(o);
                Order last = lastOrder(user);
                if (last != null) {
                    o.addProperty("ono", last.ono);
                    o.addProperty("message", "您最近的充电订单 " + last.ono);
                    o.addProperty("time", TIME.format(new Date(last.start)));
                }
                return ok(o);
            }
            case "getPerOrderDetails":
                return pileDetails(user, p.get("uri"));
            case "payBalanceOrder":
                return payBalance(user, p);
            case "getChargingDetails": {
                Order o = orderByNo(p.get("ono"));
                return o == null ? fail(1004, "订单不存在") : ok(orderDetails(o));
            }
            case "stopCharging":
            case "cancelOrder": {
                Order o = orderOf(user, p.get("oid"));
                if (o == null) return fail(1004, "订单不存在");
                if (o.status != 1) return fail(1005, "订单已结束");
                long now = System.currentTimeMillis();
                if (method.equals("cancelOrder")) {
                    if (now - o.start > 2 * 60 * 1000) return fail(1006, "已超过取消时间");
                    user.balance += o.money;
                    record(user.balanceRecords, "取消订单退款", o.money, true);
                    o.money = 0;
                }
                o.end = now;
                o.status = 2;
                piles.get(o.dno).ports.set(o.port - 1, "1");
                return ok(null);
            }
            case "getDelayChargeTimeDetail": {
                Order o = ongoing(user);
                if (o == null) return fail(1004, "没有正在充电的订单");
                JsonObject d = orderDetails(o);
                d.addProperty("money", money(user.balance));
                return ok(d);
            }
            case "renewDelayChargeTime": {
                Order o = orderOf(user, p.get("oid"));
                if (o == null || o.status != 1) return fail(1004, "没有正在充电的订单");
                if (o.otype != 1) return fail(1007, "不限时订单无需续时");
                double minutes = parse(p.get("time"));
                JsonObject s = pileJson(piles.get(o.dno), o.port);
                double cost = cost(s, minutes);
                if (cost > user.balance + 1e-9) return fail(1008, "余额不足");
                user.balance -= cost;
                o.money += cost;
                o.minutes += minutes;
                o.end = o.start + (long) (o.minutes * 60_000);
                record(user.balanceRecords, "续时充电", cost, false);
                JsonObject r = new JsonObject();
                r.addProperty("time", remainingSeconds(o));
                return ok(r);
            }
            case "getLastOrderDetail": {
                Order o = user == null ? null : lastOrder(user);
                if (o == null) return fail(1004, "没有订单");
                return ok(orderDetails(o));
            }
            case "getBalanceRecords":
                return user == null ? fail(1010, "请先登录") : ok(page(user.balanceRecords, p));
            case "getRechargeRecords":
                return user == null ? fail(1010, "请先登录") : ok(page(user.rechargeRecords, p));
            case "getChargingRecords": {
                if (user == null) return fail(1010, "请先登录");
                List<JsonObject> list = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (orders.get(i).uid.equals(user.uid)) list.add(chargingRecord(orders.get(i)));
                }
                return ok(page(list, p));
            }
            case "getUserCenterData": {
                if (user == null) return fail(1010, "请先登录");
                JsonObject o = new JsonObject();
                o.addProperty("money", money(user.balance));
                o.addProperty("phone", user.tel);
                return ok(o);
            }
            case "getRechargeList":
                return ok(data.getAsJsonArray("recharge"));
            case "createRechargeOrder": {
                if (user == null) return fail(1010, "请先登录");
                JsonObject item = null;
                for (JsonElement e : data.getAsJsonArray("recharge")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(p.get("discountId"))) item = e.getAsJsonObject();
                }
                if (item == null) return fail(1011, "充值金额不存在");
                Recharge r = new Recharge();
                r.orderNo = "R" + System.currentTimeMillis() + recharges.size();
                r.uid = user.uid;
                r.money = item.get("money").getAsDouble();
                String gift = item.get("discount").getAsString();
                r.gift = gift.isEmpty() ? 0 : Double.parseDouble(gift);
                recharges.put(r.orderNo, r);
                r.payType = p.get("payType");
                JsonObject o = new JsonObject();
                o.addProperty("orderNo", r.orderNo);
                o.addProperty("orderId", String.valueOf(recharges.size()));
                o.addProperty("fee", String.valueOf(Math.round(r.money * 100)));
                o.addProperty("time", TIME.format(new Date()));
                return ok(o);
            }
            case "payByAllinpay": {
                Recharge r = recharges.get(p.get("reqsn"));
                if (r == null) return fail(1012, "订单不存在");
                JsonObject o = new JsonObject();
                o.addProperty("status", 200);
                if (!allinpaySigned(p, "cusid", "appid", "version", "trxamt", "reqsn", "paytype", "randomstr",
                        "body", "remark", "validtime", "notify_url")) {
                    o.addProperty("retcode", "FAIL");
                    o.addProperty("retmsg", "签名错误");
                    return o;
                }
                r.trxid = "T" + System.currentTimeMillis();
                // The answer is unsigned and lacks cusid, appid and trxstatus, where Allinpay
                // signs its answers with the merchant key. The payinfo below is also the same for
                // every paytype, where Allinpay's depends on it.
                o.addProperty("retcode", "SUCCESS");
                // paytype A01 (Alipay QR pay): payinfo is the QR code's link
                o.addProperty("payinfo", "https://qr.alipay.com/" + r.orderNo);
                o.addProperty("trxid", r.trxid);
                o.addProperty("reqsn", r.orderNo);
                o.addProperty("randomstr", p.get("randomstr"));
                return o;
            }
            case "queryAllinpayOrder": {
                Recharge r = recharges.get(p.get("reqsn"));
                JsonObject o = new JsonObject();
                o.addProperty("status", 200);
                if (r == null) {
                    o.addProperty("retcode", "FAIL");
                    return o;
                }
                // An order is found even when payByAllinpay was never called for it, and its trxid
                // is then null. No sign is checked on this query. Allinpay knows only the trades
                // it was sent and checks the sign of every request.
                o.addProperty("retcode", "SUCCESS");
                o.addProperty("reqsn", r.orderNo);
                o.addProperty("trxid", r.trxid);
                o.addProperty("trxstatus", r.status);
                return o;
            }
            case "requestWechatPay": {
                Recharge r = recharges.get(p.get("orderNo"));
                if (r == null) return fail(1012, "订单不存在");
                JsonObject o = new JsonObject();
                o.addProperty("appId", wxAppId);
                o.addProperty("partnerId", "1900000000");
                o.addProperty("prepayId", "wx" + r.orderNo);
                o.addProperty("packageValue", "Sign=WXPay");
                o.addProperty("nonceStr", Integer.toHexString(random.nextInt()));
                o.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                // partnerId is fixed, and prepayId and sign are made from the order number. WeChat
                // Pay issues the prepay id from its unified order, and its sign covers appId,
                // partnerId, prepayId, package, nonceStr and timeStamp with the merchant key.
                o.addProperty("sign", Integer.toHexString(r.orderNo.hashCode()).toUpperCase());
                return ok(o);
            }
            case "getRechargeActivityInfo": {
                JsonObject o = new JsonObject();
                JsonObject promotion = data.getAsJsonObject("promotion").deepCopy();
                String image = promotion.get("image").getAsString();
                if (image.startsWith("/")) {
                    promotion.addProperty("image", baseUrl.resolve(image).toString());
                }
                o.add("activity", promotion);
                return ok(o);
            }
            case "uploadFeedbackImages":
            case "uploadFeedback": {
                if (user == null) return fail(1010, "请先登录");
                Map<String, String> kept = new LinkedHashMap<>(p);
                kept.put("files", String.join(",", files));
                uploads.add(kept);
                return ok(null);
            }
            default:
                return fail(404, "not served: " + method);
        }
    }

    // ---------------------------------------------------------------------------------------------

    private JsonObject homeData(User user, Map<String, String> p) {
        double lat = parse(p.get("lat")), lng = parse(p.get("lng"));
        int type = (int) parse(p.get("type"));
        JsonArray list = new JsonArray();
        for (Pile pile : piles.values()) {
            JsonObject s = pile.station;
            if (type != 0 && s.get("type").getAsInt() != type) continue;
            double km = distanceKm(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble());
            if (km > 20) continue;
            JsonObject d = pileSummary(pile);
            d.addProperty("distance", String.format("%.1fkm", km));
            list.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("device_list", list);
        o.addProperty("have_unread", user != null && user.unread ? "1" : "0");
        // a signed-in user who has never charged is offered the newcomer activity
        boolean newcomer = user != null && lastOrder(user) == null;
        o.addProperty("newcomer_activity", newcomer ? 1 : 0);
        if (newcomer) o.add("newcomer_activity_detail", data.getAsJsonObject("newcomer"));
        o.add("activity", data.getAsJsonObject("advert"));
        Order ongoing = ongoing(user);
        JsonObject g = new JsonObject();
        g.addProperty("order_no", "");
        if (ongoing != null) {
            g.addProperty("order_no", ongoing.ono);
            g.addProperty("time", ongoing.otype == 1 ? remainingSeconds(ongoing)
                    : (System.currentTimeMillis() - ongoing.start) / 1000);
            g.addProperty("type", 1);
            g.addProperty("our", piles.get(ongoing.dno).station.get("online_port").getAsInt());
            g.addProperty("device_name", pileName(ongoing.dno));
        }
        o.add("ongoing", g);
        return o;
    }

    private JsonObject pileSummary(Pile pile) {
        JsonObject s = pile.station;
        JsonObject d = new JsonObject();
        int free = 0;
        for (String port : pile.ports) if ("1".equals(port)) free++;
        d.addProperty("id", Integer.parseInt(pile.no));
        d.addProperty("no", pile.no);
        d.addProperty("name", s.get("name").getAsString());
        d.addProperty("address", s.get("address").getAsString());
        d.addProperty("lat", s.get("lat").getAsString());
        d.addProperty("lng", s.get("lng").getAsString());
        d.addProperty("type", s.get("type").getAsInt() == 2 ? "快充" : "慢充");
        d.addProperty("type_value", s.get("type").getAsInt());
        d.addProperty("online_port", s.get("online_port").getAsInt());
        d.addProperty("port", pile.ports.size());
        d.addProperty("free_port", free);
        boolean online = s.get("online").getAsBoolean();
        d.addProperty("offline", online ? "在线" : "离线");
        d.addProperty("offline_value", online ? 0 : 1);
        d.addProperty("price", money(s.get("price").getAsDouble()));
        d.addProperty("price_time", s.get("price_time").getAsInt());
        d.addProperty("can_use", online && free > 0 ? 1 : 0);
        return d;
    }

    private JsonObject pileJson(Pile pile, int port) {
        JsonObject s = pile.station;
        JsonObject d = new JsonObject();
        d.addProperty("did", Integer.parseInt(pile.no));
        d.addProperty("dno", pile.no);
        d.addProperty("dname", s.get("name").getAsString());
        d.addProperty("type", s.get("type").getAsInt());
        d.addProperty("online_port", s.get("online_port").getAsInt());
        d.addProperty("auto_stop", 1);
        d.addProperty("port", port);
        d.addProperty("price", s.get("price").getAsDouble());
        d.addProperty("price_time", s.get("price_time").getAsInt());
        return d;
    }

    /** uri is the scanned link (…?no=X&port=Y) or a typed number (X, or X-Y). */
    private JsonElement pileDetails(User user, String uri) {
        String no = null, port = "";
        if (uri != null) {
            Map<String, String> q = new HashMap<>();
            int mark = uri.indexOf('?');
            if (mark >= 0) {
                parseQuery(uri.substring(mark + 1), q);
                no = q.get("no");
                port = q.containsKey("port") ? q.get("port") : "";
            } else {
                String[] parts = uri.trim().split("-");
                no = parts[0];
                port = parts.length > 1 ? parts[1] : "";
            }
        }
        if (no == null || no.trim().isEmpty()) return fail(0, "设备编号不正确");
        Pile pile = piles.get(no);
        if (pile == null) return fail(1001, "该设备不存在");
        if (!pile.station.get("online").getAsBoolean()) return fail(1009, "设备离线，请换一台设备");
        JsonObject o = new JsonObject();
        int selected = 0;
        try {
            selected = Integer.parseInt(port);
        } catch (NumberFormatException ignored) {
        }
        if (selected < 1 || selected > pile.ports.size()) selected = 0;
        o.add("device", pileJson(pile, selected));
        JsonArray ports = new JsonArray();
        for (int i = 0; i < pile.ports.size(); i++) {
            JsonObject e = new JsonObject();
            e.addProperty("num", String.valueOf(i + 1));
            e.addProperty("status", pile.ports.get(i));
            ports.add(e);
        }
        o.add("ports", ports);
        o.addProperty("money", money(user == null ? 0 : user.balance));
        o.addProperty("selected_port", String.valueOf(selected));
        return ok(o);
    }

    private JsonElement payBalance(User user, Map<String, String> p) {
        if (user == null) return fail(1010, "请先登录");
        Pile pile = piles.get(p.get("dno"));
        if (pile == null) return fail(1001, "该设备不存在");
        int port = (int) parse(p.get("port"));
        // a single-socket pile has no socket to choose: the app sends 0
        if (port == 0 && pile.ports.size() == 1) port = 1;
        if (port < 1 || port > pile.ports.size()) return fail(1013, "请选择插座");
        if (!"1".equals(pile.ports.get(port - 1))) return fail(1014, "该插座正在使用");
        if (pile.unreachable > 0) {
            pile.unreachable--;
            return fail(1099, "正在连接设备，请稍候");
        }
        // time is in minutes (the app turns a single-socket pile's hours into minutes)
        double minutes = parse(p.get("time"));
        JsonObject s = pileJson(pile, port);
        double cost = minutes > 0 ? cost(s, minutes) : 0;
        if (cost > user.balance + 1e-9) return fail(1008, "余额不足");
        user.balance -= cost;
        Order o = new Order();
        o.oid = orders.size() + 1;
        o.ono = "C" + System.currentTimeMillis() + o.oid;
        o.uid = user.uid;
        o.dno = pile.no;
        o.port = port;
        o.minutes = minutes;
        o.otype = minutes > 0 ? 1 : 2;
        o.money = cost;
        o.start = System.currentTimeMillis();
        o.end = o.otype == 1 ? o.start + (long) (minutes * 60_000) : 0;
        orders.add(o);
        pile.ports.set(port - 1, "0");
        if (cost > 0) record(user.balanceRecords, "充电消费", cost, false);
        JsonObject r = new JsonObject();
        r.addProperty("order_id", String.valueOf(o.oid));
        r.addProperty("order_no", o.ono);
        return ok(r);
    }

    private JsonObject orderDetails(Order o) {
        refresh(o);
        JsonObject s = pileJson(piles.get(o.dno), o.port);
        JsonObject d = new JsonObject();
        d.addProperty("oid", o.oid);
        d.addProperty("ono", o.ono);
        d.addProperty("dno", o.dno);
        d.addProperty("dname", s.get("dname").getAsString());
        d.addProperty("port", o.port);
        d.addProperty("dtype", s.get("type").getAsInt());
        d.addProperty("otype", o.otype);
        // our: 1 on a pile with sockets to choose (its socket and rules are shown), 2 on a single-socket pile
        d.addProperty("our", s.get("online_port").getAsInt());
        d.addProperty("status", o.status);
        d.addProperty("price", money(s.get("price").getAsDouble()));
        d.addProperty("price_time", s.get("price_time").getAsInt());
        d.addProperty("money", money(o.money));
        d.addProperty("balance_money", money(o.money));
        long elapsed = ((o.status == 1 ? System.currentTimeMillis() : o.end) - o.start) / 1000;
        d.addProperty("long_unix", (long) (o.minutes * 60));
        d.addProperty("long", o.otype == 1 ? formatMinutes(o.minutes) : "不限时");
        d.addProperty("practical_long", formatMinutes(elapsed / 60.0));
        d.addProperty("time", o.status == 1 ? (o.otype == 1 ? remainingSeconds(o) : elapsed) : 0);
        d.addProperty("start_time", TIME.format(new Date(o.start)));
        d.addProperty("end_time", o.end == 0 ? "" : TIME.format(new Date(o.end)));
        return d;
    }

    private JsonObject chargingRecord(Order o) {
        JsonObject d = orderDetails(o);
        d.addProperty("no", o.ono);
        d.addProperty("status_value", o.status);
        d.addProperty("time", TIME.format(new Date(o.start)));
        return d;
    }

    /** A fixed-time order ends by itself when its time has run out. */
    private void refresh(Order o) {
        if (o.status == 1 && o.otype == 1 && System.currentTimeMillis() >= o.end) {
            o.status = 2;
            piles.get(o.dno).ports.set(o.port - 1, "1");
        }
    }

    private long remainingSeconds(Order o) {
        return Math.max(0, (o.end - System.currentTimeMillis()) / 1000);
    }

    private Order ongoing(User user) {
        if (user == null) return null;
        for (Order o : orders) {
            refresh(o);
            if (o.uid.equals(user.uid) && o.status == 1) return o;
        }
        return null;
    }

    private Order lastOrder(User user) {
        for (int i = orders.size() - 1; i >= 0; i--) if (orders.get(i).uid.equals(user.uid)) return orders.get(i);
        return null;
    }

    private Order orderByNo(String ono) {
        for (Order o : orders) if (o.ono.equals(ono) || String.valueOf(o.oid).equals(ono)) return o;
        return null;
    }

    private Order orderOf(User user, String oid) {
        if (user == null) return null;
        for (Order o : orders) if (String.valueOf(o.oid).equals(oid) && o.uid.equals(user.uid)) return o;
        return null;
    }

    private String pileName(String dno) {
        return piles.get(dno).station.get("name").getAsString();
    }

    /** price is per price_time, which is in hours on a single-socket pile and in minutes on the others */
    private static double cost(JsonObject pile, double minutes) {
        double time = pile.get("online_port").getAsInt() == 2 ? minutes / 60 : minutes;
        return time / pile.get("price_time").getAsInt() * pile.get("price").getAsDouble();
    }

    private void credit(Recharge r) {
        if (r.credited) return;
        r.credited = true;
        User u = usersByUid.get(r.uid);
        u.balance += r.money + r.gift;
        record(u.balanceRecords, "余额充值", r.money + r.gift, true);
        JsonObject rec = new JsonObject();
        rec.addProperty("money", money(r.money));
        rec.addProperty("present", money(r.gift));
        rec.addProperty("pay_type", "2".equals(r.payType) ? "微信支付" : "支付宝支付");
        rec.addProperty("time", TIME.format(new Date()));
        u.rechargeRecords.add(0, rec);
    }

    private static void record(List<JsonObject> records, String title, double amount, boolean income) {
        JsonObject rec = new JsonObject();
        rec.addProperty("type", title);
        rec.addProperty("money", money(amount));
        rec.addProperty("status", income ? 1 : 0);
        rec.addProperty("create_time", TIME.format(new Date()));
        records.add(0, rec);
    }

    private User userByTel(String tel) {
        for (User u : usersByUid.values()) if (u.tel.equals(tel)) return u;
        return null;
    }

    private static JsonObject loginInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("tel", u.tel);
        o.addProperty("openid", u.unionid);
        return o;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int page = Math.max(1, (int) parse(p.get("page")));
        int size = Math.max(1, (int) parse(p.getOrDefault("pageSize", "10")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("haveMore", page * size < all.size());
        return o;
    }

    /** Allinpay's check: MD5 (upper case) of the non-empty fields and key=merchant key, sorted, k=v joined by &. */
    private boolean allinpaySigned(Map<String, String> p, String... fields) {
        java.util.TreeMap<String, String> sorted = new java.util.TreeMap<>();
        // Only the named fields enter the sign text. Allinpay signs every non-empty field sent
        // except sign itself, so a request carrying another field fails here though Allinpay would
        // take it.
        for (String f : fields) if (p.get(f) != null && !p.get(f).isEmpty()) sorted.put(f, p.get(f));
        sorted.put("key", allinpayKey);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new java.math.BigInteger(1, md5)).equals(p.get("sign"));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("msg", "成功");
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String formatMinutes(double minutes) {
        int m = (int) Math.round(minutes);
        return m >= 60 ? (m / 60) + "小时" + (m % 60 > 0 ? (m % 60) + "分钟" : "") : m + "分钟";
    }

    private static double parse(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
    }

    /** Text parts go to params; file parts (with a filename) are kept by name and size. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, List<String> files) {
        String boundary = "--" + type.replaceFirst(".*boundary=", "").replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                files.add(file.group(1) + ":" + content.length());
            } else {
                params.put(name.group(1),
                        new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
