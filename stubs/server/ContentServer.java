// Stand-in for the app's content server, which cannot be had here: serves wallpaper groups, clocks, gifts and files from stubs/server/data.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The content server on 127.0.0.1. Data comes from {@code dataDir}: wallpapers.json (groups per
 * material type, materials made from each group's template), clocks.json, gifts.json and files/.
 * Every JSON reply replaces "{base}" inside string values with {@link #getBaseUrl()}.
 *
 * <ul>
 * <li>POST /wallpaper/groups {"tag":t} gives every group of tag t by index, each with its first
 * page; with "class":id and "page":p it gives [that group with page p], or [] for an unknown group,
 * a group of another tag or a page out of range.</li>
 * <li>POST /clock/list {"page":p} (default 1) gives page p of the clocks; POST /gift/list all
 * gifts.</li>
 * <li>GET /files/NAME gives the bytes of files/NAME with Content-Length, or 404.</li>
 * <li>Anything else 404; a malformed JSON body 400.</li>
 * </ul>
 */
public final class ContentServer {

    public static final int DEFAULT_PORT = 8976;
    public static final int PAGE_SIZE = 12;

    /** The fields of RemoteWallpaperMaterial that a material carries, in reply order. */
    private static final String[] MATERIAL_KEYS = {
            "uniqid", "type", "id", "name", "type_name", "big_image", "small_image", "big_image_url",
            "small_image_url", "data_url", "wall_4data", "group_name", "desc", "is_hd", "is_hot",
            "downloads", "statue", "is_lock", "is_new"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final File filesDir;
    private final List<Group> groups;
    private final List<Object> clocks;
    private final List<Object> gifts;

    /** One wallpaper group with all its materials. */
    private static final class Group {
        int id;
        String icon;
        String name;
        int tag;
        int index;
        final List<Object> materials = new ArrayList<Object>();
    }

    private ContentServer(HttpServer server, ExecutorService executor, File dataDir) {
        this.server = server;
        this.executor = executor;
        this.filesDir = new File(dataDir, "files");
        this.groups = loadGroups(new File(dataDir, "wallpapers.json"));
        this.clocks = asList(readJson(new File(dataDir, "clocks.json")), "clocks.json");
        this.gifts = asList(readJson(new File(dataDir, "gifts.json")), "gifts.json");
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = any free port) with the data in dataDir. Throws
     * UncheckedIOException when the port cannot be bound or a data file cannot be read, and
     * IllegalStateException when a data file is malformed.
     */
    public static ContentServer start(int port, File dataDir) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "content-server");
                t.setDaemon(true);
                return t;
            }
        });
        final ContentServer contentServer;
        try {
            contentServer = new ContentServer(http, executor, dataDir);
        } catch (RuntimeException e) {
            http.stop(0);
            executor.shutdownNow();
            throw e;
        }
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                contentServer.handle(exchange);
            }
        });
        http.setExecutor(executor);
        http.start();
        return contentServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** args[0] = port (default 8976), args[1] = data dir (default stubs/server/data). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ContentServer contentServer = start(port, dataDir);
        System.out.println(contentServer.getBaseUrl());
        // The server's dispatcher thread keeps the JVM running until it is killed.
    }

    // ---- requests ----

    /** A reply status with a short message, for 400 and 404. */
    private static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(method) && "/wallpaper/groups".equals(path)) {
                sendJson(exchange, wallpaperGroups(readBody(exchange)));
            } else if ("POST".equals(method) && "/clock/list".equals(path)) {
                Map<String, Object> body = readBody(exchange);
                sendJson(exchange, page(clocks, intValue(body, "page", 1)));
            } else if ("POST".equals(method) && "/gift/list".equals(path)) {
                readBody(exchange);
                sendJson(exchange, gifts);
            } else if (("GET".equals(method) || "HEAD".equals(method)) && path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()), "HEAD".equals(method));
            } else {
                throw new Failure(404, "not found: " + method + " " + path);
            }
        } catch (Failure f) {
            sendText(exchange, f.status, f.getMessage());
        } catch (RuntimeException e) {
            sendText(exchange, 500, "server error: " + e);
        } finally {
            exchange.close();
        }
    }

    private List<Object> wallpaperGroups(Map<String, Object> body) throws Failure {
        if (!body.containsKey("tag")) {
            throw new Failure(400, "missing \"tag\"");
        }
        int tag = intValue(body, "tag", 0);
        List<Object> reply = new ArrayList<Object>();
        if (body.containsKey("class")) {
            int classId = intValue(body, "class", 0);
            int page = intValue(body, "page", 1);
            for (Group group : groups) {
                if (group.id == classId && group.tag == tag) {
                    List<Object> materials = page(group.materials, page);
                    if (!materials.isEmpty()) {
                        reply.add(groupObject(group, materials));
                    }
                }
            }
            return reply;
        }
        for (Group group : groups) {
            if (group.tag == tag) {
                reply.add(groupObject(group, page(group.materials, 1)));
            }
        }
        return reply;
    }

    private static Map<String, Object> groupObject(Group group, List<Object> materials) {
        Map<String, Object> object = new LinkedHashMap<String, Object>();
        object.put("id", (long) group.id);
        object.put("icon", group.icon);
        object.put("name", group.name);
        object.put("tag", (long) group.tag);
        object.put("index", (long) group.index);
        object.put("max_page", (long) ((group.materials.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        object.put("material", materials);
        return object;
    }

    /** Page {@code page} (from 1) of PAGE_SIZE items; empty when out of range. */
    private static List<Object> page(List<Object> items, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (page < 1 || from >= items.size()) {
            return new ArrayList<Object>();
        }
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    /** The body as a JSON object; an empty body counts as {}. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> readBody(HttpExchange exchange) throws IOException, Failure {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new LinkedHashMap<String, Object>();
        }
        Object value;
        try {
            value = Json.parse(text);
        } catch (IllegalArgumentException e) {
            throw new Failure(400, "malformed JSON body: " + e.getMessage());
        }
        if (!(value instanceof Map)) {
            throw new Failure(400, "malformed JSON body: not an object");
        }
        return (Map<String, Object>) value;
    }

    /** An int field of the body (a number or a numeric string); fallback when absent or null. */
    private static int intValue(Map<String, Object> body, String key, int fallback) throws Failure {
        Object value = body.get(key);
        if (value == null) {
            return fallback;
        }
        try {
            if (value instanceof Number) {
                double d = ((Number) value).doubleValue();
                if (d == Math.rint(d)) {
                    return (int) d;
                }
            } else if (value instanceof String) {
                return Integer.parseInt(((String) value).trim());
            }
        } catch (NumberFormatException ignored) {
            // falls through to the failure below
        }
        throw new Failure(400, "\"" + key + "\" is not a whole number");
    }

    // ---- replies ----

    private void sendJson(HttpExchange exchange, Object value) throws IOException {
        byte[] bytes = Json.write(value, getBaseUrl()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void sendText(HttpExchange exchange, int status, String message) throws IOException {
        byte[] bytes = (message + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private void sendFile(HttpExchange exchange, String name, boolean headOnly) throws IOException, Failure {
        File file = new File(filesDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.equals(".")
                || name.equals("..") || !file.isFile()) {
            throw new Failure(404, "no such file: " + name);
        }
        long length = file.length();
        exchange.getResponseHeaders().set("Content-Type", contentType(name));
        if (headOnly) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, length);
        OutputStream out = exchange.getResponseBody();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".zip")) {
            return "application/zip";
        } else if (lower.endsWith(".json")) {
            return "application/json";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        } else if (lower.endsWith(".html")) {
            return "text/html";
        }
        return "application/octet-stream";
    }

    // ---- data ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Object readJson(File file) {
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + file, e);
        }
        try {
            return Json.parse(text);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException(file + ": " + e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object value, String what) {
        if (!(value instanceof List)) {
            throw new IllegalStateException(what + ": expected an array");
        }
        return (List<Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value, String what) {
        if (!(value instanceof Map)) {
            throw new IllegalStateException(what + ": expected an object");
        }
        return (Map<String, Object>) value;
    }

    private static int asInt(Object value, String what) {
        if (!(value instanceof Number)) {
            throw new IllegalStateException(what + ": expected a number");
        }
        return ((Number) value).intValue();
    }

    /**
     * Reads wallpapers.json: {"groups":[{id, icon, name, tag, index, count, first_id, hot, new,
     * thumbs, template}]}. Material n (1..count) is the template with "{n}" replaced by n and
     * "{thumb}" by thumbs[(n - 1) % size], id = first_id + n - 1, is_hot / is_new = 1 when n is
     * listed in hot / new. Groups are kept sorted by tag, then index.
     */
    private static List<Group> loadGroups(File file) {
        Map<String, Object> root = asMap(readJson(file), "wallpapers.json");
        List<Group> result = new ArrayList<Group>();
        for (Object item : asList(root.get("groups"), "wallpapers.json groups")) {
            Map<String, Object> g = asMap(item, "wallpapers.json group");
            Group group = new Group();
            group.id = asInt(g.get("id"), "group id");
            String what = "wallpapers.json group " + group.id;
            group.icon = (String) g.get("icon");
            group.name = (String) g.get("name");
            group.tag = asInt(g.get("tag"), what + " tag");
            group.index = asInt(g.get("index"), what + " index");
            int count = asInt(g.get("count"), what + " count");
            int firstId = asInt(g.get("first_id"), what + " first_id");
            List<Object> hot = asList(g.get("hot"), what + " hot");
            List<Object> fresh = asList(g.get("new"), what + " new");
            List<Object> thumbs = asList(g.get("thumbs"), what + " thumbs");
            Map<String, Object> template = asMap(g.get("template"), what + " template");
            for (int n = 1; n <= count; n++) {
                String thumb = thumbs.isEmpty() ? "" : String.valueOf(thumbs.get((n - 1) % thumbs.size()));
                Map<String, Object> material = new LinkedHashMap<String, Object>();
                for (String key : MATERIAL_KEYS) {
                    Object value;
                    if ("id".equals(key)) {
                        value = (long) (firstId + n - 1);
                    } else if ("is_hot".equals(key)) {
                        value = hot.contains((long) n) ? 1L : 0L;
                    } else if ("is_new".equals(key)) {
                        value = fresh.contains((long) n) ? 1L : 0L;
                    } else if (template.containsKey(key)) {
                        value = template.get(key);
                        if (value instanceof String) {
                            value = ((String) value).replace("{n}", String.valueOf(n)).replace("{thumb}", thumb);
                        }
                    } else {
                        throw new IllegalStateException(what + " template lacks \"" + key + "\"");
                    }
                    material.put(key, value);
                }
                group.materials.add(material);
            }
            result.add(group);
        }
        Collections.sort(result, new Comparator<Group>() {
            @Override
            public int compare(Group a, Group b) {
                if (a.tag != b.tag) {
                    return a.tag < b.tag ? -1 : 1;
                }
                return a.index < b.index ? -1 : (a.index == b.index ? 0 : 1);
            }
        });
        return result;
    }
}
