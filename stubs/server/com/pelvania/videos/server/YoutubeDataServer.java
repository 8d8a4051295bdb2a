/*
 * Stand-in for the YouTube Data API v3 and the git-hosted data files (servers that can't be had
 * here): a small HTTP server on 127.0.0.1 that computes every answer from its data file
 * (stubs/server/data.json, laid out in the README). The start and the tests point
 * NetworkManager.serverUrl at it.
 */
package com.pelvania.videos.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class YoutubeDataServer implements HttpHandler {

    /**
     * The data file's content; a test may change it before the requests it makes.
     */
    public final JsonObject data;

    /**
     * Path and query of every request, in the order they came.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public YoutubeDataServer(String dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Sets the text of a data file; null makes it unreadable (404).
     */
    public void setFile(String name, String text) {
        data.getAsJsonObject("files").addProperty(name, text);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.getPath() + "?" + uri.getQuery());
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String name = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
        JsonObject body = new JsonObject();
        int status = 200;
        if (!uri.getPath().startsWith("/youtube/v3/")) {
            JsonElement text = data.getAsJsonObject("files").get(name);
            if (text == null || text.isJsonNull()) {
                status = 404;
            } else if (text.isJsonObject()) {
                body = text.getAsJsonObject();
            } else {
                body.add("data", text);
            }
        } else if (!data.getAsJsonArray("keys").contains(new JsonPrimitive(String.valueOf(query.get("key"))))) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("message", "API key not valid. Please pass a valid API key.");
            body.add("error", error);
        } else if (name.equals("videos")) {
            body.add("items", videos(query.get("id"), host));
        } else if (name.equals("channels")) {
            body.add("items", channels(query.get("id"), host));
        } else if (name.equals("search")) {
            search(query, host, body);
        } else {
            status = 404;
        }
        byte[] bytes = (status == 404 ? "Not Found" : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The known videos among the comma-separated ids, in the order asked.
     */
    private JsonArray videos(String ids, String host) {
        JsonArray items = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject video = find("videos", id.trim());
            if (video == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", id.trim());
            item.add("snippet", snippet(video, host));
            JsonObject statistics = new JsonObject();
            statistics.addProperty("viewCount", video.get("viewCount").getAsString());
            item.add("statistics", statistics);
            items.add(item);
        }
        return items;
    }

    private JsonArray channels(String ids, String host) {
        JsonArray items = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject channel = find("channels", id.trim());
            if (channel == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", id.trim());
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", channel.get("title").getAsString());
            snippet.add("thumbnails", thumbnails(host, id.trim()));
            item.add("snippet", snippet);
            JsonObject statistics = new JsonObject();
            statistics.addProperty("subscriberCount", channel.get("subscriberCount").getAsString());
            item.add("statistics", statistics);
            items.add(item);
        }
        return items;
    }

    /**
     * By channelId, by relatedToVideoId (the other videos) or by q (every word in the title);
     * newest first, maxResults a page, pageToken the index the page starts at.
     */
    private void search(Map<String, String> query, String host, JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            String channelId = query.get("channelId"), related = query.get("relatedToVideoId"), q = query.get("q");
            if (channelId != null && !channelId.equals(video.get("channelId").getAsString())) continue;
            if (related != null && related.equals(video.get("id").getAsString())) continue;
            if (q != null && !hasWords(video.get("title").getAsString(), q)) continue;
            found.add(video);
        }
        // Results are always sorted newest first and any order parameter is ignored, unlike the
        // real search, which ranks by relevance unless order is given.
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("publishedAt").getAsString().compareTo(a.get("publishedAt").getAsString());
            }
        });
        int max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
        String token = query.get("pageToken");
        int from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        JsonArray items = new JsonArray();
        for (JsonObject video : found.subList(Math.min(from, found.size()), Math.min(from + max, found.size()))) {
            JsonObject item = new JsonObject();
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", video.get("id").getAsString());
            item.add("id", id);
            item.add("snippet", snippet(video, host));
            items.add(item);
        }
        // The real search response also has a pageInfo object with totalResults and
        // resultsPerPage, which this stub never adds.
        if (from + max < found.size()) body.addProperty("nextPageToken", String.valueOf(from + max));
        body.add("items", items);
    }

    private static boolean hasWords(String title, String q) {
        for (String word : q.toLowerCase(Locale.US).split("\\s+")) {
            if (!title.toLowerCase(Locale.US).contains(word)) return false;
        }
        return true;
    }

    private JsonObject snippet(JsonObject video, String host) {
        String channelId = video.get("channelId").getAsString();
        // The real snippet also includes a description and other fields that this stub leaves out.
        JsonObject snippet = new JsonObject();
        snippet.addProperty("publishedAt", video.get("publishedAt").getAsString());
        snippet.addProperty("channelId", channelId);
        snippet.addProperty("title", video.get("title").getAsString());
        snippet.addProperty("channelTitle", find("channels", channelId).get("title").getAsString());
        snippet.add("thumbnails", thumbnails(host, video.get("id").getAsString()));
        return snippet;
    }

    /**
     * Thumbnails point back at this server, which has no images: the app shows its no_thumbnail.
     */
    private static JsonObject thumbnails(String host, String id) {
        // Each thumbnail has only a url and there is no high size, while the real API also gives
        // width and height and a high entry.
        JsonObject thumbnails = new JsonObject();
        for (String size : new String[]{"default", "medium"}) {
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("url", host + "/thumbnails/" + id + "/" + size + ".jpg");
            thumbnails.add(size, thumbnail);
        }
        return thumbnails;
    }

    private JsonObject find(String list, String id) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }
}
