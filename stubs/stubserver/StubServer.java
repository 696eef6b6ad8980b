// 应用后端的替身服务器（真实后端在此无法访问）：JDK 自带的 HttpServer + Gson，数据都在内存中。
// 只实现应用调用的接口，返回与真实接口相同的 Base 包装 {error, message, code, data}。
// 启动后把系统属性 lzn.host 指向自己，应用的各个主机地址都读这个属性。
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final String HOST_PROPERTY = "lzn.host";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StubServer running;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    final Store store = new Store();
    /** 消息（训练营消息与系统消息），各部分的动作往这里发消息 */
    final Messages messages = new Messages(store);
    /** 训练营、成员、公告、任务与作业 */
    final Camps camps = new Camps(store);
    /** 文件与云端资料库：上传凭证、上传的文件、云端文件记录 */
    final Cloud cloud = new Cloud(store);
    /** 教练的学员 */
    final Students students = new Students(store);
    /** 关注关系、个人主页展示文件 */
    final Social social = new Social(store);
    /** 广场持有的内容（广告、示范视频、指导视频、版本）和意见反馈 */
    final Square square = new Square();
    /** 按名称搜索训练营（TrainBean 形状，isJoin 为 0） */
    public java.util.function.Function<String, List<?>> campSearch;
    /** 按名称搜索训练营，isJoin 相对于给定的用户 id */
    public java.util.function.BiFunction<String, Integer, List<?>> campSearchFor;
    /** 用户创建的训练营数 */
    public java.util.function.IntUnaryOperator campCount;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** 各部分往账号信息里加的统计数（关注数、学员数、未读消息数…） */
    private final List<java.util.function.BiConsumer<Store.User, Map<String, Object>>> accountParts = new ArrayList<>();

    /** 一次请求：路径参数、查询参数、表单、JSON 体和当前用户 */
    public static class Req {
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> params = new HashMap<>();
        public byte[] body = new byte[0];
        public String contentType = "";
        public Store.User user;

        public String get(String name) {
            String v = path.get(name);
            return v != null ? v : params.get(name);
        }

        public int getInt(String name, int def) {
            String v = get(name);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public <T> T json(Class<T> type) {
            return GSON.fromJson(new String(body, StandardCharsets.UTF_8), type);
        }
    }

    /** 业务错误：以 error=true 返回 */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    public interface Handler {
        Object handle(Req req) throws IOException;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(sb, "([^/]+)");
            }
            m.appendTail(sb);
            pattern = Pattern.compile(sb.toString());
        }
    }

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        OtherApi.register(this);
        AccountApi.register(this);
        MessageApi.register(this);
        CampApi.register(this);
        CloudApi.register(this);
        StudentApi.register(this);
        SocialApi.register(this);
        SquareApi.register(this);
    }

    /** 不需要登录的接口 */
    public void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    /** 需要登录令牌的接口 */
    public void user(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    /** 账号信息（AccountBean）：用户的字段加上各部分的统计数 */
    @SuppressWarnings("unchecked")
    public Map<String, Object> account(Store.User u) {
        Map<String, Object> m = GSON.fromJson(GSON.toJson(u), Map.class);
        m.put("id", u.id);
        m.put("appUserRole", u.appUserRole);
        m.put("coachLevel", u.coachLevel);
        for (java.util.function.BiConsumer<Store.User, Map<String, Object>> part : accountParts) {
            part.accept(u, m);
        }
        return m;
    }

    public void accountPart(java.util.function.BiConsumer<Store.User, Map<String, Object>> part) {
        accountParts.add(part);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** 在本机启动一个数据全新的替身（换掉上一个，沿用它的端口），并让应用指向它 */
    public static synchronized StubServer startLocal() throws IOException {
        int port = 0;
        if (running != null) {
            port = running.server.getAddress().getPort();
            running.stop();
        }
        running = new StubServer(port);
        running.start();
        System.setProperty(HOST_PROPERTY, running.url());
        log("listening on " + running.url());
        return running;
    }

    public Store store() {
        return store;
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Req req = new Req();
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        req.body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        req.contentType = ct == null ? "" : ct;
        if (req.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(req.body, StandardCharsets.UTF_8), req.params);
        }
        Object result;
        int status = 200;
        Route route = find(ex.getRequestMethod(), path, req);
        try {
            if (route == null) {
                status = 404;
                result = envelope(true, "no such api: " + ex.getRequestMethod() + " " + path, 404, null);
            } else {
                if (route.auth) {
                    req.user = store.userByToken(ex.getRequestHeaders().getFirst("token"));
                    if (req.user == null) throw new Fail("未登录");
                }
                Object data = route.handler.handle(req);
                result = data instanceof byte[] ? data : envelope(false, "ok", 200, data);
            }
        } catch (Fail f) {
            result = envelope(true, f.getMessage(), 500, null);
        } catch (CloudApi.Refused r) {
            status = r.status;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("error", r.getMessage());
            result = m;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            result = envelope(true, String.valueOf(e), 500, null);
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] out = result instanceof byte[] ? (byte[]) result : GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", result instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Route find(String method, String path, Req req) {
        for (Route r : routes) {
            if (!r.method.equals(method)) continue;
            Matcher m = r.pattern.matcher(path);
            if (m.matches()) {
                for (int i = 0; i < r.names.size(); i++) {
                    req.path.put(r.names.get(i), decode(m.group(i + 1)));
                }
                return r;
            }
        }
        return null;
    }

    private static Map<String, Object> envelope(boolean error, String message, int code, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", error);
        m.put("message", message);
        m.put("code", code);
        m.put("data", data);
        return m;
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** 单独运行：java stubserver.StubServer [端口] */
    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.start();
        log("listening on " + s.url());
    }
}
