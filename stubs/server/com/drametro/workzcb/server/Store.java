/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): all state, starting from stubs/server/seed.json.
 */
package com.drametro.workzcb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server's memory: the seed data (read-only lists), users with their tokens, the SMS codes
 * sent, and stored files. Callers hold the store's lock (BackendServer runs handlers under it).
 */
final class Store {

    record StoredFile(String contentType, byte[] bytes) {
    }

    /** The seed file as read: banners, options, areas, companies. */
    final JsonObject seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** Last SMS code per phone. */
    final Map<String, String> codes = new HashMap<>();
    /** Follows: user id -> ids of the users and companies followed, in the order followed (CommunityApi). */
    final Map<Integer, java.util.Set<Integer>> follows = new HashMap<>();
    /** Work of workers at companies, and what workers told about companies (CompanyApi). */
    final java.util.List<CompanyApi.Work> works = new java.util.ArrayList<>();
    final java.util.List<CompanyApi.Report> reports = new java.util.ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    private int nextFileId = 1;

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement c : seed.getAsJsonArray("companies")) {
            nextUserId = Math.max(nextUserId, c.getAsJsonObject().get("id").getAsInt() + 1); // companies are users too
        }
        addPlaceholders(seed);
    }

    static Store load(Path seedFile) throws IOException {
        return new Store(JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /**
     * The data file: system property {@code workzcb.seed}, else {@code stubs/server/seed.json} in the
     * working directory (Maven's basedir) or one of its parents.
     */
    static Path findSeed() {
        String property = System.getProperty("workzcb.seed");
        if (property != null) return Path.of(property);
        for (Path dir = Path.of("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path f = dir.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(f)) return f;
        }
        throw new IllegalStateException("stubs/server/seed.json not found from " + Path.of("").toAbsolutePath());
    }

    // ---- users and tokens ----

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User addUser(String mobile, String password) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.password = password;
        u.nick = "工友" + mobile.substring(mobile.length() - 4);
        u.worker.userId = u.id;
        users.put(u.id, u);
        return u;
    }

    /** A new login session of {@code u}. */
    String newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        tokens.put(token, u.id);
        return token;
    }

    // ---- SMS codes ----

    String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        return code;
    }

    /** Checks and uses up the code last sent to {@code mobile}. */
    void useCode(String mobile, String code) throws ApiError {
        if (code.isEmpty()) throw ApiError.of("请输入验证码");
        if (!code.equals(codes.get(mobile))) throw ApiError.of("验证码错误");
        codes.remove(mobile);
    }

    // ---- files ----

    /** Stores an upload and returns its path ("/files/N/name"), which GET serves back. */
    String saveFile(ApiRequest.Part part) {
        String name = part.filename() == null ? "" : part.filename().replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/files/" + nextFileId++ + "/" + (name.isEmpty() ? "file" : name);
        String type = part.contentType();
        if (type == null || type.startsWith("multipart/") || type.startsWith("application/octet-stream")) {
            type = URLConnection.guessContentTypeFromName(name);
        }
        files.put(path, new StoredFile(type == null ? "application/octet-stream" : type, part.bytes()));
        return path;
    }

    StoredFile file(String path) {
        return files.get(path);
    }

    /** Every "/static/..." path named in the seed (banners, company pictures) gets a plain picture. */
    private void addPlaceholders(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(entry -> addPlaceholders(entry.getValue()));
        else if (e.isJsonArray()) ((JsonArray) e).forEach(this::addPlaceholders);
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("/static/")) {
            for (String path : e.getAsString().split(",")) {
                files.put(path, new StoredFile("image/png", picture(path)));
            }
        }
    }

    private static byte[] picture(String path) {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, color.getRGB());
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
