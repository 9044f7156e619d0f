/*
 * Stand-in for the app's news API server, which can't be had: a small working replacement on the
 * JDK's com.sun.net.httpserver. It reads its content from a JSON data file (stubs/news.json by
 * default) and computes every endpoint that the app calls from it: pages, totals, the home mix,
 * the slider, a section's items, an article and its images by id. It routes by the last path
 * segment and the query, whatever the host, so the app's URLs keep their hosts: point the JVM's
 * http.proxyHost/http.proxyPort at it (see README).
 */
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsApiServer {

    /** Items on one page of every paged list. */
    public static final int PAGE_SIZE = 10;

    private final Map<String, Object> data;
    private final HttpServer server;

    @SuppressWarnings("unchecked")
    public NewsApiServer(String dataFile) throws IOException {
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Routes the app's HTTP (any http:// host) here through the JVM's proxy settings. */
    public void routeHttpHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Object answer = answer(endpoint, query);
        byte[] body = answer == null ? new byte[0] : Json.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer of one endpoint, or null for a path or id that the API does not have. */
    Object answer(String endpoint, Map<String, String> query) {
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        switch (endpoint) {
            case "api.php":
                return wrap(query.containsKey("slider") ? slider() : homeMix());
            case "latest-news.php":
                return wrap(page(list("news"), page, NEWS_FIELDS));
            case "section-news.php":
                return wrap(page(section(query.get("section")), page, NEWS_FIELDS));
            case "sections.php":
                return wrap(sections());
            case "deep-api.php": {
                Map<String, Object> news = newsById(query.get("id"));
                return news == null ? null : wrap(pick(news, "title", "timestamp", "source", "full", "video_id", "image", "link"));
            }
            case "api-images.php": {
                Map<String, Object> news = newsById(query.get("id"));
                if (news == null) {
                    return null;
                }
                List<Object> images = new ArrayList<>();
                for (Object url : listOf(news.get("images"))) {
                    images.add(obj("url", url));
                }
                List<Object> one = new ArrayList<>();
                one.add(obj("images", images));
                return wrap(one);
            }
            case "articles-api.php":
                return wrap(page(list("articles"), page, "title", "full", "timestamp", "writer_image", "writer_name", "link"));
            case "videos-api.php":
                return wrap(page(list("videos"), page, "title", "full", "video", "timestamp", "video_image", "link"));
            case "images-api.php":
                return wrap(page(list("photos"), page, "title", "full", "timestamp", "image", "link"));
            case "caricatures-api.php":
                return wrap(page(list("caricatures"), page, "title", "full", "timestamp", "image", "link"));
            default:
                return null;
        }
    }

    private static final String[] NEWS_FIELDS = {"id", "title", "source", "subtitle", "full", "timestamp", "image", "video_id", "link"};

    /** Featured news (type_order 1), then the videos (type video), then the other news (type_order 3). */
    private List<Object> homeMix() {
        List<Object> mix = new ArrayList<>();
        for (Map<String, Object> news : list("news")) {
            if (Boolean.TRUE.equals(news.get("featured"))) {
                mix.add(homeNews(news, "1"));
            }
        }
        for (Map<String, Object> video : list("videos")) {
            Map<String, Object> item = obj("id", video.get("id"), "title", video.get("title"), "source", video.get("source"),
                    "subtitle", video.get("title"), "full", video.get("full"), "video_id", video.get("video"),
                    "timestamp", video.get("timestamp"), "link", video.get("link"), "type", "video", "photo", video.get("video_image"));
            mix.add(item);
        }
        for (Map<String, Object> news : list("news")) {
            if (!Boolean.TRUE.equals(news.get("featured"))) {
                mix.add(homeNews(news, "3"));
            }
        }
        return mix;
    }

    private Map<String, Object> homeNews(Map<String, Object> news, String typeOrder) {
        Map<String, Object> item = pick(news, NEWS_FIELDS);
        item.put("type", "news");
        item.put("type_order", typeOrder);
        return item;
    }

    private List<Object> slider() {
        List<Object> slides = new ArrayList<>();
        for (Map<String, Object> news : list("news")) {
            if (Boolean.TRUE.equals(news.get("slider"))) {
                slides.add(pick(news, "id", "title", "source", "subtitle", "full", "video_id", "timestamp", "image", "link"));
            }
        }
        return slides;
    }

    private List<Object> sections() {
        List<Object> sections = new ArrayList<>();
        for (Map<String, Object> section : list("sections")) {
            sections.add(obj("category", section.get("category"), "icon", section.get("icon"),
                    "link", "http://news.example/json/section-news.php?section=" + section.get("id") + "&page="));
        }
        return sections;
    }

    private List<Map<String, Object>> section(String id) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> news : list("news")) {
            if (String.valueOf(news.get("section")).equals(id)) {
                items.add(news);
            }
        }
        return items;
    }

    private Map<String, Object> newsById(String id) {
        for (Map<String, Object> news : list("news")) {
            if (String.valueOf(news.get("id")).equals(id)) {
                return news;
            }
        }
        return null;
    }

    /** Page n (from 1) of the items, each with num = the list's total; empty past the end. */
    private static List<Object> page(List<Map<String, Object>> items, int n, String... fields) {
        List<Object> page = new ArrayList<>();
        for (int i = (n - 1) * PAGE_SIZE; i >= 0 && i < items.size() && i < n * PAGE_SIZE; i++) {
            Map<String, Object> item = pick(items.get(i), fields);
            item.put("num", String.valueOf(items.size()));
            page.add(item);
        }
        return page;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String name) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object item : listOf(data.get(name))) {
            items.add((Map<String, Object>) item);
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Object value) {
        return value == null ? new ArrayList<>() : (List<Object>) value;
    }

    /** The named fields of an item, as the strings that the app's parsers read. */
    private static Map<String, Object> pick(Map<String, Object> item, String... fields) {
        Map<String, Object> picked = new LinkedHashMap<>();
        for (String field : fields) {
            Object value = item.get(field);
            picked.put(field, value == null ? "" : String.valueOf(value));
        }
        return picked;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> wrap(Object content) {
        return obj("CyridexProject", content);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** Runs the replacement on its own: java newsapi.NewsApiServer [data file]. */
    public static void main(String[] args) throws IOException {
        NewsApiServer server = new NewsApiServer(args.length > 0 ? args[0] : "stubs/news.json");
        System.out.println("News API replacement on http://127.0.0.1:" + server.port() + "/");
    }
}
