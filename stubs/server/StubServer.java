/*
 * STAND-IN for the maker's server, which cannot be had here: a small local HTTP server (JDK only)
 * that serves the files kept beside it in stubs/server/files (the server ads, the app config, the
 * store's current version, the ads' logos and a privacy page) and answers 404 for anything else.
 *
 *   java stubs/server/StubServer.java [port]
 *
 * Run it from the project's root. The default port, 8765, is the one in the app's
 * server_base_url setting (src/main/res/values/strings.xml).
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path root = Paths.get("stubs", "server", "files").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = new byte[0];
            int status = 404;
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                status = 200;
                exchange.getResponseHeaders().set("Content-Type", contentType(file.toString()));
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            System.out.println(status + " " + exchange.getRequestURI());
        });
        server.start();
        System.out.println("Serving " + root + " on http://127.0.0.1:" + port + "/");
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }
}
