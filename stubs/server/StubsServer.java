// Stand-in for the app's outside servers, which can't be had here: the report server (TbaApi
// "raymond/rub"), the install-monitor server (MonitorInstallApi "nudtlezmhrycviqxgj/"), the
// public-IP service (SupportApi, under /ip/) and the IP-country lookup (under /country). One small
// HTTP server on this machine; it accepts and prints each report.
// Run: java stubs/server/StubsServer.java [port, default 8765] [country, default US]
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StubsServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String country = args.length > 1 ? args[1] : "US";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer;
            int code = 200;
            if (path.startsWith("/ip/")) {
                answer = "{\"ip\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress() + "\"}";
            } else if (path.startsWith("/country")) {
                answer = "{\"country\":\"" + country + "\"}";
            } else if (path.startsWith("/raymond/rub") || path.startsWith("/nudtlezmhrycviqxgj/")) {
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                        + " " + exchange.getRequestHeaders().entrySet() + "\n  " + body);
                answer = "{}";
            } else {
                answer = "{\"error\":\"not found\"}";
                code = 404;
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("stubs server on http://127.0.0.1:" + port + "/");
    }
}
