/*
 * Stands in for the app's backend server (framework/http/ApiService, WorkzcbApi and the uploads of
 * framework/http/upload/RetrofitManager), which can't be had: a small working replacement with
 * in-memory state, for the tests and the start command. Starting data comes from stubs/server/seed.json.
 */
package com.drametro.workzcb.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP side: one listener on 127.0.0.1 (free port), a table of routes ("POST api/user/login" to
 * a {@link Handler}) filled by the area classes ({@link CommonApi}, {@link AccountApi},
 * {@link UploadApi}; a later area adds its own class and one install line), and GET of stored files.
 *
 * <p>Wire rules (notes/api-catalogue.md): form-encoded or multipart bodies, token as the {@code token}
 * query parameter, each endpoint's answer HTTP 200 with {@code {"ret","msg","data"}}: 0 success (data
 * never null), -1 error whose msg the screens show, -3 log in again. An unknown path is 404, a wrong
 * method 405, a server bug 500 (the app shows "服务器异常"). Handlers run one at a time, under the
 * store's lock.
 */
public final class BackendServer {

    /** One endpoint. Returns the {@code data} of a success (null becomes ""), or throws {@link ApiError}. */
    public interface Handler {
        Object handle(ApiRequest request) throws ApiError;
    }

    /** A handler's answer that is sent as it is, not wrapped in the envelope (e.g. a later GET web page). */
    public record Raw(String contentType, byte[] bytes) {
    }

    static final Gson GSON = new Gson();

    private final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(Store store) throws IOException {
        this.store = store;
        CommonApi.install(this);
        AccountApi.install(this);
        UploadApi.install(this);
        AccountMoreApi.install(this);
        MessageApi.install(this);
        CommunityApi.install(this);
        CompanyApi.install(this);
        MineApi.install(this);
        CoinApi.install(this);
        WalletApi.install(this);
        HomeApi.install(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on a free port with the data file found by {@link Store#findSeed()}. */
    public static BackendServer start() {
        return start(Store.findSeed());
    }

    public static BackendServer start(Path seedFile) {
        try {
            return new BackendServer(Store.load(seedFile));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/", for ApiClient.baseUrl, fallbackBaseUrl and (without the slash) httpBaseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- for tests: what a device or an operator would see outside the app ----

    /** The last SMS code sent to this phone by api/vcode (no SMS here), or null. */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    /** The bytes stored under an upload's path (as answered by the upload), or null. */
    public byte[] storedFile(String path) {
        synchronized (store) {
            Store.StoredFile f = store.file(path);
            return f == null ? null : f.bytes();
        }
    }

    /** What workers told about a company ("call", "callResult", "inconformity"), as "kind userId text". */
    public java.util.List<String> companyReports(int companyId) {
        synchronized (store) {
            return store.reports.stream().filter(p -> p.companyId() == companyId)
                    .map(p -> p.kind() + " " + p.userId() + " " + p.text()).toList();
        }
    }

    /** A back-office review of a worker: sets worker.status ("1" verified, "3" not yet, ...) and resumeComplete. */
    public void review(String mobile, String status, int resumeComplete) {
        synchronized (store) {
            User u = store.userByMobile(mobile);
            u.worker.status = status;
            u.worker.resumeComplete = resumeComplete;
        }
    }

    // ---- routes ----

    Store store() {
        return store;
    }

    public void post(String path, Handler handler) {
        routes.put("POST " + path, handler);
    }

    public void get(String path, Handler handler) {
        routes.put("GET " + path, handler);
    }

    /** The handler of a route (null if none), for an area that builds on another area's answers. */
    Handler route(String method, String path) {
        return routes.get(method + " " + path);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod().equals("HEAD") ? "GET" : ex.getRequestMethod();
            String path = pathOf(ex.getRequestURI());
            byte[] body = ex.getRequestBody().readAllBytes();
            Handler handler = routes.get(method + " " + path);
            boolean known = routes.containsKey("POST " + path) || routes.containsKey("GET " + path);
            if (handler == null && !known && method.equals("GET")) {
                serveFile(ex, path);
                return;
            }
            if (handler == null) {
                send(ex, known ? 405 : 404, envelope(-1, (known ? "不支持的请求方式: " : "没有这个接口: ") + path, null));
                return;
            }
            ApiRequest request = new ApiRequest(store, method, path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            Object data;
            try {
                synchronized (store) {
                    data = handler.handle(request);
                }
            } catch (ApiError e) {
                send(ex, 200, envelope(e.ret, e.getMessage(), null));
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, envelope(-1, "服务器内部错误: " + e, null));
                return;
            }
            if (data instanceof Raw raw) {
                ex.getResponseHeaders().set("Content-Type", raw.contentType());
                write(ex, 200, raw.bytes());
            } else {
                send(ex, 200, envelope(0, "", data == null ? "" : data));
            }
        }
    }

    /** GET of a stored file (uploads and the seed's /static/ pictures) by the path its upload answered. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        Store.StoredFile f;
        synchronized (store) {
            f = store.file("/" + path);
        }
        if (f == null) {
            send(ex, 404, envelope(-1, "没有这个文件: /" + path, null));
        } else {
            ex.getResponseHeaders().set("Content-Type", f.contentType());
            write(ex, 200, f.bytes());
        }
    }

    /** The path without leading slash; repeated slashes (base URL + "/path") count as one. */
    private static String pathOf(URI uri) {
        // "//files/1/a.png" parses as authority "files" + path "/1/a.png": put it back together.
        String p = (uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() : "")
                + (uri.getPath() == null ? "" : uri.getPath());
        return p.replaceAll("/+", "/").replaceFirst("^/", "");
    }

    private static JsonObject envelope(int ret, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("msg", msg == null ? "" : msg);
        if (data != null) o.add("data", data instanceof JsonElement e ? e : GSON.toJsonTree(data));
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        write(ex, status, GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpExchange ex, int status, byte[] bytes) throws IOException {
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
