/*
 * Stand-in for the app's API server, which can't be had here. It serves, on 127.0.0.1 under the
 * path that ApiConstant.APP_BASE_URL ends with, the five api/*.php answers from stubs/api/data.json
 * and the files of stubs/api/images and stubs/api/uploads. Tests and the start example run it
 * in-process and point the app at it with -Dmusicplayer.baseUrl.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    public static final String BASE_PATH = "/envato/cc/android_onlinemusicplayer/";
    private final File root;
    private final JsonObject data;
    private final HttpServer server;

    /** Serves the folder root (data.json, images/, uploads/) on the given port, 0 for a free one. */
    public ApiServer(File root, int port) throws IOException {
        this.root = root;
        this.data = JsonParser.parseString(Files.readString(new File(root, "data.json").toPath())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH, this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String type = "application/json";
        byte[] body;
        switch (path) {
            case "api/getbanner.php":
                body = bytes(data.get("categories"));
                break;
            case "api/getsetting.php":
                body = wrap(data.getAsJsonArray("settings"));
                break;
            case "api/getmeditationsubtype.php":
                body = wrap(select("songs", "mt_id", query.get("mt_id")));
                break;
            case "api/getslider.php":
                body = wrap(data.getAsJsonArray("slides"));
                break;
            case "api/getslideritems.php":
                body = wrap(select("slide_items", "pg_id", query.get("pg_id")));
                break;
            default:
                File file = new File(root, path);
                boolean served = (path.startsWith("images/") || path.startsWith("uploads/")) && !path.contains("..");
                if (served && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                    type = path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
                } else {
                    status = 404;
                    body = "{}".getBytes(StandardCharsets.UTF_8);
                }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The rows of the named list whose key equals value; an unknown value gives none. */
    private JsonArray select(String list, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(list)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static byte[] wrap(JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.add("data", rows);
        return bytes(answer);
    }

    private static byte[] bytes(JsonElement json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
