/*
 * Stand-in for the FX channel's pay-status server, the HTTP service MyThreadFX polls
 * (getPayStatus, getPrice), which is not reachable here: a small HTTP server on 127.0.0.1 that
 * answers every query unpaid, {"status":"unpaid","result":"unpaid"} (MyThreadFX reads "status",
 * and "result" for the price). Tests start it and set Main.NETROOT to root().
 */
package com.funshion.sdk.api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PayStatusServer {
    private static final byte[] UNPAID =
            "{\"status\":\"unpaid\",\"result\":\"unpaid\"}".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;

    private PayStatusServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static PayStatusServer start() throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, UNPAID.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(UNPAID);
            }
        });
        server.start();
        return new PayStatusServer(server);
    }

    /** The server's host and port, "127.0.0.1:PORT", the form Main.NETROOT takes. */
    public String root() {
        InetSocketAddress address = server.getAddress();
        return address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
