// Stand-in for the servers the app calls that cannot be reached here: the program guide API, a
// YouTube Data API v3 subset, the live video id file, the world time text and the realtime
// database JSON. One HTTP server on 127.0.0.1 answers from the data files in standin-data/ (read
// from the class path) and from the clock; start() points the app at it through system properties.
package com.velmeren.astrotv.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class StandInServer {

    /** Set once the server runs; its value is the port. */
    public static final String PORT_PROPERTY = "astrotv.standin.port";

    private static final DateTimeFormatter DAY =
            DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter GUIDE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter WORLD_TIME = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss.SSSSSSxxx");
    private static final String YOUTUBE = "/youtube/youtube/v3/";

    private final String base;
    private final JsonObject schedule;
    private final byte[] liveId;
    private final byte[] database;
    private final byte[] png;
    /** Video id -> [id, publishedAt, title, description, channelId, channelTitle]. */
    private final Map<String, String[]> videos = new LinkedHashMap<>();
    /** Channel id -> its playlists as in the data file. */
    private final Map<String, List<JsonObject>> channelPlaylists = new HashMap<>();
    private final Map<String, JsonObject> playlists = new HashMap<>();

    private StandInServer(int port) {
        base = "http://127.0.0.1:" + port + "/";
        schedule = JsonParser.parseString(text("guide-week.json")).getAsJsonObject();
        liveId = read("youtubeid.txt");
        database = read("database.json");
        png = read("img/preview.png");
        for (JsonElement c : JsonParser.parseString(text("youtube.json")).getAsJsonObject().getAsJsonArray("channels")) {
            JsonObject channel = c.getAsJsonObject();
            String channelId = channel.get("id").getAsString();
            String channelTitle = channel.get("title").getAsString();
            for (JsonElement v : channel.getAsJsonArray("videos")) {
                JsonArray video = v.getAsJsonArray();
                videos.put(video.get(0).getAsString(), new String[]{video.get(0).getAsString(),
                        video.get(1).getAsString(), video.get(2).getAsString(), video.get(3).getAsString(),
                        channelId, channelTitle});
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement p : channel.getAsJsonArray("playlists")) {
                JsonObject playlist = p.getAsJsonObject();
                playlist.addProperty("channelId", channelId);
                playlist.addProperty("channelTitle", channelTitle);
                list.add(playlist);
                playlists.put(playlist.get("id").getAsString(), playlist);
            }
            channelPlaylists.put(channelId, list);
        }
    }

    /**
     * Starts the server once per JVM (later calls return the same port) and sets the system
     * properties astrotv.guide.url, astrotv.youtube.root, astrotv.youtubeid.url, astrotv.time.url,
     * astrotv.database.url and {@link #PORT_PROPERTY}.
     *
     * @return the server's port on 127.0.0.1
     */
    public static int start() {
        // The lock and the marker are JVM-wide, so class loaders that load this class again
        // (Robolectric sandboxes) share one server.
        synchronized (System.getProperties()) {
            String running = System.getProperty(PORT_PROPERTY);
            if (running != null) {
                return Integer.parseInt(running);
            }
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                int port = server.getAddress().getPort();
                StandInServer standIn = new StandInServer(port);
                server.createContext("/guide", standIn.handler(standIn::guide));
                server.createContext(YOUTUBE, standIn.handler(standIn::youtube));
                server.createContext("/youtubeid.txt", standIn.handler(ex -> send(ex, 200, "text/plain; charset=utf-8", standIn.liveId)));
                server.createContext("/time", standIn.handler(standIn::time));
                server.createContext("/database.json", standIn.handler(ex -> send(ex, 200, "application/json; charset=utf-8", standIn.database)));
                server.createContext("/img/", standIn.handler(ex -> send(ex, 200, "image/png", standIn.png)));
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "stand-in-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                // The dispatcher thread takes the daemon flag of the thread that starts it, so the
                // server never keeps the JVM alive.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                System.setProperty("astrotv.guide.url", standIn.base + "guide?yyyymmdd=");
                System.setProperty("astrotv.youtube.root", standIn.base + "youtube/");
                System.setProperty("astrotv.youtubeid.url", standIn.base + "youtubeid.txt");
                System.setProperty("astrotv.time.url", standIn.base + "time");
                System.setProperty("astrotv.database.url", standIn.base + "database.json");
                System.setProperty(PORT_PROPERTY, String.valueOf(port));
                return port;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    private interface Answer {
        void answer(HttpExchange exchange) throws IOException;
    }

    private HttpHandler handler(Answer answer) {
        return exchange -> {
            try {
                answer.answer(exchange);
            } finally {
                exchange.close();
            }
        };
    }

    // ---- program guide: GET /guide?yyyymmdd=20261217 -> that day's programme from the weekly schedule

    private void guide(HttpExchange exchange) throws IOException {
        LocalDate day = LocalDate.parse(query(exchange).get("yyyymmdd"), DAY);
        JsonArray items = new JsonArray();
        for (JsonElement s : slots(day.getDayOfWeek())) {
            JsonArray slot = s.getAsJsonArray();
            LocalDateTime begin = day.atTime(LocalTime.parse(slot.get(0).getAsString()));
            String endText = slot.get(1).getAsString();
            LocalDateTime end = "24:00".equals(endText) ? day.plusDays(1).atStartOfDay() : day.atTime(LocalTime.parse(endText));
            JsonObject item = new JsonObject();
            item.addProperty("title", slot.get(2).getAsString());
            item.addProperty("descriptionText", slot.get(3).getAsString());
            item.addProperty("timeSlotBegin", begin.format(GUIDE_TIME));
            item.addProperty("timeSlotEnd", end.format(GUIDE_TIME));
            item.addProperty("type", slot.get(4).getAsString());
            item.addProperty("previewImageUrl", base + "img/preview.png");
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("date", day.format(DAY));
        answer.add("items", items);
        sendJson(exchange, 200, answer);
    }

    /** The schedule's keys name one or more weekdays separated by spaces. */
    private JsonArray slots(DayOfWeek dayOfWeek) {
        for (Map.Entry<String, JsonElement> entry : schedule.entrySet()) {
            if (Arrays.asList(entry.getKey().split(" ")).contains(dayOfWeek.name())) {
                return entry.getValue().getAsJsonArray();
            }
        }
        return new JsonArray();
    }

    // ---- YouTube Data API v3 subset: playlists, playlistItems, search

    private void youtube(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String resource = exchange.getRequestURI().getPath().substring(YOUTUBE.length());
        // A request without part is not answered with an error here, unlike the YouTube Data API,
        // which requires part and answers 400 when it is missing.
        List<String> parts = Arrays.asList(query.get("part").split(","));
        List<JsonObject> found = new ArrayList<>();
        String kind;
        if ("playlists".equals(resource)) {
            kind = "youtube#playlistListResponse";
            for (JsonObject playlist : channelPlaylists.getOrDefault(query.get("channelId"), new ArrayList<>())) {
                found.add(playlist(playlist));
            }
        } else if ("playlistItems".equals(resource)) {
            kind = "youtube#playlistItemListResponse";
            // A playlistId that names no playlist in the data file gets no error answer here,
            // unlike the YouTube Data API, which answers 404 with the reason playlistNotFound.
            JsonObject playlist = playlists.get(query.get("playlistId"));
            JsonArray ids = playlist.getAsJsonArray("videos");
            for (int position = 0; position < ids.size(); position++) {
                found.add(playlistItem(playlist.get("id").getAsString(), position, videos.get(ids.get(position).getAsString())));
            }
        } else {
            // Search finds only videos, listed in the data file's order, unlike the YouTube Data
            // API. By default that API ranks results by relevance, and without a type filter it
            // also returns channels and playlists. Here any type value that lacks video yields an
            // empty list.
            kind = "youtube#searchListResponse";
            String channelId = query.get("channelId");
            String type = query.get("type");
            Predicate<String[]> matches = words(query.get("q"));
            for (String[] video : videos.values()) {
                if ((channelId == null || channelId.equals(video[4]))
                        && (type == null || Arrays.asList(type.split(",")).contains("video"))
                        && matches.test(video)) {
                    found.add(searchResult(video));
                }
            }
        }
        for (JsonObject item : found) {
            // Only the requested parts are answered; kind and id always are.
            for (String name : new String[]{"snippet", "contentDetails"}) {
                if (!parts.contains(name)) {
                    item.remove(name);
                }
            }
        }
        page(exchange, kind, found, query);
    }

    /** All words of the query must occur among the words of title or description, ignoring case. */
    private static Predicate<String[]> words(String q) {
        List<String> wanted = wordsOf(q == null ? "" : q);
        return video -> wordsOf(video[2] + " " + video[3]).containsAll(wanted);
    }

    private static List<String> wordsOf(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.GERMAN).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    private void page(HttpExchange exchange, String kind, List<JsonObject> all, Map<String, String> query) throws IOException {
        // maxResults is not range-checked here. The YouTube Data API accepts only 0 to 50 and
        // rejects other values with 400.
        int maxResults = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
        String token = query.get("pageToken");
        // The tokens this server hands out are "o" and the offset of the next item.
        int offset = token == null ? 0 : Integer.parseInt(token.substring(1));
        int end = Math.min(all.size(), offset + maxResults);
        // The answer carries only kind, nextPageToken and items. Real list responses also carry
        // etag, pageInfo with totalResults and resultsPerPage, and prevPageToken from the second
        // page on.
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", kind);
        if (end < all.size()) {
            answer.addProperty("nextPageToken", "o" + end);
        }
        JsonArray items = new JsonArray();
        all.subList(offset, end).forEach(items::add);
        answer.add("items", items);
        sendJson(exchange, 200, answer);
    }

    private JsonObject playlist(JsonObject playlist) {
        String id = playlist.get("id").getAsString();
        JsonObject snippet = snippet(playlist.get("publishedAt").getAsString(), playlist.get("channelId").getAsString(),
                playlist.get("title").getAsString(), playlist.get("description").getAsString(),
                playlist.get("channelTitle").getAsString(), id);
        JsonObject contentDetails = new JsonObject();
        contentDetails.addProperty("itemCount", playlist.getAsJsonArray("videos").size());
        JsonObject item = resource("youtube#playlist", id);
        item.addProperty("id", id);
        item.add("snippet", snippet);
        item.add("contentDetails", contentDetails);
        return item;
    }

    private JsonObject playlistItem(String playlistId, int position, String[] video) {
        String id = playlistId + "." + video[0];
        JsonObject snippet = snippet(video[1], video[4], video[2], video[3], video[5], video[0]);
        snippet.addProperty("playlistId", playlistId);
        snippet.addProperty("position", position);
        snippet.add("resourceId", videoId(video[0]));
        JsonObject contentDetails = new JsonObject();
        contentDetails.addProperty("videoId", video[0]);
        contentDetails.addProperty("videoPublishedAt", video[1]);
        JsonObject item = resource("youtube#playlistItem", id);
        item.addProperty("id", id);
        item.add("snippet", snippet);
        item.add("contentDetails", contentDetails);
        return item;
    }

    private JsonObject searchResult(String[] video) {
        JsonObject snippet = snippet(video[1], video[4], video[2], video[3], video[5], video[0]);
        snippet.addProperty("liveBroadcastContent", "none");
        snippet.addProperty("publishTime", video[1]);
        JsonObject item = resource("youtube#searchResult", video[0]);
        item.add("id", videoId(video[0]));
        item.add("snippet", snippet);
        return item;
    }

    /**
     * The id argument is ignored, and the item gets no etag, unlike real YouTube resources. Each
     * caller adds the id itself, as a string or an object.
     */
    private static JsonObject resource(String kind, String id) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", kind);
        return item;
    }

    private static JsonObject videoId(String id) {
        JsonObject resourceId = new JsonObject();
        resourceId.addProperty("kind", "youtube#video");
        resourceId.addProperty("videoId", id);
        return resourceId;
    }

    private JsonObject snippet(String publishedAt, String channelId, String title, String description,
                               String channelTitle, String imageId) {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("publishedAt", publishedAt);
        snippet.addProperty("channelId", channelId);
        snippet.addProperty("title", title);
        snippet.addProperty("description", description);
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("url", base + "img/" + imageId + "/default.png");
        thumbnail.addProperty("width", 120);
        thumbnail.addProperty("height", 90);
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("default", thumbnail);
        snippet.add("thumbnails", thumbnails);
        snippet.addProperty("channelTitle", channelTitle);
        return snippet;
    }

    // ---- world time: the utc_datetime line of a time zone API's text answer, from the clock

    private void time(HttpExchange exchange) throws IOException {
        String text = "utc_datetime: " + WORLD_TIME.format(Instant.now().atOffset(ZoneOffset.UTC)) + "\n";
        send(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers

    /** Query parameters; a repeated parameter's values are joined with commas. */
    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.merge(name, value, (a, b) -> a + "," + b);
            }
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(String name) {
        return new String(read(name), StandardCharsets.UTF_8);
    }

    private static byte[] read(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin-data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("standin-data/" + name + " is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
