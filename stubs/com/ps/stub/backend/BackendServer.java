// Stand-in for the app's REST backend (not reachable here): a small HTTP server on 127.0.0.1 that
// answers the app's Retrofit services (/api/v1/..., /api/app/...) from its own state. Routes sit in
// one table, one handler method each (UserRoutes, AppRoutes, CleanRoutes, CookbookRoutes, VsRoutes); answers use the app's wrappers
// Result/Api2Result: {"code":200,"msg":"success","success":true,"data":...[,"total":n]}.
package com.ps.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Business codes, as the app's ErrorTipsConstant names them. */
    public static final int OK = 200;
    public static final int INVALID_PARAM = 40000;
    public static final int WRONG_PASSWORD = 40001;
    public static final int USER_EXISTS = 40002;
    public static final int NO_USER = 40003;
    public static final int WRONG_CODE = 40006;
    public static final int BAD_PASSWORD = 40007;
    public static final int INVALID_TOKEN = 40100;
    public static final int TOKEN_EXPIRED = 40101;
    public static final int NOT_FOUND = 40400;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One route's work: returns the "data" of the answer, or throws ApiError. */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A business error, answered as {"code":code,"msg":msg,"success":false}. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A page of a list for the Api2Result answers that carry "total". */
    public static class Page {
        final List<?> items;
        final int total;

        public Page(List<?> items, int total) {
            this.items = items;
            this.total = total;
        }
    }

    private static BackendServer sRunning;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "backend-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Route> routes = new ArrayList<>();
    final Accounts accounts;
    final BackendData data;
    private final AppRoutes appRoutes;
    /** Uploaded files (avatars, photos, recipe pictures) by name, served at GET /files/{name}. */
    private final Map<String, Call.Part> files = new HashMap<>();
    private int fileCount;

    private BackendServer(int port) throws IOException {
        data = new BackendData();
        accounts = new Accounts();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(executor);
        new UserRoutes(this).register();
        appRoutes = new AppRoutes(this);
        appRoutes.register();
        new CleanRoutes(this).register();
        new CookbookRoutes(this).register();
        new VsRoutes(this).register();
        route("GET", "/files/{name}", this::file);
        server.start();
    }

    /**
     * Starts the server once per JVM on 127.0.0.1, port from the system property backend.port
     * (0, the default, takes a free port), and returns the running one on later calls.
     */
    public static synchronized BackendServer start() {
        if (sRunning == null) {
            try {
                sRunning = new BackendServer(Integer.getInteger("backend.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in: cannot bind", e);
            }
        }
        return sRunning;
    }

    /** The running server, or null when none was started. */
    public static synchronized BackendServer get() {
        return sRunning;
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.server.stop(0);
            sRunning.executor.shutdownNow();
            sRunning = null;
        }
    }

    /** e.g. "http://127.0.0.1:41234/" (Retrofit wants the trailing slash). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Accounts getAccounts() {
        return accounts;
    }

    /**
     * The device's side of the fault log (GET by the app at /api/app/excTrigLog/list): a fault with
     * the TrigLogBean fields (excCode, excName, excLevel, descriptions, time...) under the device uuid.
     */
    public void addTrigLog(String uuid, JsonObject log) {
        appRoutes.addTrigLog(uuid, log);
    }

    /** Keeps an uploaded file and answers the address it is served at. */
    synchronized String storeFile(Call.Part part) throws ApiError {
        if (part == null || part.bytes.length == 0) {
            throw new ApiError(INVALID_PARAM, "missing file");
        }
        String name = (++fileCount) + "_" + (part.fileName == null ? "file" : part.fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(name, part);
        return getBaseUrl() + "files/" + name;
    }

    /** Serves the bytes at GET /files/{name} (e.g. a firmware file of the cloud stand-in) and answers the address. */
    public synchronized String publishFile(String fileName, byte[] bytes) {
        String name = (++fileCount) + "_" + fileName;
        files.put(name, new Call.Part(fileName, bytes));
        return getBaseUrl() + "files/" + name;
    }

    /** How often the signed-in users opened the device (POST /api/v1/stat/device/active). */
    public int activations(String devId) {
        synchronized (appRoutes.activations) {
            return appRoutes.activations.getOrDefault(devId, 0);
        }
    }

    /** Releases a new app version: its APK is served at /files/... and GET /api/v1/app/version names it; answers its address. */
    public String releaseApp(int versionCode, String versionName, byte[] apk) {
        JsonObject version = data.app.getAsJsonObject("version");
        String url = publishFile("robot-" + versionName + ".apk", apk);
        version.addProperty("latestVersion", versionCode);
        version.addProperty("latestVersionName", versionName);
        version.addProperty("downloadUrl", url);
        return url;
    }

    private synchronized Object file(Call call) throws ApiError {
        Call.Part part = files.get(call.path("name"));
        if (part == null) {
            throw new ApiError(NOT_FOUND, "no such file");
        }
        return part;
    }

    /** Adds a route; a path segment in braces, e.g. /api/x/{id}, matches any one segment. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (Route route : routes) {
                Map<String, String> pathParams = route.match(exchange.getRequestMethod(), path);
                if (pathParams == null) {
                    continue;
                }
                Call call = new Call(this, exchange, pathParams);
                JsonObject answer = new JsonObject();
                try {
                    Object result = route.handler.handle(call);
                    if (result instanceof Call.Part) {
                        sendBytes(exchange, "application/octet-stream", ((Call.Part) result).bytes);
                        return;
                    }
                    answer.addProperty("code", OK);
                    answer.addProperty("msg", "success");
                    answer.addProperty("success", true);
                    if (result instanceof Page) {
                        answer.add("data", GSON.toJsonTree(((Page) result).items));
                        answer.addProperty("total", ((Page) result).total);
                    } else {
                        answer.add("data", result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
                    }
                } catch (ApiError e) {
                    answer.addProperty("code", e.code);
                    answer.addProperty("msg", e.getMessage());
                    answer.addProperty("success", false);
                    answer.add("data", JsonNull.INSTANCE);
                }
                send(exchange, 200, answer);
                return;
            }
            JsonObject notFound = new JsonObject();
            notFound.addProperty("code", 404);
            notFound.addProperty("msg", "no route " + exchange.getRequestMethod() + " " + path);
            notFound.addProperty("success", false);
            send(exchange, 404, notFound);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("msg", String.valueOf(e));
            error.addProperty("success", false);
            send(exchange, 500, error);
        }
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves stored bytes (uploaded files) as they are. */
    static void sendBytes(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = path.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String path) {
            String[] parts = path.split("/");
            if (!this.method.equals(method) || parts.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), decode(parts[i]));
                } else if (!segments[i].equals(parts[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static JsonElement parse(byte[] body) {
        if (body.length == 0) {
            return JsonNull.INSTANCE;
        }
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }
}
