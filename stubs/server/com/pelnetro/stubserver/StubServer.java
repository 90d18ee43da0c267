// Small stand-in written for this project for the app's server (not the real server): every call under
// /api/1.0/ works on in-memory data loaded from stubs/server/seed.json; pictures come from stubs/server/pics
// and from uploads. Answers: {"stateCode":"N01","message":..,"contents":..}, "E01" with a message on failure;
// failNext lets a test have one call answer 503.
package com.pelnetro.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final String API = "/api/1.0/";
    private static final int PAGE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // Seed rows; field names are the seed's keys.
    static class Row { int id; String userName, dateTime; }
    static class User { int uid; String userName, password, nickname, headPic, address, role; List<String> shopPics = new ArrayList<>(); }
    static class Param { int pid; String contents; double price; }
    static class Goods extends Row { int type, sales; double expressFee; String goodsName; List<String> pics; List<Param> params; }
    static class GoodsComment extends Row { int gid, pid; String content; }
    static class Post extends Row { String title, content, official = "0", politics = "0", special = "0"; }
    static class PostComment extends Row { int pid; String content; }
    static class Notice extends Row { String title, content; }
    static class Order extends Row { int gid, pid, count; String address, payType; }
    static class Collection extends Row { int gid, mid; }
    static class Data {
        List<User> users; List<Goods> goods; List<GoodsComment> goodsComments; List<Post> posts;
        List<PostComment> postComments; List<Notice> notices; List<Order> orders; List<Collection> collections;
        Map<String, Integer> hotWords;
    }

    static class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    private final HttpServer server;
    private final Data db;
    private final Map<String, byte[]> pics = new HashMap<>();
    private String host;
    private int uploads;
    private final Set<String> failing = ConcurrentHashMap.newKeySet();

    private StubServer(int port) throws IOException {
        File seed = new File(System.getProperty("stub.seed", "stubs/server/seed.json")).getAbsoluteFile();
        try (Reader r = Files.newBufferedReader(seed.toPath(), UTF_8)) {
            db = GSON.fromJson(r, Data.class);
        }
        File[] files = new File(seed.getParentFile(), "pics").listFiles();
        for (File f : files == null ? new File[0] : files) {
            pics.put(f.getName(), Files.readAllBytes(f.toPath()));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String apiBase() {
        return "http://127.0.0.1:" + port() + API;
    }

    public void stop() {
        server.stop(0);
    }

    /** The next call of this API (e.g. "forum/posts/getIndexPost") answers 503, as a server that is down would. */
    public void failNext(String api) {
        failing.add(api);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(Integer.getInteger("stub.port", 8081));
        System.out.println("Stub server listening on " + s.apiBase());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            host = x.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + port();
            if (path.startsWith("/pics/")) {
                byte[] b = pics.get(path.substring(6));
                send(x, b == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", b == null ? new byte[0] : b);
                return;
            }
            if (!path.startsWith(API)) {
                send(x, 404, "text/plain", "not found".getBytes(UTF_8));
                return;
            }
            String api = path.substring(API.length());
            Map<String, String> form = parseForm(x.getRequestURI().getRawQuery());
            byte[] body = x.getRequestBody().readAllBytes();
            String type = x.getRequestHeaders().getFirst("Content-Type");
            byte[] file = null;
            if (type != null && type.startsWith("multipart/")) {
                file = multipart(body, type, form);
            } else {
                form.putAll(parseForm(new String(body, UTF_8)));
            }
            if (failing.remove(api)) {
                send(x, 503, "text/plain", "unavailable".getBytes(UTF_8));
                return;
            }
            if (api.equals("forum/posts/getPostDetail") || api.equals("account/user/getNewsDetailPage")) {
                String html = api.startsWith("forum") ? postPage(data(form.get("data")).get("pid"))
                        : noticePage(form.get("messageId"));
                send(x, html == null ? 404 : 200, "text/html", (html == null
                        ? page("未找到", "<p>内容不存在</p>") : html).getBytes(UTF_8));
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object contents = route(api, data(form.get("data")), file, form.get("filename"));
                answer.put("stateCode", "N01");
                answer.put("message", "成功");
                if (contents != null) answer.put("contents", contents);
            } catch (Fail f) {
                answer.put("stateCode", "E01");
                answer.put("message", f.getMessage());
            }
            send(x, 200, "application/json", GSON.toJson(answer).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type.startsWith("image") ? type : type + "; charset=UTF-8");
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    // Text parts go into form; the first part with a file name is returned (its name under "filename").
    private static byte[] multipart(byte[] body, String type, Map<String, String> form) {
        String boundary = "--" + type.replaceAll("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, ISO_8859_1);
        byte[] file = null;
        for (int i = s.indexOf(boundary), j; i >= 0 && (j = s.indexOf(boundary, i + boundary.length())) > 0; i = j) {
            int start = i + boundary.length() + 2;
            int head = s.indexOf("\r\n\r\n", start);
            if (head < 0 || head > j) break;
            String headers = s.substring(start, head);
            byte[] value = Arrays.copyOfRange(body, head + 4, j - 2);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                file = file == null ? value : file;
                form.putIfAbsent("filename", fileName.group(1));
            } else if (name.find()) {
                form.put(name.group(1), new String(value, UTF_8));
            }
        }
        return file;
    }

    private static JsonObject data(String json) {
        if (json == null || json.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    // ---- request fields ----

    private static String str(JsonObject d, String key) {
        JsonElement e = d.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static String need(JsonObject d, String key, String label) {
        String s = str(d, key);
        if (s.isEmpty()) throw new Fail(label + "不能为空");
        return s;
    }

    private static int num(JsonObject d, String key, int def) {
        String s = str(d, key);
        try {
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(key + " 不是数字: " + s);
        }
    }

    // ---- lookups and answer pieces ----

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String pic(String name) {
        return name == null || name.isEmpty() ? "" : name.startsWith("http") ? name : "http://" + host + "/pics/" + name;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static <T extends Row> int next(List<T> rows) {
        return rows.stream().mapToInt(r -> r.id).max().orElse(0) + 1;
    }

    private static <T> List<T> page(List<T> rows, int page) {
        int from = Math.max(page - 1, 0) * PAGE;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(from + PAGE, rows.size())));
    }

    // Id cursor: rows with an id below the cursor, newest first; a cursor of -1 (or 0) starts from the newest.
    private static <T extends Row> List<T> before(List<T> rows, Predicate<T> which, int cursor) {
        return rows.stream().filter(which).filter(r -> cursor <= 0 || r.id < cursor)
                .sorted(Comparator.comparingInt((T r) -> r.id).reversed()).limit(PAGE).collect(Collectors.toList());
    }

    private User findUser(String userName) {
        return db.users.stream().filter(u -> u.userName.equals(userName)).findFirst().orElse(null);
    }

    private User user(JsonObject d) {
        User u = findUser(need(d, "userName", "用户名"));
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private User shop(String userName) {
        User u = findUser(userName);
        if (u == null || "0".equals(u.role)) throw new Fail("店铺不存在");
        return u;
    }

    private Goods goods(int gid) {
        return db.goods.stream().filter(g -> g.id == gid).findFirst().orElseThrow(() -> new Fail("商品不存在"));
    }

    private Post post(int pid) {
        return db.posts.stream().filter(p -> p.id == pid).findFirst().orElseThrow(() -> new Fail("帖子不存在"));
    }

    private static Param param(Goods g, int pid) {
        return g.params.stream().filter(p -> p.pid == pid).findFirst().orElse(g.params.get(0));
    }

    private String firstPic(Goods g) {
        return pic(g.pics.isEmpty() ? null : g.pics.get(0));
    }

    private Map<String, Object> userInfo(User u) {
        return m("userName", u.userName, "userNickName", u.nickname, "headPic", pic(u.headPic),
                "userAddress", u.address, "uid", u.uid, "userRole", u.role);
    }

    private boolean collected(String userName, int gid, int mid) {
        return db.collections.stream().anyMatch(c -> c.userName.equals(userName) && c.gid == gid && c.mid == mid);
    }

    private long shopCollections(User shop) {
        return db.collections.stream().filter(c -> c.mid == shop.uid).count();
    }

    private List<Goods> goodsOf(User shop) {
        return db.goods.stream().filter(g -> g.userName.equals(shop.userName)).collect(Collectors.toList());
    }

    private long commentCount(Post p) {
        return db.postComments.stream().filter(c -> c.pid == p.id).count();
    }

    private Map<String, Object> postRow(Post p) {
        return m("id", "" + p.id, "userName", p.userName, "title", p.title, "content", p.content, "dateTime", p.dateTime,
                "commentNumber", "" + commentCount(p), "official", p.official, "politics", p.politics, "special", p.special);
    }

    private static boolean pinned(Post p) {
        return "1".equals(p.official) || "1".equals(p.politics) || "1".equals(p.special);
    }

    private List<Map<String, Object>> posts(List<Post> rows) {
        return rows.stream().map(this::postRow).collect(Collectors.toList());
    }

    // An order row; "other" is the seller for purchases and the buyer for sales.
    private Map<String, Object> orderRow(Order o, boolean bought) {
        Goods g = goods(o.gid);
        Param p = param(g, o.pid);
        User other = findUser(bought ? g.userName : o.userName);
        return m("id", o.id, "headPic", pic(other.headPic), bought ? "nickname" : "userNickName", other.nickname,
                "userName", other.userName, "gid", "" + g.id, "picUrl", firstPic(g), "goodsName", g.goodsName,
                "goodsPrice", p.price, "goodsParameter", p.contents, "buyCount", o.count,
                "totalPrices", p.price * o.count + g.expressFee, "expressFee", g.expressFee, "dateTime", o.dateTime);
    }

    // ---- calls ----

    private Object route(String api, JsonObject d, byte[] file, String fileName) {
        switch (api) {
            case "account/user/login": {
                User u = user(d);
                if (!u.password.equals(need(d, "password", "密码"))) throw new Fail("密码错误");
                return userInfo(u);
            }
            case "account/user/signUp": {
                String name = need(d, "userName", "用户名");
                String password = need(d, "password", "密码");
                if (findUser(name) != null) throw new Fail("该用户已注册");
                User u = new User();
                u.uid = db.users.stream().mapToInt(x -> x.uid).max().orElse(0) + 1;
                u.userName = name;
                u.password = password;
                u.nickname = name;
                u.headPic = "grey.png";
                u.address = "";
                u.role = "0";
                db.users.add(u);
                return userInfo(u);
            }
            case "account/user/forgetPassword":
                user(d).password = need(d, "password", "新密码");
                return null;
            case "account/user/getMyInfo":
                return userInfo(user(d));
            case "account/user/changePersonalNews": {
                User u = user(d);
                String key = need(d, "key", "key");
                String val = need(d, "val", "修改内容");
                if (key.equals("userNickName")) u.nickname = val;
                else if (key.equals("userAddress")) u.address = val;
                else throw new Fail("不能修改的项: " + key);
                return userInfo(u);
            }
            case "account/user/updateAvatar": {
                User u = user(d);
                u.headPic = upload(file, fileName);
                return m("headPic", pic(u.headPic));
            }
            case "account/user/signUpMerChant": {
                User u = user(d);
                u.shopPics.add(0, upload(file, fileName));
                u.role = "1";
                return userInfo(u);
            }
            case "account/user/getMyCollections": {
                User u = user(d);
                return before(db.collections, c -> c.userName.equals(u.userName) && c.gid > 0, num(d, "page", -1))
                        .stream().map(c -> {
                            Goods g = goods(c.gid);
                            return m("id", c.id, "gid", "" + g.id, "picUrl", firstPic(g), "goodsName", g.goodsName,
                                    "dateTime", c.dateTime, "price", String.format("￥%.2f", g.params.get(0).price));
                        }).collect(Collectors.toList());
            }
            case "account/user/getMyPurchase": {
                User u = user(d);
                return before(db.orders, o -> o.userName.equals(u.userName), num(d, "orderId", -1))
                        .stream().map(o -> orderRow(o, true)).collect(Collectors.toList());
            }
            case "account/user/getMySold": {
                User u = user(d);
                return before(db.orders, o -> goods(o.gid).userName.equals(u.userName), num(d, "orderId", -1))
                        .stream().map(o -> orderRow(o, false)).collect(Collectors.toList());
            }
            case "account/user/getMoreNews":
                return before(db.notices, n -> true, num(d, "messageId", -1)).stream()
                        .map(n -> m("id", n.id, "title", n.title, "time", n.dateTime)).collect(Collectors.toList());
            case "account/user/goodsPay":
                return pay(d);
            case "shop/merchant/getIndexAdv":
                return db.goods.stream().sorted(Comparator.comparingInt((Goods g) -> g.sales).reversed()).limit(13)
                        .map(g -> m("picUrl", firstPic(g), "userName", g.userName,
                                "userNickName", findUser(g.userName).nickname))
                        .collect(Collectors.toList());
            case "shop/merchant/getGoodsClassify":
                return classify(d);
            case "shop/merchant/modifyCollection":
                modifyCollection(d);
                return null;
            case "shop/merchant/searchGoods": {
                String word = need(d, "searchStr", "搜索内容");
                int page = num(d, "page", 1);
                if (page <= 1) db.hotWords.merge(word, 1, Integer::sum);
                List<Goods> found = db.goods.stream()
                        .filter(g -> g.goodsName.contains(word) || findUser(g.userName).nickname.contains(word))
                        .sorted(Comparator.comparingInt((Goods g) -> g.sales).reversed()).collect(Collectors.toList());
                return page(found, page).stream().map(this::goodsRow).collect(Collectors.toList());
            }
            case "shop/merchant/getHotKeyWords":
                return m("content", db.hotWords.entrySet().stream()
                        .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10)
                        .map(e -> m("keyWord", e.getKey())).collect(Collectors.toList()));
            case "shop/merchant/getSingleGoods":
                return singleGoods(d);
            case "shop/merchant/getGoodsComments": {
                Goods g = goods(num(d, "gid", 0));
                int offset = num(d, "offset", 0);
                return db.goodsComments.stream().filter(c -> c.gid == g.id && c.id > offset)
                        .sorted(Comparator.comparingInt(c -> c.id)).limit(PAGE).map(c -> {
                            User u = findUser(c.userName);
                            return m("id", c.id, "headPic", pic(u.headPic), "userNickName", u.nickname,
                                    "dateTime", c.dateTime, "content", c.content, "goodsParameter", param(g, c.pid).contents);
                        }).collect(Collectors.toList());
            }
            case "shop/merchant/getShopIndexPic": {
                User s = shop(need(d, "userName", "店铺"));
                List<String> names = s.shopPics.isEmpty() ? List.of(s.headPic) : s.shopPics;
                return names.stream().map(n -> m("picUrl", pic(n))).collect(Collectors.toList());
            }
            case "shop/merchant/getShopGoodsList": {
                User s = shop(need(d, "userName", "店铺"));
                List<Goods> list = goodsOf(s);
                list.sort(Comparator.comparingInt((Goods g) -> g.id).reversed());
                return page(list, num(d, "page", 1)).stream().map(this::goodsRow).collect(Collectors.toList());
            }
            case "forum/posts/getIndexPost": {
                int order = num(d, "orderBy", 1);
                Comparator<Post> newest = Comparator.comparingInt((Post p) -> p.id).reversed();
                Comparator<Post> byComments = Comparator.comparingLong(this::commentCount);
                Comparator<Post> sort = order == 2 ? newest.reversed() : order == 3 ? byComments.reversed().thenComparing(newest)
                        : order == 4 ? byComments.thenComparing(newest) : newest;
                List<Post> list = db.posts.stream().filter(p -> !pinned(p)).sorted(sort).collect(Collectors.toList());
                return posts(page(list, num(d, "page", 1)));
            }
            case "forum/posts/getTopPost":
                return posts(db.posts.stream().filter(StubServer::pinned).collect(Collectors.toList()));
            case "forum/posts/getMyPost": {
                User u = user(d);
                List<Post> list = db.posts.stream().filter(p -> p.userName.equals(u.userName))
                        .sorted(Comparator.comparingInt((Post p) -> p.id).reversed()).collect(Collectors.toList());
                return posts(page(list, num(d, "page", 1)));
            }
            case "forum/posts/myTakePartInPost": {
                User u = user(d);
                List<Post> list = db.posts.stream()
                        .filter(p -> db.postComments.stream().anyMatch(c -> c.pid == p.id && c.userName.equals(u.userName)))
                        .sorted(Comparator.comparingInt((Post p) -> p.id).reversed()).collect(Collectors.toList());
                return posts(page(list, num(d, "page", 1)));
            }
            case "forum/posts/publishPost": {
                User u = user(d);
                Post p = new Post();
                p.title = need(d, "title", "标题");
                p.content = need(d, "content", "内容");
                p.id = next(db.posts);
                p.userName = u.userName;
                p.dateTime = now();
                db.posts.add(p);
                return postRow(p);
            }
            case "forum/posts/getPostComments": {
                Post p = post(num(d, "pid", 0));
                List<PostComment> list = db.postComments.stream().filter(c -> c.pid == p.id)
                        .sorted(Comparator.comparingInt((PostComment c) -> c.id).reversed()).collect(Collectors.toList());
                return page(list, num(d, "page", 1)).stream().map(c -> {
                    User u = findUser(c.userName);
                    return m("id", c.id, "userName", u.userName, "headPic", pic(u.headPic), "userNickName", u.nickname,
                            "dateTime", c.dateTime, "content", c.content);
                }).collect(Collectors.toList());
            }
            case "forum/posts/commentPost": {
                User u = user(d);
                PostComment c = new PostComment();
                c.pid = post(num(d, "pid", 0)).id;
                c.content = need(d, "content", "评论内容");
                c.id = next(db.postComments);
                c.userName = u.userName;
                c.dateTime = now();
                db.postComments.add(c);
                return null;
            }
            default:
                throw new Fail("未知接口: " + api);
        }
    }

    private String upload(byte[] file, String fileName) {
        if (file == null || file.length == 0) throw new Fail("没有上传图片");
        String name = "upload" + (++uploads) + (fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        pics.put(name, file);
        return name;
    }

    private Map<String, Object> goodsRow(Goods g) {
        return m("id", g.id, "goodsName", g.goodsName, "picUrl", firstPic(g), "price", g.params.get(0).price);
    }

    // Shops with goods of one category, each with those goods; sorted 1 overall, 2 sales, 3 collections.
    private Object classify(JsonObject d) {
        int type = num(d, "type", 0);
        if (type < 1 || type > 8) throw new Fail("没有这个分类");
        String viewer = str(d, "userName");
        Comparator<User> sales = Comparator.comparingInt(s -> goodsOf(s).stream().mapToInt(g -> g.sales).sum());
        Comparator<User> collections = Comparator.comparingLong(this::shopCollections);
        Comparator<User> overall = Comparator.comparingLong(s -> goodsOf(s).stream().mapToInt(g -> g.sales).sum() + 10 * shopCollections(s));
        int order = num(d, "orderbBy", 1);
        List<User> shops = db.users.stream()
                .filter(s -> db.goods.stream().anyMatch(g -> g.type == type && g.userName.equals(s.userName)))
                .sorted((order == 2 ? sales : order == 3 ? collections : overall).reversed()).collect(Collectors.toList());
        return page(shops, num(d, "page", 1)).stream().map(s -> {
            List<Goods> all = goodsOf(s);
            return m("uid", s.uid, "userName", s.userName, "userNickName", s.nickname, "headPic", pic(s.headPic),
                    "goodsAllSalesNumber", all.stream().mapToInt(g -> g.sales).sum(), "totalGoods", all.size(),
                    "collectionState", collected(viewer, 0, s.uid) ? 1 : 0,
                    "goods", all.stream().filter(g -> g.type == type)
                            .map(g -> m("id", g.id, "picUrl", firstPic(g), "price", g.params.get(0).price)).collect(Collectors.toList()));
        }).collect(Collectors.toList());
    }

    // A goods (gid) or, with ctype 1, a shop (mid = its uid); collection 1 adds, 0 removes.
    private void modifyCollection(JsonObject d) {
        User u = user(d);
        int gid = 0, mid = 0;
        if (num(d, "ctype", 0) == 1) {
            mid = num(d, "mid", 0);
            int m = mid;
            if (db.users.stream().noneMatch(s -> s.uid == m && !"0".equals(s.role))) throw new Fail("店铺不存在");
        } else {
            gid = goods(num(d, "gid", 0)).id;
        }
        int g = gid, m = mid;
        if (num(d, "collection", 1) == 0) {
            db.collections.removeIf(c -> c.userName.equals(u.userName) && c.gid == g && c.mid == m);
        } else if (!collected(u.userName, g, m)) {
            Collection c = new Collection();
            c.id = next(db.collections);
            c.userName = u.userName;
            c.gid = g;
            c.mid = m;
            c.dateTime = now();
            db.collections.add(c);
        }
    }

    private Object singleGoods(JsonObject d) {
        Goods g = goods(num(d, "gid", 0));
        User s = findUser(g.userName);
        return m("basicInfo", m("userName", s.userName, "merchantName", s.nickname, "goodsName", g.goodsName,
                        "salesNumber", g.sales, "address", s.address),
                "params", g.params,
                "pics", g.pics.stream().map(n -> m("picUrl", pic(n))).collect(Collectors.toList()),
                "comments", m("commentsNumber", db.goodsComments.stream().filter(c -> c.gid == g.id).count()),
                "collectionState", collected(str(d, "userName"), g.id, 0) ? 1 : 0);
    }

    // Records the order (and its sales) and answers the charge handed to the payment service.
    private Object pay(JsonObject d) {
        User u = user(d);
        Goods g = goods(num(d, "gid", 0));
        int pid = num(d, "pid", 0);
        if (g.params.stream().noneMatch(p -> p.pid == pid)) throw new Fail("请选择商品参数");
        Order o = new Order();
        o.count = num(d, "count", 1);
        if (o.count < 1) throw new Fail("购买数量至少为1");
        o.address = need(d, "address", "收货地址");
        o.id = next(db.orders);
        o.userName = u.userName;
        o.gid = g.id;
        o.pid = pid;
        o.payType = str(d, "payType").isEmpty() ? "alipay" : str(d, "payType");
        o.dateTime = now();
        db.orders.add(o);
        g.sales += o.count;
        long cents = Math.round((param(g, pid).price * o.count + g.expressFee) * 100);
        return m("charge", GSON.toJson(m("id", "ch_" + o.id, "object", "charge", "order_no", "" + o.id,
                "amount", cents, "channel", o.payType, "subject", g.goodsName, "paid", false)));
    }

    // ---- HTML pages ----

    private String postPage(JsonElement pid) {
        Post p = pid == null ? null : db.posts.stream().filter(x -> ("" + x.id).equals(pid.getAsString())).findFirst().orElse(null);
        if (p == null) return null;
        User u = findUser(p.userName);
        return page(p.title, "<p>" + esc(u == null ? p.userName : u.nickname) + " · " + esc(p.dateTime) + "</p><p>"
                + esc(p.content) + "</p>");
    }

    private String noticePage(String id) {
        Notice n = db.notices.stream().filter(x -> ("" + x.id).equals(id)).findFirst().orElse(null);
        return n == null ? null : page(n.title, "<p>" + esc(n.dateTime) + "</p><p>" + esc(n.content) + "</p>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
