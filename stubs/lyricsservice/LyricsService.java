// Stand-in for the app's lyrics service (not served): answers every SongApi call from lyrics.json, on loopback only.
package lyricsservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * A small HTTP server over the catalogue in /lyricsservice/lyrics.json. Lists come in pages of 50
 * (query "page", from 1) with the size of the whole list in the "total" header; songs in lists
 * carry no lyrics, one song by id does. Feedback posted is kept in memory.
 */
public class LyricsService {
    private static final int PAGE_SIZE = 50;
    private static final Pattern SONG = Pattern.compile("/songs/(\\d+)");

    /** Feedback as posted: 1 a problem report, 2 a feature request. */
    public record Feedback(int type, String text) {
    }

    static class Catalogue {
        List<ArtistRecord> artists;
        List<DramaRecord> dramas;
        List<SongRecord> songs;
    }

    static class ArtistRecord {
        int id;
        String name;
        int type;
    }

    static class DramaRecord {
        int id;
        String title;
        String englishTitle;
    }

    static class SongRecord {
        int id;
        String title;
        int artistId;
        int languageId;
        String date;
        int dramaId;
        String originalLyrics;
        String englishLyrics;
        String romanizedLyrics;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Catalogue data;
    private final Map<Integer, ArtistRecord> artistsById = new HashMap<>();
    private final Map<Integer, DramaRecord> dramasById = new HashMap<>();
    private final List<Feedback> feedback = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private LyricsService(int port) throws IOException {
        try (InputStream in = LyricsService.class.getResourceAsStream("/lyricsservice/lyrics.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Catalogue.class);
        }
        data.artists.forEach(a -> artistsById.put(a.id, a));
        data.dramas.forEach(d -> dramasById.put(d.id, d));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the service on the loopback address; port 0 takes a free port. */
    public static LyricsService start(int port) throws IOException {
        return new LyricsService(port);
    }

    /** The base URL to give the app's lyrics.service.url setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** What was posted to /feedback, oldest first. */
    public List<Feedback> feedback() {
        return feedback;
    }

    /** Serves on port args[0], else 8089, until the process is stopped. */
    public static void main(String[] args) throws IOException {
        LyricsService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Lyrics service on " + service.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            Matcher song = SONG.matcher(path);
            if (path.equals("/feedback") && exchange.getRequestMethod().equals("POST")) {
                Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                feedback.add(new Feedback(Integer.parseInt(form.getOrDefault("type", "0")), form.getOrDefault("text", "")));
                send(exchange, 204, null);
            } else if (path.equals("/songs")) {
                sendPage(exchange, query, songs(s -> true, null), this::songItem);
            } else if (path.equals("/songs/latest")) {
                sendPage(exchange, query, songs(s -> true, newestFirst()), this::songItem);
            } else if (path.equals("/songs/date")) {
                String date = query.getOrDefault("date", "");
                sendPage(exchange, query, songs(s -> s.date.equals(date), null), this::songItem);
            } else if (song.matches()) {
                int id = Integer.parseInt(song.group(1));
                List<SongRecord> found = songs(s -> s.id == id, null);
                if (found.isEmpty()) {
                    send(exchange, 404, null);
                } else {
                    send(exchange, 200, gson.toJson(songWithLyrics(found.get(0))));
                }
            } else if (path.equals("/artists")) {
                sendPage(exchange, query, data.artists, a -> a);
            } else if (path.equals("/artists/search")) {
                String keyword = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                sendAll(exchange, data.artists.stream()
                        .filter(a -> a.name.toLowerCase(Locale.ROOT).contains(keyword)).collect(Collectors.toList()), a -> a);
            } else if (path.equals("/artists/songs")) {
                int artistId = Integer.parseInt(query.getOrDefault("artistId", "0"));
                sendPage(exchange, query, songs(s -> s.artistId == artistId, null), this::songItem);
            } else if (path.equals("/dramas")) {
                sendPage(exchange, query, data.dramas, this::dramaItem);
            } else if (path.equals("/ost")) {
                sendPage(exchange, query, songs(s -> s.dramaId != 0, newestFirst()), this::ostItem);
            } else if (path.equals("/search")) {
                sendAll(exchange, search(query.getOrDefault("criteria", ""), query.getOrDefault("keyword", "")), this::songItem);
            } else {
                send(exchange, 404, null);
            }
        } catch (NumberFormatException e) {
            send(exchange, 400, null);
        }
    }

    private List<SongRecord> songs(Predicate<SongRecord> filter, Comparator<SongRecord> order) {
        List<SongRecord> found = data.songs.stream().filter(filter).collect(Collectors.toList());
        if (order != null) {
            found.sort(order);
        }
        return found;
    }

    /** Newest date first; on one date, the song added last first. */
    private static Comparator<SongRecord> newestFirst() {
        return Comparator.comparing((SongRecord s) -> s.date).thenComparingInt(s -> s.id).reversed();
    }

    /**
     * Songs whose fields named by the criteria (1 title, 2 artist, 3 lyrics in any language, 4 the
     * drama's titles) hold the keyword, case ignored. No criterion finds nothing.
     */
    private List<SongRecord> search(String criteria, String keyword) {
        Set<String> fields = new LinkedHashSet<>(List.of(criteria.split(",")));
        String needle = keyword.toLowerCase(Locale.ROOT);
        return songs(s -> {
            List<String> texts = new ArrayList<>();
            if (fields.contains("1")) texts.add(s.title);
            if (fields.contains("2")) texts.add(artistName(s));
            if (fields.contains("3")) {
                texts.add(s.originalLyrics);
                texts.add(s.englishLyrics);
                texts.add(s.romanizedLyrics);
            }
            if (fields.contains("4") && dramasById.containsKey(s.dramaId)) {
                texts.add(dramasById.get(s.dramaId).title);
                texts.add(dramasById.get(s.dramaId).englishTitle);
            }
            return texts.stream().anyMatch(t -> t != null && t.toLowerCase(Locale.ROOT).contains(needle));
        }, null);
    }

    private String artistName(SongRecord s) {
        ArtistRecord artist = artistsById.get(s.artistId);
        return artist == null ? "" : artist.name;
    }

    private Map<String, Object> songItem(SongRecord s) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", s.id);
        item.put("title", s.title);
        item.put("artist", artistName(s));
        item.put("slug", s.id + "-" + s.title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"));
        item.put("languageId", s.languageId);
        return item;
    }

    private Map<String, Object> songWithLyrics(SongRecord s) {
        Map<String, Object> item = songItem(s);
        item.put("originalLyrics", s.originalLyrics);
        item.put("englishLyrics", s.englishLyrics);
        item.put("romanizedLyrics", s.romanizedLyrics);
        return item;
    }

    private Map<String, Object> ostItem(SongRecord s) {
        DramaRecord drama = dramasById.get(s.dramaId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", s.id);
        item.put("title", s.title);
        item.put("artist", artistName(s));
        item.put("drama", drama == null ? "" : drama.title);
        item.put("dramaEnglish", drama == null ? "" : drama.englishTitle);
        item.put("language", s.languageId);
        return item;
    }

    /** A drama with the names of those who sing its OST, in song order. */
    private Map<String, Object> dramaItem(DramaRecord d) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", d.title);
        item.put("artist", songs(s -> s.dramaId == d.id, null).stream()
                .map(this::artistName).distinct().collect(Collectors.joining(", ")));
        return item;
    }

    private <T> void sendPage(HttpExchange exchange, Map<String, String> query, List<T> all, Function<T, Object> item)
            throws IOException {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int from = Math.min(Math.max(page - 1, 0) * PAGE_SIZE, all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        exchange.getResponseHeaders().set("total", String.valueOf(all.size()));
        send(exchange, 200, gson.toJson(all.subList(from, to).stream().map(item).collect(Collectors.toList())));
    }

    private <T> void sendAll(HttpExchange exchange, List<T> all, Function<T, Object> item) throws IOException {
        exchange.getResponseHeaders().set("total", String.valueOf(all.size()));
        send(exchange, 200, gson.toJson(all.stream().map(item).collect(Collectors.toList())));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Decodes a query or form body: a=1&b=x%20y. */
    private static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
