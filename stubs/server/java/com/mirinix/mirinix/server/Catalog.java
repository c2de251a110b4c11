/*
 * Stand-in for the app's API server (ApiService.BASE_URL, which cannot be reached): the data side.
 * Everything the server answers is computed here from stubs/server/data/catalog.json and the files
 * beside it.
 */
package com.mirinix.mirinix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Catalog {
    private static final String[] COLUMN_TEXTS = {"name", "desc", "type", "intro", "linktype", "targetId"};

    private final File filesDir;
    private final String filesUrl;
    private final JsonObject rings;
    private final JsonObject videos;
    private final JsonObject progs;
    private final JsonObject version;
    private final JsonArray hot;
    final String signKey;

    /**
     * @param dataDir  folder holding catalog.json and files/
     * @param filesUrl absolute URL the files/ folder is served under, ending in "/"
     */
    public Catalog(File dataDir, String filesUrl) throws IOException {
        this.filesDir = new File(dataDir, "files");
        this.filesUrl = filesUrl;
        JsonObject root;
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "catalog.json").toPath(), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        rings = root.getAsJsonObject("rings");
        videos = root.getAsJsonObject("videos");
        progs = root.getAsJsonObject("progs");
        version = root.getAsJsonObject("version");
        hot = root.getAsJsonArray("hot");
        signKey = root.get("signKey").getAsString();
    }

    /** Items [pnum * psize, pnum * psize + psize) of the list; empty past its end. */
    public static <T> List<T> page(List<T> all, int pnum, int psize) {
        if (pnum < 0 || psize <= 0 || (long) pnum * psize >= all.size()) {
            return Collections.emptyList();
        }
        int from = pnum * psize;
        return all.subList(from, Math.min(all.size(), from + psize));
    }

    public boolean hasProgram(String progId) {
        return progId != null && progs.has(progId);
    }

    /** The rings of a program (ResItemSimple JSON), in the data file's order. */
    public List<JsonObject> rings(String progId) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids(progs.getAsJsonObject(progId), "rings")) {
            list.add(ring(id));
        }
        return list;
    }

    /** The videos of a program (VideoBean JSON), in the data file's order. */
    public List<JsonObject> videos(String progId) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids(progs.getAsJsonObject(progId), "videos")) {
            list.add(video(id));
        }
        return list;
    }

    /** Rings whose title or singer contains the keyword (ignoring case), in the data file's order. */
    public List<JsonObject> searchRings(String keyword) {
        List<JsonObject> list = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return list;
        }
        for (Map.Entry<String, JsonElement> e : rings.entrySet()) {
            JsonObject r = e.getValue().getAsJsonObject();
            if (text(r, "title").toLowerCase(Locale.ROOT).contains(key)
                    || text(r, "singer").toLowerCase(Locale.ROOT).contains(key)) {
                list.add(ring(e.getKey()));
            }
        }
        return list;
    }

    /**
     * A program (ColRes JSON) whose subprog is the given page of its children. With items, each
     * child also carries its own parts as the home screen reads them: its children (banner
     * slides, tab ids), and its first rings (wks) or videos (vwks), as many as its "home" count
     * says, at most psize.
     */
    public JsonObject program(String progId, int pnum, int psize, boolean items) {
        JsonObject col = column(progId, "");
        JsonArray subprog = col.getAsJsonArray("subprog");
        for (String childId : page(ids(progs.getAsJsonObject(progId), "subprog"), pnum, psize)) {
            JsonObject child = column(childId, progId);
            if (items) {
                JsonObject data = progs.getAsJsonObject(childId);
                for (String id : ids(data, "subprog")) {
                    child.getAsJsonArray("subprog").add(column(id, childId));
                }
                int count = Math.min(psize, data.has("home") ? data.get("home").getAsInt() : psize);
                for (JsonObject ring : page(rings(childId), 0, count)) {
                    child.getAsJsonArray("wks").add(ring);
                }
                for (JsonObject video : page(videos(childId), 0, count)) {
                    child.getAsJsonArray("vwks").add(video);
                }
            }
            subprog.add(child);
        }
        return col;
    }

    public JsonArray hotKeywords() {
        return hot.deepCopy();
    }

    /**
     * c_ver's fields: the newest version, or an empty url when the client's version name is not
     * older than it.
     */
    public JsonObject newestVersion(String clientVersion) {
        JsonObject resp = new JsonObject();
        String name = version.get("v_name").getAsString();
        File apk = new File(filesDir, version.get("file").getAsString());
        boolean newer = compareVersions(name, clientVersion) > 0;
        resp.addProperty("url", newer ? filesUrl + apk.getName() : "");
        resp.addProperty("v_name", name);
        resp.addProperty("v_code", version.get("v_code").getAsInt());
        resp.addProperty("size", apk.length());
        resp.addProperty("type", version.get("type").getAsInt());
        resp.addProperty("tips", version.get("tips").getAsString());
        return resp;
    }

    /** Compares dotted version names part by part as numbers; a missing name counts as oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null || a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b == null || b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? number(x[i]) : -1, i < y.length ? number(y[i]) : -1);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject column(String id, String parentId) {
        JsonObject data = progs.getAsJsonObject(id);
        JsonObject col = new JsonObject();
        col.addProperty("id", id);
        for (String key : COLUMN_TEXTS) {
            col.addProperty(key, text(data, key));
        }
        if (!parentId.isEmpty()) {
            col.addProperty("targetId", parentId);
        }
        col.addProperty("simg", fileUrl(text(data, "simg")));
        col.addProperty("detimg", fileUrl(text(data, "detimg")));
        col.addProperty("linkurl", fileUrl(text(data, "linkurl")));
        col.add("subprog", new JsonArray());
        col.add("wks", new JsonArray());
        col.add("vwks", new JsonArray());
        return col;
    }

    private JsonObject ring(String id) {
        JsonObject data = rings.getAsJsonObject(id);
        File audio = new File(filesDir, text(data, "audio"));
        JsonObject ring = new JsonObject();
        ring.addProperty("id", id);
        ring.addProperty("title", text(data, "title"));
        ring.addProperty("singer", text(data, "singer"));
        ring.addProperty("audiourl", fileUrl(audio.getName()));
        ring.addProperty("duration", String.valueOf(wavSeconds(audio)));
        ring.addProperty("listencount", text(data, "listencount"));
        ring.addProperty("aword", text(data, "aword"));
        ring.addProperty("icon", text(data, "icon"));
        ring.addProperty("mp3sz", String.valueOf(audio.length()));
        ring.addProperty("imgurl", fileUrl(text(data, "img")));
        ring.addProperty("charge", "0");
        return ring;
    }

    private JsonObject video(String id) {
        JsonObject data = videos.getAsJsonObject(id);
        JsonObject video = new JsonObject();
        video.addProperty("id", id);
        video.addProperty("nm", text(data, "nm"));
        video.addProperty("url", fileUrl(text(data, "file")));
        video.addProperty("pvurl", fileUrl(text(data, "cover")));
        video.addProperty("price", text(data, "price"));
        video.addProperty("charge", text(data, "charge"));
        return video;
    }

    /** Whole seconds of a PCM WAV file (data bytes / byte rate read from its header), rounded up. */
    private static long wavSeconds(File wav) {
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            f.seek(28);
            long byteRate = Integer.reverseBytes(f.readInt()) & 0xffffffffL;
            return byteRate == 0 ? 0 : (f.length() - 44 + byteRate - 1) / byteRate;
        } catch (IOException e) {
            return 0;
        }
    }

    private String fileUrl(String name) {
        return name.isEmpty() || name.contains("://") ? name : filesUrl + name;
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsString() : "";
    }

    private static List<String> ids(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o != null && o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }
}
