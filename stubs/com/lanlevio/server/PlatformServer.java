// Stand-in for the platform's HTTP server (not the real one): /order, /role and /txOrder on 127.0.0.1.
// Orders get fresh ids and an unpaid status (0); txOrder answers status 0 (not charged). Only a test's
// own call may change orderStatus or txOrderStatus.
package com.lanlevio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class PlatformServer {
    /** The forms received, by path. */
    public final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    public volatile int orderStatus = 0;
    /** null answers txOrder without a data object. */
    public volatile Integer txOrderStatus = 0;
    private final AtomicLong nextOrderId = new AtomicLong(1);
    private final HttpServer server;

    public PlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String answer;
        switch (path) {
            case "/order":
                answer = "{\"code\":0,\"data\":{\"orderId\":\"YZX" + nextOrderId.getAndIncrement()
                        + "\",\"status\":" + orderStatus + "}}";
                break;
            case "/role":
                answer = "{\"code\":0}";
                break;
            case "/txOrder":
                Integer status = txOrderStatus;
                answer = status == null ? "{\"code\":0}" : "{\"code\":0,\"data\":{\"status\":" + status + "}}";
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(form);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
