/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): one call's parameters, token and uploaded files.
 */
package com.drametro.workzcb.server;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parameters come from the query string and from the body: application/x-www-form-urlencoded (UTF-8)
 * or multipart/form-data, whose text parts count as parameters and whose file parts are {@link Part}s.
 * The token is the {@code token} query parameter (TokenInterceptor).
 */
public final class ApiRequest {

    /** One uploaded file part. */
    public record Part(String name, String filename, String contentType, byte[] bytes) {
    }

    public final String method;
    /** Without leading slash, e.g. "api/user/login". */
    public final String path;
    private final Store store;
    private final Map<String, String> query;
    private final Map<String, String> params = new HashMap<>();
    private final List<Part> files = new ArrayList<>();

    ApiRequest(Store store, String method, String path, String rawQuery, String contentType, byte[] body) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.query = parseForm(rawQuery);
        params.putAll(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            for (Part p : parseMultipart(body, boundary(contentType))) {
                if (p.filename() == null) params.put(p.name(), new String(p.bytes(), StandardCharsets.UTF_8));
                else files.add(p);
            }
        } else if (body.length > 0) {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
    }

    /** The parameter's value, "" when absent. */
    public String param(String name) {
        return params.getOrDefault(name, "");
    }

    public boolean has(String name) {
        return !param(name).isEmpty();
    }

    /** The parameter's value, or ret -1 with {@code msg} when it is absent or blank. */
    public String require(String name, String msg) throws ApiError {
        String v = param(name).trim();
        if (v.isEmpty()) throw ApiError.of(msg);
        return v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String token() {
        return query.getOrDefault("token", "");
    }

    /** The logged-in user of this call's token; ret -3 (log in again) when the token is missing or unknown. */
    public User user() throws ApiError {
        User u = store.userByToken(token());
        if (u == null) throw ApiError.relogin();
        return u;
    }

    /** The logged-in user, or null when the call carries no valid token (endpoints open to guests). */
    public User userOrNull() {
        return store.userByToken(token());
    }

    /** The uploaded file of that part name; ret -1 when there is none. */
    public Part file(String name) throws ApiError {
        for (Part p : files) if (p.name().equals(name)) return p;
        throw ApiError.of("没有收到文件");
    }

    /** One page of {@code all} as {"list":[...],"page":{"total":n}}, by pageNum (1-based) and pageSize (10). */
    public JsonObject page(List<?> all) {
        int size = Math.max(1, intParam("pageSize", 10));
        int from = Math.max(0, (Math.max(1, intParam("pageNum", 1)) - 1) * size);
        return list(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())), all.size());
    }

    /** {"list":[...],"page":{"total":total}}. */
    public static JsonObject list(List<?> items, int total) {
        JsonObject page = new JsonObject();
        page.addProperty("total", total);
        JsonObject o = new JsonObject();
        o.add("list", BackendServer.GSON.toJsonTree(items));
        o.add("page", page);
        return o;
    }

    // ---- parsing ----

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$");

    private static String boundary(String contentType) {
        Matcher m = BOUNDARY.matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && !boundary.isEmpty()) {
            int start = at + delimiter.length + 2; // the CRLF after the delimiter ("--" after the last one)
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, blank, start);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                Matcher name = NAME.matcher(headers), file = FILENAME.matcher(headers), type = TYPE.matcher(headers);
                byte[] bytes = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                parts.add(new Part(name.find() ? name.group(1) : "", file.find() ? file.group(1) : null,
                        type.find() ? type.group(1) : null, bytes));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
