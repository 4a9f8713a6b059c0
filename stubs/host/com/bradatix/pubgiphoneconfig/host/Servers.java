/*
 * Host part: stands in for the remote servers the app calls (the connectivity probe, the config
 * and pak downloads, the store page), on 127.0.0.1. Files are what the run or test puts here;
 * the app's address settings in Config are pointed at this server.
 */
package com.bradatix.pubgiphoneconfig.host;

import com.bradatix.pubgiphoneconfig.Config;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Servers {
    private static HttpServer server;
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private Servers() {
    }

    /** Starts the server once per process and points the app's address settings at it. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                byte[] body = path.equals("/probe") ? new byte[0] : files.get(path);
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) out.write(body);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        files.clear();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Config.CONNECTIVITY_PROBE = base + "probe";
        Config.DOWNLOADS = base;
        Config.STORE_PAGE = base + "store?id=";
        return base;
    }

    /** The store page, its version beside the "Current Version" label as the app reads it. */
    public static void storeVersion(String version) {
        put("/store", ("<html><body><div><span>Current Version</span><span>" + version + "</span></div></body></html>").getBytes());
    }

    /** Serves bytes at a path such as "/configs/a.zip". */
    public static void put(String path, byte[] body) {
        files.put(path, body);
    }
}
