package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API servers, which are not reachable here. It answers from the JSON files
 * of one folder, read at each request: home.json (an array of theme bags), bags.json (an object
 * from bag id to the array of its pictures) and emoji.json (an array of emoji). Each page is cut by
 * the request's parameters; an unknown bag or a page past the end is an empty list.
 */
public class ApiStandIn implements HttpHandler {
    private final File data;
    private final HttpServer server;

    public ApiStandIn(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The address for the doutu.server setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        int code = 200;
        JsonElement answer;
        try {
            if (path.equals("/v2/home")) {
                answer = res(cut(read("home.json").getAsJsonArray(), query, "skip", "limit"));
            } else if (path.startsWith("/v2/bag/")) {
                JsonElement items = read("bags.json").getAsJsonObject().get(path.substring("/v2/bag/".length()));
                answer = res(cut(items == null ? new JsonArray() : items.getAsJsonArray(), query, "skip", "limit"));
            } else if (path.equals("/app2/api/dt/shareItem/newList.html")) {
                answer = data(cut(read("emoji.json").getAsJsonArray(), query, "pageNum", "pageSize"));
            } else if (path.equals("/app2/api/dt/shareItem/search.html")) {
                JsonArray found = new JsonArray();
                for (JsonElement emoji : read("emoji.json").getAsJsonArray()) {
                    if (emoji.getAsJsonObject().get("name").getAsString().contains(query.get("keyword"))) found.add(emoji);
                }
                answer = data(cut(found, query, "pageNum", "pageSize"));
            } else {
                code = 404;
                answer = new JsonObject();
            }
        } catch (RuntimeException e) {
            code = 400;
            answer = new JsonObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement read(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /** The items of one page: skip/limit count items, pageNum/pageSize count pages from 0. */
    private static JsonArray cut(JsonArray all, Map<String, String> query, String start, String size) {
        int count = Integer.parseInt(query.get(size));
        int from = Integer.parseInt(query.get(start)) * (start.equals("skip") ? 1 : count);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + count, all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonObject res(JsonArray page) {
        JsonObject res = new JsonObject();
        res.add("res", data(page));
        return res;
    }

    private static JsonObject data(JsonArray page) {
        JsonObject data = new JsonObject();
        data.add("data", page);
        return data;
    }
}
