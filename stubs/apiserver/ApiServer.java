// Stand-in for the add-on web API and the ad-config web API, which can't be had here: a small
// HTTP server on a loopback port that answers from stubs/data/api.json and serves the image and
// add-on files in stubs/data/files.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    private static final Path DATA = Paths.get("stubs", "data");
    private final HttpServer server;
    /** The base URL, ending with a slash; "{base}" in the data file stands for it. */
    public final String url;

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(DATA.resolve("api.json")), StandardCharsets.UTF_8);
        JsonObject data = new JsonParser().parse(text.replace("{base}", url)).getAsJsonObject();
        server.createContext("/ads", exchange -> send(exchange, 200, data.get("ads").toString().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/addons", exchange -> send(exchange, 200, addons(data.getAsJsonArray("addons"), exchange)));
        server.createContext("/files/", exchange -> {
            Path file = DATA.resolve("files").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /** The add-ons whose title or text hold q (any case), page page of size limit. */
    private static byte[] addons(JsonArray all, HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String q = query.getOrDefault("q", "").toLowerCase();
        int limit = Integer.parseInt(query.getOrDefault("limit", "100"));
        int skip = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * limit;
        JsonArray found = new JsonArray();
        for (JsonElement element : all) {
            JsonObject addon = element.getAsJsonObject();
            String words = (addon.get("title") + " " + addon.get("text")).toLowerCase();
            if (words.contains(q) && skip-- <= 0 && found.size() < limit) {
                found.add(addon);
            }
        }
        return found.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
