/*
 * Stand-in for the app's backend server, which can't be had here: a small working HTTP server for
 * the endpoints ApiService declares, on state it keeps (seed data from stubs/backend/resources/backend)
 * with real checks, and the images that data names (files/ beside the seed files). Each area
 * registers its routes in its own *Routes class.
 */
package com.fennetor.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** The port the app's base_url resource names. */
    public static final int PORT = 18080;

    public interface Handler {
        Object handle(Request request) throws HttpError;
    }

    /** A refusal with an HTTP status and the message the app reads from the error body. */
    public static class HttpError extends Exception {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;
        public JsonObject user;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String query(String key) {
            return query.get(key);
        }

        public String param(String key) {
            return params.get(key);
        }

        public JsonObject json() {
            return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.open = open;
            this.handler = handler;
        }

        boolean match(Request request, String[] path) {
            if (!method.equals(request.method) || path.length != parts.length) {
                return false;
            }
            Map<String, String> found = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    found.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            request.params.putAll(found);
            return true;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final List<Route> routes = new ArrayList<>();
    private final List<Route> answers = new ArrayList<>();
    private final List<Request> received = new ArrayList<>();
    public final State state = new State();
    private volatile HttpServer server;

    public BackendServer() {
        AuthRoutes.register(this);
        GoodsRoutes.register(this);
        SortingRoutes.register(this);
        HotelRoutes.register(this);
        ServiceRoutes.register(this);
        CouponRoutes.register(this);
        // Images the seed data names (files/..., shipped beside the seed files), open as on a file server.
        openRoute("GET", "files/{dir}/{name}", req -> {
            InputStream in = BackendServer.class.getResourceAsStream("/backend/" + req.path);
            if (in == null || !String.valueOf(URLConnection.guessContentTypeFromName(req.path)).startsWith("image/")) {
                throw new HttpError(404, "no such file: " + req.path);
            }
            try (in) {
                return in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // A test sandbox of the same process (another class loader) hands the port on to the next one.
        openRoute("POST", "stand-in/stop/{pid}", req -> {
            if (!req.param("pid").equals(String.valueOf(ProcessHandle.current().pid()))) {
                throw new HttpError(403, "another process");
            }
            new Thread(this::stop).start();
            return State.ok(null);
        });
    }

    /** A route that needs a valid token (else 401). Pattern: "booking/roomOrder/pc/confirmOrder/{id}". */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    /** Until the next reset, the route answers with this handler instead (a reply a test needs, e.g. a null data body). */
    public synchronized void answer(String method, String pattern, Handler handler) {
        answers.add(new Route(method, pattern, false, handler));
    }

    /** A route open without a token (login, update info). */
    public void openRoute(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Whether it still serves the port (a test sandbox of the same process may have asked it to stop). */
    public boolean running() {
        return server != null;
    }

    /** Back to the seed data, with no tokens and no requests received. */
    public synchronized void reset() {
        received.clear();
        answers.clear();
        state.reset();
    }

    /** Requests received so far, oldest first (tests read what the app sent). */
    public synchronized List<Request> received() {
        return new ArrayList<>(received);
    }

    /** The last request to the path (without query), or null. */
    public synchronized Request last(String path) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equals(path)) {
                return received.get(i);
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath();
        String path = raw.startsWith("/") ? raw.substring(1) : raw;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Request request = new Request(exchange.getRequestMethod(), URLDecoder.decode(path, "UTF-8"), body);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                request.query.put(key, value);
            }
        }
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        synchronized (this) {
            received.add(request);
        }
        int status = 200;
        Object reply;
        try {
            reply = dispatch(request);
        } catch (HttpError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.status);
            error.addProperty("message", e.getMessage());
            reply = error;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("message", String.valueOf(e));
            reply = error;
        }
        boolean file = reply instanceof byte[];
        byte[] bytes = file ? (byte[]) reply : (reply instanceof JsonElement ? reply.toString() : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? URLConnection.guessContentTypeFromName(request.path) : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(Request request) throws HttpError {
        String[] path = request.path.split("/");
        List<Route> all;
        synchronized (this) {
            all = new ArrayList<>(answers);
        }
        all.addAll(routes);
        for (Route route : all) {
            if (route.match(request, path)) {
                if (!route.open) {
                    request.user = state.userForToken(request.headers.get("token"));
                    if (request.user == null) {
                        throw new HttpError(401, "token invalid");
                    }
                }
                synchronized (state) {
                    return route.handler.handle(request);
                }
            }
        }
        throw new HttpError(404, "no such endpoint: " + request.method + " " + request.path);
    }

    /** Runs the stand-in on its own until killed (the README's start command). */
    public static void main(String[] args) throws Exception {
        new BackendServer().start();
        System.out.println("backend stand-in on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }
}
