package com.mirinix.mirinix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The stand-in server's own rules, over HTTP: 0-based page slices and the keyword match. */
public class StubServerTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop(base);
    }

    private static JsonObject get(String endpoint, String params) throws Exception {
        String ts = "1700000000";
        String common = "did=&uid=111&v=1.7.68&appNo=1000&ts=" + ts + "&sign=" + StubServer.md5("1000YOUR_SIGN_KEY" + ts);
        try (Reader r = new InputStreamReader(new URL(base + endpoint + "?" + common + params).openStream(), StandardCharsets.UTF_8)) {
            JsonObject resp = JsonParser.parseReader(r).getAsJsonObject();
            assertEquals("0000", resp.get("retcode").getAsString());
            return resp;
        }
    }

    private static List<String> ids(JsonElement array) {
        List<String> ids = new ArrayList<>();
        array.getAsJsonArray().forEach(e -> ids.add(e.getAsJsonObject().get("id").getAsString()));
        return ids;
    }

    @Test
    public void pagesAreZeroBasedSlicesAndHomeColumnsStartTheirList() throws Exception {
        List<String> all = ids(get("q_res", "&pnum=0&psize=100&progId=600101").get("data"));
        assertTrue(all.size() > 20);
        assertEquals(all.subList(0, 20), ids(get("q_res", "&pnum=0&psize=20&progId=600101").get("data")));
        assertEquals(all.subList(20, all.size()), ids(get("q_res", "&pnum=1&psize=20&progId=600101").get("data")));
        assertEquals(0, get("q_res", "&pnum=2&psize=20&progId=600101").getAsJsonArray("data").size());

        for (JsonElement col : get("home", "&pnum=0&psize=20&progId=6004").getAsJsonObject("data").getAsJsonArray("subprog")) {
            JsonObject c = col.getAsJsonObject();
            if ("6".equals(c.get("type").getAsString())) {
                List<String> home = ids(c.get("wks"));
                List<String> res = ids(get("q_res", "&pnum=0&psize=" + home.size() + "&progId=" + c.get("id").getAsString()).get("data"));
                assertTrue(!home.isEmpty());
                assertEquals(res, home);
            }
        }
    }

    @Test
    public void searchMatchesTitlesAndSingers() throws Exception {
        String keyword = URLEncoder.encode("起床", "UTF-8");
        List<String> titles = new ArrayList<>();
        get("s_rings", "&pnum=0&psize=20&keyword=" + keyword).getAsJsonArray("data")
                .forEach(e -> titles.add(e.getAsJsonObject().get("title").getAsString()));
        assertEquals(List.of("快乐起床号", "懒虫快起床"), titles);

        JsonElement bySinger = get("s_rings", "&pnum=0&psize=50&keyword=" + URLEncoder.encode("小鹿乐队", "UTF-8")).get("data");
        assertEquals(5, bySinger.getAsJsonArray().size());
        bySinger.getAsJsonArray().forEach(e -> assertEquals("小鹿乐队", e.getAsJsonObject().get("singer").getAsString()));
    }
}
