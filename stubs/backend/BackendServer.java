/*
 * Stand-in for the game's backend server, which is not rebuilt: a small server on the JDK's own
 * HTTP server, on this machine's loopback address, for trying the backend client (com.weltazo) and
 * the stats feedback (app.support). Run it with a port: java stubs/backend/BackendServer.java 8000
 * POST /iam/credential/token answers a token it makes. /sync/data, /ip2region and /server/config
 * answer only with such a token in Authorization (401 otherwise): /sync/data answers its data
 * decoded by its encoding (0 as it is, 1 Base64, 2 hex), /ip2region the caller's address,
 * /server/config a small config. POST /feedback takes the stats feedback form. Each request is printed.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        System.out.println("backend stand-in on port " + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        System.out.println(exchange.getRequestMethod() + " " + path + " " + body);
        if (path.equals("/iam/credential/token")) {
            token = UUID.randomUUID().toString();
            tokens.add(token);
            answer(exchange, 200, "{\"access_token\":\"" + token + "\"}");
        } else if (path.equals("/feedback")) {
            answer(exchange, 200, "{}");
        } else if (token == null || !tokens.contains(token)) {
            answer(exchange, 401, "{\"error\":\"unauthorized\"}");
        } else if (path.equals("/sync/data")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                String[] parts = pair.split("=", 2);
                form.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
            String data = form.get("data");
            byte[] decoded = switch (form.get("encoding")) {
                case "1" -> Base64.getDecoder().decode(data);
                case "2" -> HexFormat.of().parseHex(data);
                default -> data.getBytes(StandardCharsets.UTF_8);
            };
            answer(exchange, 200, new String(decoded, StandardCharsets.UTF_8));
        } else if (path.equals("/ip2region")) {
            answer(exchange, 200, "{\"ip\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress() + "\"}");
        } else if (path.equals("/server/config")) {
            answer(exchange, 200, "{\"version\":1,\"sync\":true}");
        } else {
            answer(exchange, 404, "{}");
        }
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
