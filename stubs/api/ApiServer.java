// A small working replacement of the app's API server, listening on 127.0.0.1: it answers the
// form-encoded POSTs checkApp.php, getTodaySchedule.php and getTodayScheduleLinks.php under /v1/
// by looking them up in a JSON data file (stubs/api/data.json).
package api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    /** Starts the server on the given port (0 picks a free one) and returns it. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            JsonElement answer = null;
            switch (exchange.getRequestURI().getPath().substring("/v1/".length())) {
                case "checkApp.php":
                    answer = data.getAsJsonObject("apps").get(form.get("appId"));
                    break;
                case "getTodaySchedule.php":
                    answer = data.get("schedule");
                    break;
                case "getTodayScheduleLinks.php":
                    answer = data.getAsJsonObject("links").get(form.get("schedule_id"));
                    if (answer == null) answer = JsonParser.parseString("[{\"error\": true}]");
                    break;
            }
            byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/api/data.json");
        System.out.println("API server at http://127.0.0.1:" + server.getAddress().getPort() + "/v1/");
    }
}
