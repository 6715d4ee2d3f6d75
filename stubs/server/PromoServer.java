/*
 * Stand-in for the promo server that ApiClient talks to (it can't be reached from here): a small
 * HTTP server on 127.0.0.1. GET /splash_1/66 answers the app list in apps.json; POST /register
 * accepts the registration of an install.
 * Start: java stubs/server/PromoServer.java [port] (8066 unless given), from the project root.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PromoServer {

    public static HttpServer start(int port, Path appList) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/splash_1/66", exchange -> answer(exchange, Files.readAllBytes(appList)));
        server.createContext("/register", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("registered: " + form);
            answer(exchange, "{\"status\":1}".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    public static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8066;
        start(port, Paths.get("stubs/server/apps.json"));
        System.out.println("Promo server on http://127.0.0.1:" + port + "/");
    }
}
