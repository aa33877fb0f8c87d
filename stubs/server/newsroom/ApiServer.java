// Stands in for the newsroom's web API: a JDK httpserver that answers the app's paths from data.json, matched by path only.
package newsroom;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] CHECKED = {"待审核", "已通过", "未通过"};
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private JsonObject data;

    private ApiServer(HttpServer http) {
        this.http = http;
        reset();
    }

    /** Starts a server on a free 127.0.0.1 port. */
    public static ApiServer start() {
        final ApiServer s;
        try {
            s = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                s.handle(ex);
            }
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public static void main(String[] args) {
        System.out.println(start().address());
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The live data; what the requests change is kept here until reset(). */
    public synchronized JsonObject data() {
        return data;
    }

    /** Reloads data.json and expands its "gen" entries into the lists they name. */
    public synchronized void reset() {
        InputStream in = ApiServer.class.getResourceAsStream("data.json");
        try {
            data = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement g : data.remove("gen").getAsJsonArray()) generate(g.getAsJsonObject());
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // n copies of "tpl": "cycle" keys take values in turn, "seq" keys count up from their start, and each string is a
    // format with %1$d = 1..n, %2$d = n..1 and %3$d = the seq value.
    private void generate(JsonObject g) {
        int n = g.get("n").getAsInt();
        for (int i = 0; i < n; i++) {
            JsonObject it = g.getAsJsonObject("tpl").deepCopy();
            int seq = 0;
            if (g.has("cycle")) for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("cycle").entrySet()) {
                JsonArray a = e.getValue().getAsJsonArray();
                it.add(e.getKey(), a.get(i % a.size()));
            }
            for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("seq").entrySet())
                it.addProperty(e.getKey(), seq = e.getValue().getAsInt() + i);
            for (String k : new ArrayList<String>(it.keySet())) {
                JsonElement v = it.get(k);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().contains("%"))
                    it.addProperty(k, String.format(Locale.ROOT, v.getAsString(), i + 1, n - i, seq));
            }
            data.getAsJsonArray(g.get("into").getAsString()).add(it);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        JsonObject p = new JsonObject();
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[8192];
        for (int k; (k = in.read(b)) > 0; ) buf.write(b, 0, k);
        String body = buf.toString("UTF-8").trim();
        int code = 200;
        Object r;
        try {
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                    p.add(e.getKey(), e.getValue());
            } else form(body, p);
            synchronized (this) {
                r = route(path, p);
            }
            if (r == null) {
                code = 404;
                r = obj("Message", "Not found: " + path);
            }
        } catch (RuntimeException e) {
            code = 500;
            r = obj("Message", e.toString());
        }
        byte[] out = r instanceof byte[] ? (byte[]) r : GSON.toJson((JsonElement) r).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", r instanceof byte[] ? "application/vnd.android.package-archive" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static void form(String s, JsonObject p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private Object route(String path, JsonObject p) throws IOException {
        // Answers the text "apk " plus the rest of the path, sent with the APK content type, not
        // an installable package.
        if (path.startsWith("/download/")) return ("apk " + path.substring(10)).getBytes("UTF-8");
        String id = path.substring(path.lastIndexOf('/') + 1), key = path.replaceAll("/\\d+$", "");
        JsonObject u = user(p);
        String uid = u == null ? "" : str(u, "UserIdx");
        switch (key) {
            case "/api/Newspaper/Get": {
                JsonObject v = data.getAsJsonObject("version").deepCopy();
                if (str(v, "AppUrl").startsWith("/")) v.addProperty("AppUrl", address() + str(v, "AppUrl"));
                return v;
            }
            case "/api/Auth/CheckUserPWD":
                for (JsonObject x : all("users"))
                    if (str(x, "UserName").equals(str(p, "UserName")) && str(x, "Password").equals(str(p, "Password")))
                        return obj("Code", 0, "Message", "登录成功", "Data", obj("Token", x.get("Token"), "User_Name", x.get("User_Name"), "UserIdx", x.get("UserIdx")));
                return obj("Code", 1, "Message", "用户名或密码错误");
            case "/api/User/GetUserinfoByToken": {
                if (u == null) return relogin();
                JsonObject d = new JsonObject();
                for (String k : "User_RealName User_Name Image QRCodeImage Job Company MobilePhone User_Addr".split(" ")) d.addProperty(k, str(u, k));
                return obj("Code", 0, "Message", "", "Data", d);
            }
            case "/api/Article/Classify":
                return arr(where("classes", "TypeId", str(p, "TypeId")));
            case "/api/Article/List":
                return obj("ArticleList", page(where("articles", "ClassifyId", str(p, "Classify")), p));
            case "/api/Article/SearchArticle": {
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject a : all("articles")) if (str(a, "Title").contains(str(p, "KeyWords"))) l.add(a);
                return obj("ArticleList", page(l, p));
            }
            case "/api/Article/GetArticle":
                return find("articles", "Id", id);
            case "/api/Article/SubjectList": {
                JsonObject t = find("articles", "Id", str(p, "SubjectId"));
                return obj("SubjectArticle", t == null || pageIndex(p) > 1 ? null : obj("Title", str(t, "Title"), "BigImg", str(t, "BigImg"), "Description", str(t, "Description")),
                        "ArticleList", page(where("articles", "SubjectId", str(p, "SubjectId")), p));
            }
            case "/api/Article/QueryUserCollections": {
                if (u == null) return relogin();
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonElement e : u.getAsJsonArray("Collections")) l.addAll(where("articles", "Id", e.getAsString()));
                return obj("Code", 0, "Message", "", "Data", obj("ArticleList", page(l, p)));
            }
            case "/api/Article/DeleteCollection":
                if (u == null) return result(false, "请先登录");
                return result(u.getAsJsonArray("Collections").remove(new JsonPrimitive(num(p, "TypeIndex", 0))), "取消收藏成功", "该文章未收藏");
            case "/api/CommentApi/GetComments": {
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject c : where("comments", "ArticleIdx", id))
                    if (str(p, "TypeValue").isEmpty() || str(p, "TypeValue").equals(str(c, "TypeValue"))) l.add(comment(c));
                return obj("Code", 0, "Message", "", "Data", page(l, p));
            }
            case "/api/Article/Comment": {
                if (u == null || str(p, "Content").trim().isEmpty()) return result(false, u == null ? "请先登录" : "评论内容不能为空");
                JsonObject c = obj("TypeValue", str(p, "TypeValue"), "ArticleIdx", num(p, "ArticleIdx", 0), "UserIdx", u.get("UserIdx"),
                        "Content", str(p, "Content"), "PostDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                data.getAsJsonArray("comments").asList().add(0, c);
                return result(true, "评论成功");
            }
            case "/api/Merchant/QueryCommentsByUser": {
                if (u == null) return relogin();
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject c : where("comments", "UserIdx", uid)) l.add(comment(c));
                return obj("Code", 0, "Message", "", "Data", page(l, p));
            }
            case "/weatherinfo/GetMoreWeather": {
                JsonObject w = data.getAsJsonObject("weather").getAsJsonObject(str(p, "cityCode"));
                if (w == null) return null;
                w = w.deepCopy();
                w.addProperty("cityid", str(p, "cityCode"));
                return obj("weatherinfo", w);
            }
            case "/api/Article/Index": {
                JsonArray news = new JsonArray(), govs = new JsonArray();
                for (JsonObject c : where("classes", "TypeId", "1")) {
                    List<JsonObject> l = where("articles", "ClassifyId", str(c, "Id"));
                    if (!l.isEmpty()) news.add(obj("Classify", obj("Name", c.get("Name"), "Idx", c.get("Id"), "TypeValue", 1), "Article", l.get(0)));
                }
                for (JsonObject a : accounts(all("accounts"), p)) {
                    List<JsonObject> l = columnArticles(a);
                    if (!l.isEmpty()) govs.add(obj("Classify", obj("Name", a.get("Name"), "Idx", a.get("Idx"), "TypeValue", a.get("TypeValue")), "Article", l.get(0)));
                }
                return obj("TopArticle", arr(where("articles", "Top", "1")), "HeadModule", data.get("heads"), "NewsClassifyArticle", news,
                        "GovsClassifyArticle", page(govs.asList(), p));
            }
            case "/api/Article/IndexMore": {
                List<JsonObject> l = new ArrayList<JsonObject>(), fs = u == null ? l : accounts(follows(u), p);
                for (JsonObject a : fs) l.addAll(columnArticles(a));
                Collections.sort(l, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return str(b, "PostDateTime").compareTo(str(a, "PostDateTime"));
                    }
                });
                return obj("ArticleList", page(l, p), "ViewClasss", viewClasses(fs, p));
            }
            case "/api/Article/MyFollowClassify":
                if (u == null) return obj("Code", 40001, "Message", "请重新登录", "ViewClasss", new JsonArray());
                return obj("ViewClasss", page(viewClasses(accounts(follows(u), p), p).asList(), p));
            case "/api/GovWindowLinkApi/GetClassifyNew":
                return obj("ViewClasss", viewClasses(accounts(where("accounts", "TypeValue", str(p, "TypeId")), p), p));
            case "/api/Article/ClassifyDetail": {
                JsonObject a = find("accounts", "Idx", str(p, "Pidx"));
                if (a == null) return null;
                return obj("Name", a.get("Name"), "Description", a.get("Description"), "Imageurl", a.get("ImageUrl"),
                        "Follow", u != null && u.getAsJsonArray("Follows").contains(a.get("Idx")), "ChildClassifys", a.get("Children"));
            }
            case "/api/GovWindowLinkApi/AddFollow":
            case "/api/GovWindowLinkApi/RemoveFollow": {
                if (u == null) return result(false, "请先登录");
                JsonObject a = find("accounts", "Idx", id);
                if (a == null) return result(false, "政务号不存在");
                JsonArray f = u.getAsJsonArray("Follows");
                f.remove(a.get("Idx"));
                if (key.endsWith("AddFollow")) f.add(a.get("Idx"));
                return result(true, key.endsWith("AddFollow") ? "关注成功" : "已取消关注");
            }
            case "/api/Leader/GetLeaderList":
                return obj("Data", obj("Data", page(where("leaders", "ClassifyId", str(p, "ClassifyId")), p)));
            case "/api/ServiceLinkApi/Index":
                return obj("Data", data.get("services"));
            case "/api/ClassifiedAds/GetLifePepsiHomeList": {
                List<JsonObject> l = new ArrayList<JsonObject>(), hot = new ArrayList<JsonObject>();
                for (JsonObject m : where("life", "IsChecked", "1"))
                    if ((num(p, "ClassifyId", 0) == 0 || str(m, "ClassifyId").equals(str(p, "ClassifyId")))
                            && (str(m, "Title") + str(m, "Detail")).contains(str(p, "KeyWords"))) l.add(life(m));
                for (JsonObject c : where("lifeClasses", "Hot", "1")) hot.add(c);
                // the classes come with page 1 only, and as empty lists with later pages
                boolean later = pageIndex(p) > 1;
                return obj("Code", "0", "Message", "", "Data", obj("LifePepsiList", page(l, p),
                        "AllCList", later ? new JsonArray() : data.get("lifeClasses"), "HotCList", later ? new JsonArray() : arr(hot)));
            }
            case "/api/ClassifiedAds/GetMyLifePepsiList": {
                if (u == null) return obj("Code", "40001", "Message", "请重新登录", "Data", obj("LifePepsiList", new JsonArray()));
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject m : where("life", "Owner", uid))
                    if ((num(p, "IsChecked", -1) < 0 || num(p, "IsChecked", -1) == num(m, "IsChecked", 0))
                            && (num(p, "IsPut", -1) < 0 || num(p, "IsPut", -1) == num(m, "IsPut", 0))) l.add(life(m));
                return obj("Code", "0", "Message", "", "Data", obj("LifePepsiList", page(l, p)));
            }
            case "/api/Merchant/QueryClassify":
                return obj("Code", "0", "Message", "", "Data", obj("AllCList", arr(where("lifeClasses", "Url", ""))));
            case "/api/ClassifiedAds/LifePepsiPost": {
                if (u == null) return obj("Code", "40001", "Message", "请先登录");
                if (str(p, "Title").trim().isEmpty() || find("lifeClasses", "Idx", str(p, "ClassifyId")) == null)
                    return obj("Code", "1", "Message", "请填写标题并选择分类");
                int idx = 0;
                for (JsonObject m : all("life")) idx = Math.max(idx, num(m, "Idx", 0));
                JsonObject m = obj("Idx", ++idx, "Title", str(p, "Title"), "Detail", str(p, "Detail"), "Phone", str(p, "Phone"), "ClassifyId", num(p, "ClassifyId", 0),
                        "Owner", u.get("UserIdx"), "IsChecked", 0, "IsPut", 0, "IsComment", "0", "ReadCount", "0", "Image", "");
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("lifePost").entrySet())
                    m.addProperty(e.getKey(), String.format(Locale.ROOT, e.getValue().getAsString(), idx));
                if (!(p.get("Images") instanceof JsonArray) || p.getAsJsonArray("Images").size() == 0) m.addProperty("Image", "");
                data.getAsJsonArray("life").asList().add(0, m);
                return obj("Code", "0", "Message", "发布成功，请等待审核");
            }
        }
        return null;
    }

    private JsonObject relogin() {
        return obj("Code", 40001, "Message", "登录已失效，请重新登录");
    }

    private JsonObject result(boolean ok, String... msg) {
        return obj("Result", ok, "Message", ok || msg.length == 1 ? msg[0] : msg[1]);
    }

    private JsonObject user(JsonObject p) {
        return str(p, "Token").isEmpty() ? null : find("users", "Token", str(p, "Token"));
    }

    private List<JsonObject> follows(JsonObject u) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : u.getAsJsonArray("Follows")) l.addAll(where("accounts", "Idx", e.getAsString()));
        return l;
    }

    /** Accounts with those named in TopClassifyIds first, in that order. */
    private List<JsonObject> accounts(List<JsonObject> in, JsonObject p) {
        List<JsonObject> l = new ArrayList<JsonObject>(), rest = new ArrayList<JsonObject>(in);
        for (String t : tops(p)) for (JsonObject a : in) if (str(a, "Idx").equals(t) && rest.remove(a)) l.add(a);
        l.addAll(rest);
        return l;
    }

    private List<String> tops(JsonObject p) {
        List<String> l = new ArrayList<String>();
        for (String s : str(p, "TopClassifyIds").split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }

    private JsonArray viewClasses(List<JsonObject> in, JsonObject p) {
        JsonArray r = new JsonArray();
        for (JsonObject a : in)
            r.add(obj("Name", a.get("Name"), "ImageUrl", a.get("ImageUrl"), "IsTop", tops(p).contains(str(a, "Idx")) ? 1 : 0, "Idx", a.get("Idx"), "TypeValue", a.get("TypeValue")));
        return r;
    }

    /** The articles of an account's native (Url "") columns. */
    private List<JsonObject> columnArticles(JsonObject a) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement c : a.getAsJsonArray("Children"))
            if (str(c.getAsJsonObject(), "Url").isEmpty()) l.addAll(where("articles", "ClassifyId", str(c.getAsJsonObject(), "Id")));
        return l;
    }

    private JsonObject comment(JsonObject c) {
        JsonObject u = find("users", "UserIdx", str(c, "UserIdx")), r = c.deepCopy();
        r.addProperty("UserName", u == null ? "" : str(u, str(u, "User_RealName").isEmpty() ? "User_Name" : "User_RealName"));
        return r;
    }

    private JsonObject life(JsonObject m) {
        JsonObject r = m.deepCopy();
        r.addProperty("IsCheckedText", CHECKED[num(m, "IsChecked", 0)]);
        r.addProperty("IsPutText", num(m, "IsPut", 0) == 0 ? "上架中" : "已下架");
        return r;
    }

    /** Page PageIndex (or Page), 1-based, of PageSize items (10 when not sent or 0, a bean's unset int). */
    private static JsonArray page(List<? extends JsonElement> l, JsonObject p) {
        int size = num(p, "PageSize", 0) > 0 ? num(p, "PageSize", 0) : 10, n = pageIndex(p);
        int from = Math.max(0, (n - 1) * size);
        return arr(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
    }

    private static int pageIndex(JsonObject p) {
        return num(p, "PageIndex", num(p, "Page", 1));
    }

    private List<JsonObject> all(String list) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray(list)) l.add(e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> where(String list, String k, String v) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : all(list)) if (str(o, k).equals(v)) l.add(o);
        return l;
    }

    private JsonObject find(String list, String k, String v) {
        List<JsonObject> l = where(list, k, v);
        return l.isEmpty() ? null : l.get(0);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k, int def) {
        String s = str(o, k).trim();
        return s.isEmpty() ? def : (int) Double.parseDouble(s);
    }

    private static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v == null ? null : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}
