// A replacement of the app's web service (and of WeChat's OAuth endpoints), for running and
// testing here. State lives in memory, seeded from seed.json next to this class; every reply is
// computed from that state and the request. Nothing is ever paid: pay orders stay pending.
// Uploaded pictures are kept and served at {base}/img/<name>; any other name there is a
// placeholder PNG of one colour taken from the name.
package com.obleria.redpacket.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StubServer {
    static final String NS = "http://tempuri.org/", ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String SERVICE_PATH = "/lshWebService.asmx";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---- state; public so tests can read it (treat as read-only). Money is in cents. ----
    public static class User {
        public int id, sex, shares, expand;
        public long money;
        public String openid, unionid, nickname, headimg, province, city, country, area = "";
        public boolean wechatOnly; // a WeChat account that has not signed in to the service yet
    }

    public static class Area {
        public String id, name, holder;
        public long price, boughtPrice;
        public int shares, todayShares;
    }

    public static class Bag {
        public int id, type, range, number;
        public String owner, area, pwd = "", text = "", title = "", jump = "";
        public double lat, lng;
        public long total;
        public boolean pending; // sent but never paid: not on the map, not in lists
        public List<String> imgs = new ArrayList<>(), likes = new ArrayList<>();
        public List<Msg> msgs = new ArrayList<>();
        public List<Open> opens = new ArrayList<>();

        public long left() { return total - opens.stream().mapToLong(o -> o.money).sum(); }

        public int leftNumber() { return number - opens.size(); }

        public Open openBy(String openid) { return opens.stream().filter(o -> o.openid.equals(openid)).findFirst().orElse(null); }
    }

    public static class Msg {
        public int id;
        public String openid, text, time;
    }

    public static class Open {
        public int seq, shares = 1;
        public long money;
        public String openid;
    }

    /** kind "RedBag" (target = bag id) or "City" (target = area id). */
    public static class Order {
        public String prepayid, kind, openid, target;
        public long fee;
    }

    static class Seed {
        String appid, partnerid, payKey, todayPrice, versionName, versionUrl;
        int versionCode;
        List<String> chart;
        List<User> users;
        List<Area> areas;
        List<Bag> bags;
    }

    private HttpServer http;
    private String base;
    private Seed seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Area> areas = new LinkedHashMap<>();
    private final Map<Integer, Bag> bags = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, byte[]> pics = new HashMap<>(); // uploaded pictures by name
    private int nextUser, nextBag, nextMsg, nextOpen, nextOrder, nextPic;
    private volatile byte[] build; // the published build's file, served at versionUrl; none is seeded
    private final Map<String, Integer> calls = new HashMap<>();

    // ---- API for the start class and tests ----
    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
            s.load();
            s.http.createContext("/", s::exchange);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() { return base; }

    public String serviceUrl() { return base + SERVICE_PATH; }

    public void stop() { http.stop(0); }

    /** Plays the WeChat app: signs a seeded account in and returns a single-use OAuth code. */
    public synchronized String issueAuthCode(String openid) {
        if (!users.containsKey(openid)) throw new IllegalArgumentException("no WeChat account " + openid);
        String code = "code_" + UUID.randomUUID().toString().replace("-", "");
        codes.put(code, openid);
        return code;
    }

    public synchronized User user(String openid) { return users.get(openid); }

    /** How many times the service's method was called. */
    public synchronized int calls(String method) { return calls.getOrDefault(method, 0); }

    /** Publishes a new build: ANEdition offers it to older apps, and its download URL serves the file. */
    public synchronized void publishVersion(int code, String name, byte[] file) {
        seed.versionCode = code;
        seed.versionName = name;
        build = file;
    }

    public synchronized Bag bag(int id) { return bags.get(id); }

    public synchronized Area area(String id) { return areas.get(id); }

    public synchronized List<Order> pendingOrders() { return new ArrayList<>(orders); }

    private void load() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            seed = GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base), Seed.class);
        }
        for (User u : seed.users) users.put(u.openid, u);
        nextUser = seed.users.stream().mapToInt(u -> u.id).max().orElse(10000);
        for (Area a : seed.areas) areas.put(a.id, a);
        for (Bag b : seed.bags) {
            bags.put(b.id, b);
            nextBag = Math.max(nextBag, b.id);
            for (Msg m : b.msgs) m.id = ++nextMsg;
            for (Open o : b.opens) o.seq = ++nextOpen;
        }
    }

    // ---- HTTP: /sns/* is WeChat, SERVICE_PATH is the SOAP service ----
    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), raw = ex.getRequestURI().getRawQuery();
            if (path.startsWith("/sns/") && "GET".equals(ex.getRequestMethod())) {
                Map<String, String> q = new HashMap<>();
                for (String kv : raw == null ? new String[0] : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
                send(ex, 200, "application/json", GSON.toJson(wechat(path.substring(5), q)));
            } else if (build != null && seed.versionUrl.equals(base + path) && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "application/vnd.android.package-archive", build);
            } else if (path.startsWith("/img/") && "GET".equals(ex.getRequestMethod())) {
                byte[] b = picture(path.substring(5));
                send(ex, 200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromStream(
                        new ByteArrayInputStream(b)), "application/octet-stream"), b);
            } else if (path.equals(SERVICE_PATH) && "POST".equals(ex.getRequestMethod())) {
                soap(ex);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Answers a SOAP call; anything wrong with it (or an unknown method) becomes a SOAP Fault. */
    private void soap(HttpExchange ex) throws IOException {
        String reply;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element call = null;
            for (Element e : children(f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement())) {
                if (ENV.equals(e.getNamespaceURI()) && "Body".equals(e.getLocalName())) call = children(e).get(0);
            }
            if (call == null || !NS.equals(call.getNamespaceURI())) throw new IllegalArgumentException("No method of " + NS);
            String method = call.getLocalName(), action = ex.getRequestHeaders().getFirst("SOAPAction");
            if (action != null && !action.replace("\"", "").equals(NS + method)) {
                throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + action);
            }
            Map<String, String> p = new HashMap<>();
            for (Element e : children(call)) p.put(e.getLocalName(), e.getTextContent().trim());
            Map<String, Object> r = dispatch(method, p);
            if (r == null) throw new IllegalArgumentException("Unknown method " + method);
            reply = "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + esc(GSON.toJson(r))
                    + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            send(ex, 500, "text/xml", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + esc(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>"));
            return;
        }
        send(ex, 200, "text/xml", envelope(reply));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- WeChat OAuth (errors come as errcode/errmsg with HTTP 200, as WeChat does) ----
    private synchronized Map<String, Object> wechat(String api, Map<String, String> q) {
        if (api.equals("oauth2/access_token")) {
            if (!seed.appid.equals(q.get("appid"))) return map("errcode", 40013, "errmsg", "invalid appid");
            // A code is single-use here as it is with WeChat, but in this stub it never expires,
            // whereas WeChat's OAuth codes lapse after five minutes.
            String openid = codes.remove(String.valueOf(q.get("code")));
            if (openid == null || !"authorization_code".equals(q.get("grant_type"))) {
                return map("errcode", 40029, "errmsg", "invalid code");
            }
            String token = "at_" + UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, openid);
            // expires_in says 7200 seconds, but in this stub the token stays valid until the
            // server stops, unlike WeChat, where it stops working after that time.
            return map("access_token", token, "expires_in", 7200, "refresh_token", "rt_" + UUID.randomUUID(),
                    "openid", openid, "scope", "snsapi_userinfo", "unionid", users.get(openid).unionid);
        }
        if (api.equals("userinfo")) {
            String openid = tokens.get(String.valueOf(q.get("access_token")));
            if (openid == null) return map("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
            if (!openid.equals(q.get("openid"))) return map("errcode", 40003, "errmsg", "invalid openid");
            User u = users.get(openid);
            // The privilege list that WeChat's userinfo returns is left out in this stub, and any
            // lang parameter is ignored.
            return map("openid", u.openid, "nickname", u.nickname, "sex", u.sex, "province", u.province,
                    "city", u.city, "country", u.country, "headimgurl", u.headimg, "unionid", u.unionid);
        }
        // WeChat also serves oauth2/refresh_token, which turns the refresh_token into a new access
        // token, and auth; in this stub they and every other api get this error.
        return map("errcode", 40066, "errmsg", "invalid url");
    }

    // ---- the service's methods; null for an unknown one ----
    synchronized Map<String, Object> dispatch(String method, Map<String, String> p) {
        calls.merge(method, 1, Integer::sum);
        String openid = p.getOrDefault("Openid", "");
        User me = users.get(openid);
        if (me != null && me.wechatOnly) me = null;
        int page = Math.max(1, (int) num(p.get("page"), 1)), rows = Math.max(1, (int) num(p.get("rowcount"), 10));
        Bag bag = bags.get((int) num(p.get("RegBagId"), -1));
        if (bag != null && bag.pending) bag = null;
        Area area = areas.get(p.get("AreaId"));
        switch (method) {
            case "Login": return login(openid, p);
            case "ANEdition":
                return ok("IsDown", num(p.get("EditionNo"), 0) < seed.versionCode ? 1 : 0, "DownAddr", seed.versionUrl,
                        "ServerEdition", seed.versionName);
            case "GetChart": return ok("ToDayShares", seed.todayPrice, "Chart", String.join(",", seed.chart));
            case "GetRedBag": return getRedBag(openid, p);
            case "Currentcity": {
                if (area == null) return fail("该区域暂未开放");
                User h = area.holder == null ? null : users.get(area.holder);
                return ok("Money", yuan(area.price), "IsMaster", h == null ? 0 : 1, "NickName", h == null ? "" : h.nickname,
                        "HeadImg", h == null ? "" : h.headimg);
            }
            case "RedBagReceiveList": return receivers(bags.get((int) num(p.get("SumRegBagId"), -1)));
        }
        if (!method.matches("GetUser|GetRedBagDetail|OpenRegBag|RegBagMsg|RegBagLike|NewSendRedBag|SendRedBagList"
                + "|AlreadyRegBagList|Withdraw|CityOwnerList|NewBuyAcity|GetMessageList")) {
            return null;
        }
        if (me == null) return fail("用户不存在，请重新登录");
        if (method.matches("GetRedBagDetail|OpenRegBag|RegBagMsg|RegBagLike") && bag == null) return fail("红包不存在");
        switch (method) {
            case "GetUser": {
                int master = areas.values().stream().anyMatch(a -> openid.equals(a.holder)) ? 1 : 0;
                return ok("ID", String.valueOf(me.id), "NickName", me.nickname, "HeadImg", me.headimg,
                        "Shares", String.valueOf(me.shares), "Money", yuan(me.money), "Area", me.area, "IsMaster", master,
                        "IsExpand", me.expand, "QRCode", base + "/img/qr_" + me.id + ".png");
            }
            case "GetRedBagDetail": return detail(openid, bag);
            case "OpenRegBag": return open(me, bag, p.get("RedBagPwd"));
            case "RegBagMsg": {
                String text = p.getOrDefault("msgText", "");
                if (text.isEmpty()) return fail("留言内容不能为空");
                Msg m = new Msg();
                m.id = ++nextMsg;
                m.openid = openid;
                m.text = text;
                m.time = String.format("%tF %<tT", new Date());
                bag.msgs.add(m);
                return ok();
            }
            case "RegBagLike": {
                String type = p.get("LikeType");
                if (!"1".equals(type) && !"2".equals(type)) return fail("参数错误");
                bag.likes.remove(openid);
                if (type.equals("1")) bag.likes.add(openid);
                return ok();
            }
            case "NewSendRedBag": return send(me, p);
            case "SendRedBagList": {
                List<Bag> mine = select(b -> b.owner.equals(openid));
                mine.sort(Comparator.comparingInt((Bag b) -> -b.id));
                return ok("SendSumMoney", yuan(mine.stream().mapToLong(b -> b.total).sum()),
                        "OpenSumNo", "" + mine.stream().mapToInt(b -> b.opens.size()).sum(), "CountNum", mine.size(),
                        "Data", rows(page(mine, page, rows)));
            }
            case "AlreadyRegBagList": {
                List<Bag> got = select(b -> b.openBy(openid) != null);
                got.sort(Comparator.comparingInt((Bag b) -> -b.openBy(openid).seq));
                return ok("CollectMoney", yuan(got.stream().mapToLong(b -> b.openBy(openid).money).sum()),
                        "WalletSumMoney", yuan(me.money), "CountNum", got.size(), "Data", rows(page(got, page, rows)));
            }
            case "Withdraw": {
                long cents = Math.round(num(p.get("Money"), 0));
                if (cents <= 0) return fail("提现金额有误");
                if (cents > me.money) return fail("余额不足");
                me.money -= cents;
                return ok("Msg", "提现成功");
            }
            case "CityOwnerList": {
                List<Object> data = new ArrayList<>();
                for (Area a : areas.values()) {
                    if (!openid.equals(a.holder)) continue;
                    long sum = select(b -> a.id.equals(b.area)).stream().mapToLong(b -> b.total).sum();
                    data.add(map("AreaId", a.id, "AreaName", a.name, "RedBagSumValue", yuan(sum),
                            "ToDayShares", String.valueOf(a.todayShares), "SumShares", String.valueOf(a.shares),
                            "NowMoney", yuan(a.price), "OldMoney", yuan(a.boughtPrice), "Up", String.format(Locale.ROOT,
                                    "%.2f%%", a.boughtPrice <= 0 ? 0 : (a.price - a.boughtPrice) * 100.0 / a.boughtPrice)));
                }
                return ok("Data", data);
            }
            case "NewBuyAcity":
                if (area == null) return fail("该区域暂未开放");
                if (openid.equals(area.holder)) return fail("您已是该区域城主");
                return payOrder("City", openid, area.id, area.price);
            default: { // GetMessageList: what others wrote on this user's packets, newest first
                Map<Msg, Bag> on = new HashMap<>();
                for (Bag b : select(b -> b.owner.equals(openid))) for (Msg m : b.msgs) if (!m.openid.equals(openid)) on.put(m, b);
                List<Msg> found = new ArrayList<>(on.keySet());
                found.sort(Comparator.comparingInt((Msg m) -> -m.id));
                List<Object> data = new ArrayList<>();
                for (Msg m : page(found, page, rows)) {
                    Bag b = on.get(m);
                    User s = users.get(m.openid);
                    data.add(map("Id", m.id, "SendBagId", b.id, "SumRegBagId", b.id, "UserId", me.id, "Openid", openid,
                            "AdImg", b.imgs.isEmpty() ? "" : b.imgs.get(0), "SendUserId", s.id, "SendOpenid", s.openid,
                            "SendHeadImg", s.headimg, "SendNickName", s.nickname, "SendText", m.text, "SendTime", m.time));
                }
                return ok("CountNum", found.size(), "Data", data);
            }
        }
    }

    private Map<String, Object> login(String openid, Map<String, String> p) {
        if (openid.isEmpty()) return fail("登录失败，缺少Openid");
        User u = users.computeIfAbsent(openid, k -> new User());
        if (u.openid == null) u.id = ++nextUser;
        u.openid = openid;
        u.wechatOnly = false;
        String nick = unescape(p.getOrDefault("NickName", "")), head = p.getOrDefault("HeadImg", "");
        String union = p.getOrDefault("Unionid", ""), area = p.getOrDefault("Area", "0");
        if (!nick.isEmpty()) u.nickname = nick;
        if (!head.isEmpty()) u.headimg = head;
        if (!union.isEmpty()) u.unionid = union;
        if (!area.isEmpty() && !area.equals("0")) u.area = area;
        return ok("Msg", "登录成功");
    }

    private Map<String, Object> getRedBag(String openid, Map<String, String> p) {
        double lat = num(p.get("CentreLatitude"), Double.NaN), lng = num(p.get("CentreLongitude"), Double.NaN);
        if (Double.isNaN(lat + lng)) return fail("定位失败");
        double radius = num(p.get("ExploreKilometre"), 300);
        List<Object> data = new ArrayList<>();
        for (Bag b : select(b -> b.leftNumber() > 0 && b.openBy(openid) == null && metres(lat, lng, b.lat, b.lng) <= radius)) {
            User o = users.get(b.owner);
            data.add(map("Id", b.id, "SendType", b.type, "SendLatitude", b.lat, "SendLongitude", b.lng,
                    "SendNickName", o.nickname, "SendHeadImg", o.headimg, "SendPwd", b.pwd.isEmpty() ? 0 : 1));
        }
        return ok("ExploreKilometre", p.getOrDefault("ExploreKilometre", "300"), "Data", data);
    }

    private Map<String, Object> open(User me, Bag b, String pwd) {
        if (b.openBy(me.openid) != null) return fail("您已经领过这个红包了");
        if (b.leftNumber() <= 0) return fail("手慢了，红包已被领完");
        if (!b.pwd.isEmpty() && (pwd == null || pwd.isEmpty())) return fail("请输入红包口令");
        if (!b.pwd.isEmpty() && !b.pwd.equals(pwd)) return fail("红包口令错误");
        Open o = new Open();
        o.seq = ++nextOpen;
        o.openid = me.openid;
        o.money = b.left() / b.leftNumber(); // an even share of what is left; the last one takes all
        b.opens.add(o);
        me.money += o.money;
        me.shares += o.shares;
        return ok("Msg", "领取成功");
    }

    private Map<String, Object> detail(String openid, Bag b) {
        User owner = users.get(b.owner);
        Open mine = b.openBy(openid);
        List<Object> heads = new ArrayList<>(), imgs = new ArrayList<>(), msgs = new ArrayList<>();
        for (Open o : b.opens) heads.add(map("HeadImg", users.get(o.openid).headimg));
        for (String i : b.imgs) imgs.add(map("SendImg3", i));
        for (Msg m : b.msgs) {
            User u = users.get(m.openid);
            msgs.add(0, map("MessageNickName", u.nickname, "MessageImg", u.headimg, "MessageText", m.text, "MessageTime", m.time));
        }
        return ok("SumRedBagId", String.valueOf(b.id), "SendImg", owner.headimg, "SendNickName", owner.nickname,
                "Flag", mine != null ? 1 : b.leftNumber() <= 0 ? 2 : 3, "Region", b.range >= 50000 ? "全市" : b.range + "米",
                "OpenMoney", yuan(mine == null ? 0 : mine.money), "OpenShares", String.valueOf(mine == null ? 0 : mine.shares),
                "SendText", b.text, "SendImg2", imgs, "LikeNo", String.valueOf(b.likes.size()), "MessageNo", b.msgs.size(),
                "OpenNo", b.opens.size(), "RegBagType", b.type, "JumpAddress", b.jump, "Title", b.title,
                "IsLike", b.likes.contains(openid) ? 1 : 0, "Data", heads, "Data2", msgs);
    }

    private Map<String, Object> receivers(Bag b) {
        if (b == null || b.pending) return fail("红包不存在");
        List<Object> data = new ArrayList<>();
        for (Open o : b.opens) {
            User u = users.get(o.openid);
            data.add(map("OpenNickName", u.nickname, "OpenImg", u.headimg, "OpenMoney", o.money / 100.0));
        }
        return ok("Title", users.get(b.owner).nickname + "的红包", "Annotation", String.format(Locale.ROOT,
                "已领取%d/%d个，共%s/%s元", b.opens.size(), b.number, yuan(b.total - b.left()), yuan(b.total)), "Data", data);
    }

    private Map<String, Object> send(User me, Map<String, String> p) {
        Bag b = new Bag();
        b.total = Math.round(num(p.get("SendMoney"), 0) * 100);
        b.number = (int) num(p.get("Number"), 0);
        b.type = (int) num(p.get("SendType"), 0);
        b.lat = num(p.get("SendLatitude"), Double.NaN);
        b.lng = num(p.get("SendLongitude"), Double.NaN);
        if (b.total <= 0) return fail("请输入红包金额");
        if (b.number < 1) return fail("请输入红包个数");
        if (b.total < b.number) return fail("单个红包金额不能少于0.01元");
        if (b.type < 1 || b.type > 3) return fail("红包类型错误");
        if (Double.isNaN(b.lat + b.lng)) return fail("定位失败");
        b.id = ++nextBag;
        b.owner = me.openid;
        b.range = (int) num(p.get("SendKilometre"), 300);
        b.area = p.getOrDefault("AreaId", "");
        b.pwd = p.getOrDefault("SendPwd", "0").replaceAll("^0$", "");
        b.text = p.getOrDefault("SenText", "");
        for (String i : p.getOrDefault("SendImg", "").split("@")) {
            if (i.isEmpty()) continue;
            pics.put("up" + ++nextPic, Base64.getDecoder().decode(i));
            b.imgs.add(base + "/img/up" + nextPic);
        }
        b.pending = true;
        bags.put(b.id, b);
        return payOrder("RedBag", me.openid, String.valueOf(b.id), b.total);
    }

    /** Records a pending order and answers WeChat app-pay fields, signed as MD5 over them and the key. */
    private Map<String, Object> payOrder(String kind, String openid, String target, long fee) {
        Order o = new Order();
        o.kind = kind;
        o.openid = openid;
        o.target = target;
        o.fee = fee;
        o.prepayid = String.format(Locale.ROOT, "wx%d%04d", System.currentTimeMillis(), ++nextOrder);
        orders.add(o);
        String nonce = UUID.randomUUID().toString().replace("-", ""), ts = "" + System.currentTimeMillis() / 1000;
        String sign = md5("appid=" + seed.appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + seed.partnerid
                + "&prepayid=" + o.prepayid + "&timestamp=" + ts + "&key=" + seed.payKey);
        return ok("Appid", seed.appid, "Partnerid", seed.partnerid, "Prepayid", o.prepayid, "PackageValue", "Sign=WXPay",
                "Noncestr", nonce, "Timestamp", ts, "Sign", sign);
    }

    private List<Object> rows(List<Bag> list) {
        List<Object> out = new ArrayList<>();
        for (Bag b : list) {
            User o = users.get(b.owner);
            out.add(map("Id", b.id, "RegBagType", b.type, "SendHaedImg", o.headimg, "SendNickName", o.nickname,
                    "SendADImg", String.join("@", b.imgs), "SendText", b.text, "OpenNo", b.opens.size(),
                    "MessageNo", b.msgs.size(), "LikeNo", b.likes.size()));
        }
        return out;
    }

    // ---- helpers ----
    /** An uploaded picture's bytes, else a 16x16 PNG of one colour taken from the name. */
    private synchronized byte[] picture(String name) throws IOException {
        if (pics.containsKey(name)) return pics.get(name);
        BufferedImage im = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) im.setRGB(i % 16, i / 16, name.hashCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    /** Paid (not pending) bags that match. */
    private List<Bag> select(Predicate<Bag> p) {
        List<Bag> l = new ArrayList<>();
        for (Bag b : bags.values()) if (!b.pending && p.test(b)) l.add(b);
        return l;
    }

    private static <T> List<T> page(List<T> l, int page, int rows) {
        long from = (long) (page - 1) * rows;
        return from >= l.size() ? new ArrayList<>() : l.subList((int) from, (int) Math.min(l.size(), from + rows));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("Code", 200, "Msg", "成功");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        return map("Code", 201, "Msg", msg);
    }

    private static double num(String s, double def) {
        try {
            return s == null || s.isEmpty() ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String yuan(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Undoes the app's "\\uXXXX" escaping of nicknames. */
    private static String unescape(String s) {
        return Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(s)
                .replaceAll(r -> Matcher.quoteReplacement("" + (char) Integer.parseInt(r.group(1), 16)));
    }

    private static String md5(String s) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
