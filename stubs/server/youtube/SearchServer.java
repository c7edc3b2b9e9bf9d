/*
 * Stand-in for the YouTube Data API search (youtube/v3/search), which can't be had here: a local
 * HTTP server answering from a catalogue file of "videoId title" lines. It returns the videos whose
 * titles hold a word of q, maxResults (default 5, at most 50) to a page, and a nextPageToken while
 * more remain.
 */
package youtube;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SearchServer {

    private final HttpServer server;

    /** Serves the catalogue on 127.0.0.1 at a free port. */
    public SearchServer(Path catalogue) throws IOException {
        final List<String[]> videos = new ArrayList<>();
        for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
            String[] video = line.trim().split("\\s+", 2);
            if (video.length == 2) {
                videos.add(video);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/youtube/v3/search", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
            List<String[]> found = new ArrayList<>();
            for (String[] video : videos) {
                for (String word : query.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("\\s+")) {
                    if (!word.isEmpty() && video[1].toLowerCase(Locale.ROOT).contains(word)) {
                        found.add(video);
                        break;
                    }
                }
            }
            int start = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken").substring(1)) : 0;
            int end = Math.min(found.size(), start + Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5"))));
            List<Object> items = new ArrayList<>();
            for (String[] video : found.subList(Math.min(start, end), end)) {
                items.add(Map.of("kind", "youtube#searchResult", "id", Map.of("kind", "youtube#video", "videoId", video[0]),
                        "snippet", Map.of("title", video[1])));
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("kind", "youtube#searchListResponse");
            if (end < found.size()) {
                page.put("nextPageToken", "P" + end);
            }
            page.put("pageInfo", Map.of("totalResults", found.size(), "resultsPerPage", items.size()));
            page.put("items", items);
            byte[] body = new Gson().toJson(page).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base address to give the app, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
