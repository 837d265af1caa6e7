// Stand-in for the app's content server, which cannot be had here: serves wallpaper groups, clocks, gifts and files from stubs/server/data.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The content server on 127.0.0.1. Data comes from {@code dataDir}: wallpapers.json (groups per
 * material type, materials made from each group's template), clocks.json, gifts.json and files/.
 * Every "{base}" in a JSON reply becomes {@link #getBaseUrl()}.
 *
 * <ul>
 * <li>POST /wallpaper/groups {"tag":t} gives every group of tag t, each with its first page; with
 * "class":id and "page":p it gives [that group with page p], or [] for an unknown group, a group
 * of another tag or a page out of range.</li>
 * <li>POST /clock/list {"page":p} (default 1) gives page p of the clocks; POST /gift/list all
 * gifts.</li>
 * <li>GET /files/NAME gives the bytes of files/NAME, or 404.</li>
 * <li>Anything else 404; a malformed JSON body 400.</li>
 * </ul>
 */
public final class ContentServer {

    public static final int PAGE_SIZE = 12;

    private final HttpServer server;
    private final File filesDir;
    private final List<Group> groups = new ArrayList<>();
    private final JsonArray clocks;
    private final JsonArray gifts;

    /** One wallpaper group: its fields without the materials, and all its materials. */
    private static final class Group {
        final JsonObject head = new JsonObject();
        final JsonArray materials = new JsonArray();
    }

    private ContentServer(HttpServer server, File dataDir) throws IOException {
        this.server = server;
        this.filesDir = new File(dataDir, "files");
        this.clocks = readJson(new File(dataDir, "clocks.json")).getAsJsonArray();
        this.gifts = readJson(new File(dataDir, "gifts.json")).getAsJsonArray();
        for (JsonElement group : readJson(new File(dataDir, "wallpapers.json")).getAsJsonObject().getAsJsonArray("groups")) {
            groups.add(makeGroup(group.getAsJsonObject()));
        }
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the data in dataDir. */
    public static ContentServer start(int port, File dataDir) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ContentServer contentServer = new ContentServer(http, dataDir);
            http.createContext("/", contentServer::handle);
            http.start();
            return contentServer;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the content server on port " + port, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** args[0] = port, args[1] = data dir. */
    public static void main(String[] args) {
        System.out.println(start(Integer.parseInt(args[0]), new File(args[1])).getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(method) && "/wallpaper/groups".equals(path)) {
                sendJson(exchange, wallpaperGroups(readBody(exchange)));
            } else if ("POST".equals(method) && "/clock/list".equals(path)) {
                sendJson(exchange, page(clocks, intValue(readBody(exchange), "page", 1)));
            } else if ("POST".equals(method) && "/gift/list".equals(path)) {
                sendJson(exchange, gifts);
            } else if ("GET".equals(method) && path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()));
            } else {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "text/plain", "malformed request: " + e);
        } finally {
            exchange.close();
        }
    }

    private JsonArray wallpaperGroups(JsonObject body) {
        int tag = body.get("tag").getAsInt();
        boolean singleGroup = body.has("class");
        JsonArray reply = new JsonArray();
        for (Group group : groups) {
            if (group.head.get("tag").getAsInt() != tag
                    || singleGroup && group.head.get("id").getAsInt() != body.get("class").getAsInt()) {
                continue;
            }
            JsonArray materials = page(group.materials, singleGroup ? intValue(body, "page", 1) : 1);
            if (!singleGroup || materials.size() > 0) {
                JsonObject object = group.head.deepCopy();
                object.add("material", materials);
                reply.add(object);
            }
        }
        return reply;
    }

    /** Page {@code page} (from 1) of PAGE_SIZE items; empty when out of range. */
    private static JsonArray page(JsonArray items, int page) {
        JsonArray result = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    /** The body as a JSON object; an empty body counts as {}. */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return body.isJsonNull() ? new JsonObject() : body.getAsJsonObject();
    }

    private static int intValue(JsonObject body, String key, int fallback) {
        return body.has(key) ? body.get(key).getAsInt() : fallback;
    }

    private void sendJson(HttpExchange exchange, JsonElement value) throws IOException {
        send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", value.toString().replace("{base}", getBaseUrl()));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(filesDir, name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "no such file: " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        send(exchange, HttpURLConnection.HTTP_OK, type, Files.readAllBytes(file.toPath()));
    }

    private static JsonElement readJson(File file) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /**
     * A group of wallpapers.json: {id, icon, name, tag, index, count, first_id, hot, new, thumbs,
     * template}. Material n (1..count) is the template with "{n}" replaced by n and "{thumb}" by
     * thumbs[(n - 1) % size], id = first_id + n - 1, is_hot / is_new = 1 when n is listed in
     * hot / new.
     */
    private static Group makeGroup(JsonObject source) {
        Group group = new Group();
        for (String key : new String[]{"id", "icon", "name", "tag", "index"}) {
            group.head.add(key, source.get(key));
        }
        int count = source.get("count").getAsInt();
        group.head.addProperty("max_page", (count + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray thumbs = source.getAsJsonArray("thumbs");
        String template = source.get("template").toString();
        for (int n = 1; n <= count; n++) {
            JsonObject material = JsonParser.parseString(template.replace("{n}", String.valueOf(n))
                    .replace("{thumb}", thumbs.get((n - 1) % thumbs.size()).getAsString())).getAsJsonObject();
            material.addProperty("id", source.get("first_id").getAsInt() + n - 1);
            material.addProperty("is_hot", source.getAsJsonArray("hot").contains(new JsonPrimitive(n)) ? 1 : 0);
            material.addProperty("is_new", source.getAsJsonArray("new").contains(new JsonPrimitive(n)) ? 1 : 0);
            group.materials.add(material);
        }
        return group;
    }
}
