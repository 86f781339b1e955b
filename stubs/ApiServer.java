// Stand-in for the app's API server, which can't be had here: a small working replacement, JDK only.
// From the project's root: java stubs/ApiServer.java <config json file> <update version> <update file>
// APP_ID, APP_TOKEN and the address (API_HOST1) come from src/main/assets/env.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        Properties env = new Properties();
        try (FileReader in = new FileReader("src/main/assets/env")) {
            env.load(in);
        }
        String appId = env.getProperty("APP_ID");
        String appToken = env.getProperty("APP_TOKEN");
        URI host = URI.create(env.getProperty("API_HOST1"));
        byte[] config = Files.readAllBytes(Path.of(args[0]));
        String version = args[1];
        Path update = Path.of(args[2]);
        String updatePath = "/files/" + update.getFileName();
        Map<String, String> pushTokens = new HashMap<>();

        HttpServer server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = "&" + exchange.getRequestURI().getQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            boolean tokenOk = query.contains("&token=" + appToken);
            boolean appOk = tokenOk && query.contains("&app_id=" + appId);
            if (path.equals("/get-config") && appOk) {
                answer(exchange, 200, config);
            } else if (path.equals("/get-click")) {
                String json = appId.equals(field(body, "app_id"))
                        ? "{\"status\":\"ok\",\"response\":{\"click_id\":\"" + UUID.randomUUID() + "\"}}"
                        : "{\"status\":\"error\"}";
                answer(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
            } else if ((path.equals("/client-register") || path.equals("/client-starter")) && tokenOk) {
                pushTokens.put(field(body, "uid"), field(body, "push_token"));
                System.out.println("  push tokens by uid: " + pushTokens);
                answer(exchange, 200, "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/get-update") && appOk) {
                String json = "{\"version\":\"" + version + "\",\"url\":\"" + host + updatePath + "\"}";
                answer(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(updatePath)) {
                answer(exchange, 200, Files.readAllBytes(update));
            } else {
                answer(exchange, 403, "{\"status\":\"error\"}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("API stand-in serving on " + host);
    }

    // A string field of a flat JSON object.
    static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

}
