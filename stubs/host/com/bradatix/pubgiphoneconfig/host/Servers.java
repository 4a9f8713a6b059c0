/*
 * Host part: stands in for the remote servers the app calls (the connectivity probe, the config
 * and pak downloads, the store page, the ratings API), on 127.0.0.1. Files are what the run or
 * test puts here; ratings are what the app stores; the app's address settings in Config are
 * pointed at this server.
 */
package com.bradatix.pubgiphoneconfig.host;

import com.bradatix.pubgiphoneconfig.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Servers {
    private static HttpServer server;
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<Integer, JsonObject> ratings = new TreeMap<>();
    private static int nextRating = 1;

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
            server.createContext("/api/ratings", Servers::ratings);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        files.clear();
        synchronized (ratings) {
            ratings.clear();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Config.CONNECTIVITY_PROBE = base + "probe";
        Config.DOWNLOADS = base;
        Config.STORE_PAGE = base + "store?id=";
        Config.RATINGS_API = base + "api/";
        return base;
    }

    /**
     * The ratings API: GET ratings?configId=[&username=] lists the stored votes, POST stores a new
     * one under a new id, PUT replaces the one with its id, DELETE ratings/{id} removes it.
     */
    private static void ratings(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        JsonElement answer = null;
        synchronized (ratings) {
            if (method.equals("GET")) {
                Map<String, String> query = new TreeMap<>();
                String raw = exchange.getRequestURI().getQuery();
                if (raw != null) for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                JsonArray list = new JsonArray();
                for (JsonObject rating : ratings.values()) {
                    if (rating.get("configId").getAsString().equals(query.get("configId"))
                            && (!query.containsKey("username") || rating.get("username").getAsString().equals(query.get("username")))) {
                        list.add(rating);
                    }
                }
                JsonObject body = new JsonObject();
                body.add("ratings", list);
                answer = body;
            } else if (method.equals("POST") || method.equals("PUT")) {
                JsonObject rating = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (method.equals("POST")) rating.addProperty("id", nextRating++);
                ratings.put(rating.get("id").getAsInt(), rating);
                answer = rating;
            } else if (method.equals("DELETE")) {
                String path = exchange.getRequestURI().getPath();
                ratings.remove(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
            }
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 204 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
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
