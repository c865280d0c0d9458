package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's quotes server, which can't be had here: serves every path of the app's
 * QuoteApi from the data file stubs/server/quotes.json (config, image and text quotes by category
 * in pages of PAGE_SIZE, single quotes, likes counted once per device) and the quote images it
 * hands out, as plain one-colour PNGs of the size asked.
 */
public class QuotesServer {
    public static final int PAGE_SIZE = 10;

    private final JsonObject data;
    private final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();
    private final HttpServer http;

    public QuotesServer(Path dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api.php", exchange -> answer(exchange, api(exchange)));
        http.createContext("/api_likes_img.php", exchange -> answer(exchange, like(exchange, "image_quotes")));
        http.createContext("/api_likes_text.php", exchange -> answer(exchange, like(exchange, "text_quotes")));
        http.createContext("/images/", this::image);
        http.setExecutor(null);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private Object api(HttpExchange exchange) {
        Map<String, String> query = query(exchange);
        String device = query.getOrDefault("device_id", "");
        for (String kind : new String[] {"image", "text"}) {
            String table = kind + "_quotes";
            if (query.containsKey(kind + "_quotes_cat_id")) {
                List<Map<String, Object>> quotes = quotes(exchange, table, "cat_id", query.get(kind + "_quotes_cat_id"), device);
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                int from = Math.min(quotes.size(), Math.max(0, (page - 1) * PAGE_SIZE));
                return wrap(quotes.subList(from, Math.min(quotes.size(), from + PAGE_SIZE)));
            }
            if (query.containsKey(kind + "_single_quotes_id")) {
                return wrap(quotes(exchange, table, "id", query.get(kind + "_single_quotes_id"), device));
            }
        }
        List<Object> config = new ArrayList<Object>();
        config.add(data.get("config"));
        return wrap(config);
    }

    private Object like(HttpExchange exchange, String table) {
        Map<String, String> query = query(exchange);
        String id = query.getOrDefault("q_id", "");
        boolean known = !quotes(exchange, table, "id", id, "").isEmpty();
        boolean added = known && "1".equals(query.get("like"))
                && likes.computeIfAbsent(table + id, key -> new HashSet<String>()).add(query.getOrDefault("device_id", ""));
        Map<String, String> result = new LinkedHashMap<String, String>();
        result.put("success", added ? "1" : "0");
        List<Object> items = new ArrayList<Object>();
        items.add(result);
        return wrap(items);
    }

    /** The quotes of the table whose field has the value, as the app reads them. */
    private List<Map<String, Object>> quotes(HttpExchange exchange, String table, String field, String value, String device) {
        JsonArray fields = data.getAsJsonArray(table + "_fields");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (com.google.gson.JsonElement row : data.getAsJsonArray(table)) {
            Map<String, Object> quote = new LinkedHashMap<String, Object>();
            for (int i = 0; i < fields.size(); i++) {
                quote.put(fields.get(i).getAsString(), row.getAsJsonArray().get(i).getAsString());
            }
            if (!value.equals(quote.get(field))) {
                continue;
            }
            String id = (String) quote.get("id");
            Set<String> likedBy = likes.getOrDefault(table + id, new HashSet<String>());
            quote.put("category_name", data.getAsJsonObject("categories").get((String) quote.get("cat_id")).getAsString());
            quote.putIfAbsent("quote", "");
            quote.put("quote_image_b", table.equals("image_quotes") ? base + id + ".png" : "");
            quote.put("quote_image_s", table.equals("image_quotes") ? base + id + ".png?thumb=1&size=300x300" : "");
            quote.put("quotes_likes", String.valueOf(Long.parseLong((String) quote.get("quotes_likes")) + likedBy.size()));
            quote.put("already_like", likedBy.contains(device));
            found.add(quote);
        }
        return found;
    }

    private static Object wrap(List<?> items) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("QUOTES_DIARY", items);
        return body;
    }

    /** A one-colour PNG for /images/ID.png, 600x600 or the &size=WxH asked, its colour from ID. */
    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        String[] size = query(exchange).getOrDefault("size", "600x600").split("x");
        BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((name.hashCode() % 1000) * 0.618034f, 0.5f, 0.85f));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, Object body) throws IOException {
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
