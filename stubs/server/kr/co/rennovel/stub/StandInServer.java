package kr.co.rennovel.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in for SWIT's servers: the university-list host, each university's course-registration server
 * (the /m/d/.. data requests and /m/p/.. pages) and the NetFunnel queue. A plain JDK HttpServer on 127.0.0.1,
 * its data read from standin-data.json on the classpath, its state (logins, baskets, registrations, seats,
 * the queue) kept in memory. The route sets in Routes register the paths the app builds.
 */
public final class StandInServer {

    /** One request: its path, its query and form parameters, and the server it reached. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final StandInServer server;

        Request(String path, Map<String, String> params, StandInServer server) {
            this.path = path;
            this.params = params;
            this.server = server;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** The reply: a status, a content type and a body. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(Object json) {
            return text("application/json; charset=UTF-8", json.toString());
        }

        public static Reply text(String type, String text) {
            return new Reply(200, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** The data file, read once per server. */
    public final JSONObject data;
    /** State the route sets share (e.g. who is logged in), keyed as each route set chooses. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** The last request of each path, for tests that check what the app sent. */
    public final Map<String, Request> lastRequest = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private StandInServer(JSONObject data) throws Exception {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
    }

    /** Starts a server on a free port of 127.0.0.1 with the data of standin-data.json and every route set. */
    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer(new JSONObject(resource("standin-data.json")));
        Routes.registerAll(server);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:port */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route of a path (null if none), e.g. to answer a second path the same way. */
    public Route routeOf(String path) {
        return routes.get(path);
    }

    static String resource(String name) throws Exception {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void serve(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            ByteArrayOutputStream form = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(form);
            if (form.size() > 0) {
                parse(form.toString(StandardCharsets.UTF_8.name()), params);
            }
            Request request = new Request(path, params, this);
            lastRequest.put(path, request);
            Route route = routes.get(path);
            Reply reply = route == null
                    ? new Reply(404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8))
                    : route.handle(request);
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the connection is gone
            }
        } finally {
            exchange.close();
        }
    }

    private static void parse(String query, Map<String, String> into) throws Exception {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }
}
