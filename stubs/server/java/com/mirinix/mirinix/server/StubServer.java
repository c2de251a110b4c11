/*
 * Stand-in for the app's API server (apis/ApiService.BASE_URL, a host that resolves nowhere):
 * a small HTTP server on the JDK's com.sun.net.httpserver with every endpoint of ApiService,
 * answering from stubs/server/data/catalog.json (see Catalog), and serving the files that data
 * points at (ring audio, videos, pictures, the update APK) from stubs/server/data/files.
 *
 * Alone:  java -cp <classes>:<gson.jar> com.mirinix.mirinix.server.StubServer [port] [dataDir]
 * Tests:  System.setProperty("mirinix.api.base", StubServer.start(0));
 */
package com.mirinix.mirinix.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Data folder used when none is given: the one in the source tree, from the project root. */
    public static final String DEFAULT_DATA_DIR = "stubs/server/data";

    private static final Map<String, StubServer> RUNNING = new HashMap<>();
    private static final List<Map<String, String>> SUGGESTIONS = Collections.synchronizedList(new ArrayList<>());
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Catalog catalog;

    private StubServer(int port, File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        catalog = new Catalog(dataDir, host + "/files/");
        File filesDir = new File(dataDir, "files");
        server.createContext("/api/", this::api);
        server.createContext("/files/", exchange -> serveFile(exchange, filesDir));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on the port (0 = any free one) with the default data; returns its API base URL. */
    public static String start(int port) throws IOException {
        return start(port, new File(System.getProperty("mirinix.server.data", DEFAULT_DATA_DIR)));
    }

    /** Starts a server on the port with the given data folder; returns e.g. "http://127.0.0.1:PORT/api/". */
    public static synchronized String start(int port, File dataDir) throws IOException {
        StubServer s = new StubServer(port, dataDir);
        String base = "http://127.0.0.1:" + s.server.getAddress().getPort() + "/api/";
        RUNNING.put(base, s);
        return base;
    }

    /** Stops the server start returned this base URL for. */
    public static synchronized void stop(String baseUrl) {
        StubServer s = RUNNING.remove(baseUrl);
        if (s != null) {
            s.server.stop(0);
            s.executor.shutdownNow();
        }
    }

    /** What suggest has been sent so far (keys desc, contact, uid, v), oldest first. */
    public static List<Map<String, String>> suggestions() {
        synchronized (SUGGESTIONS) {
            return new ArrayList<>(SUGGESTIONS);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : System.getProperty("mirinix.server.data", DEFAULT_DATA_DIR));
        System.out.println("API stand-in serving " + dataDir.getAbsolutePath() + " at " + start(port, dataDir));
    }

    private void api(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            boolean post = "POST".equals(exchange.getRequestMethod());
            boolean known = path.equals("c_ver") || path.equals("suggest");
            if (known != post) {
                send(exchange, 405, "text/plain", ("use " + (known ? "POST" : "GET")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject resp = answer(path, q);
            if (resp == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply to one API call, or null for an unknown endpoint. */
    private JsonObject answer(String path, Map<String, String> q) {
        String expected = md5(q.getOrDefault("appNo", "") + catalog.signKey + q.getOrDefault("ts", ""));
        if (!expected.equals(q.get("sign"))) {
            return status("1001", "bad sign");
        }
        switch (path) {
            case "s_hot":
                return data(catalog.hotKeywords());
            case "c_ver": {
                JsonObject resp = status("0000", "");
                catalog.newestVersion(q.get("v")).entrySet().forEach(e -> resp.add(e.getKey(), e.getValue()));
                return resp;
            }
            case "suggest": {
                Map<String, String> s = new LinkedHashMap<>();
                for (String key : new String[]{"desc", "contact", "uid", "v"}) {
                    s.put(key, q.getOrDefault(key, ""));
                }
                SUGGESTIONS.add(s);
                return status("0000", "ok");
            }
            case "s_rings":
            case "home":
            case "q_m_progs":
            case "q_progs":
            case "q_res":
            case "q_v_progs":
            case "q_v_res":
                return paged(path, q);
            default:
                return null;
        }
    }

    private JsonObject paged(String path, Map<String, String> q) {
        int pnum;
        int psize;
        try {
            pnum = Integer.parseInt(q.getOrDefault("pnum", ""));
            psize = Integer.parseInt(q.getOrDefault("psize", ""));
        } catch (NumberFormatException e) {
            return status("1002", "pnum and psize must be numbers");
        }
        if (path.equals("s_rings")) {
            return data(array(Catalog.page(catalog.searchRings(q.get("keyword")), pnum, psize)));
        }
        String progId = q.get("progId");
        if (!catalog.hasProgram(progId)) {
            return status("1003", "no program " + progId);
        }
        switch (path) {
            case "q_res":
                return data(array(Catalog.page(catalog.rings(progId), pnum, psize)));
            case "q_v_res":
                return data(array(Catalog.page(catalog.videos(progId), pnum, psize)));
            default:
                return data(catalog.program(progId, pnum, psize, path.equals("home") || path.equals("q_m_progs")));
        }
    }

    private static JsonObject status(String retcode, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("retcode", retcode);
        o.addProperty("desc", desc);
        return o;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject o = status("0000", "");
        o.add("data", data);
        return o;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static void serveFile(HttpExchange exchange, File dir) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(dir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = file.length();
        long from = 0;
        long to = length - 1;
        boolean partial = false;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] parts = range.substring(6).split("-", -1);
            if (parts[0].isEmpty()) {
                from = Math.max(0, length - Long.parseLong(parts[1]));
            } else {
                from = Long.parseLong(parts[0]);
                to = parts[1].isEmpty() ? to : Math.min(to, Long.parseLong(parts[1]));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
            partial = true;
        }
        byte[] body = new byte[(int) (to - from + 1)];
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            f.seek(from);
            f.readFully(body);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(exchange, partial ? 206 : 200, contentType(name), body);
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "wav":
                return "audio/wav";
            case "mp4":
                return "video/mp4";
            case "png":
                return "image/png";
            case "html":
                return "text/html; charset=utf-8";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return "application/octet-stream";
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
