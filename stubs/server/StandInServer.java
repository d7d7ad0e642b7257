/*
 * Stand-in for the app's servers: the account server (sign-in, sign-up, codes, captcha), the core
 * API (users, organisations, ...), the notification API, file upload and the websocket push. One
 * OkHttp MockWebServer on a free loopback port answers them from an in-memory Store; each family's
 * routes are registered by its *Routes class (so far AccountRoutes and CoreRoutes).
 *
 * Every API family is served on the one host:port, where the app's ApiConfigBuilder puts it when
 * the server setting (base_url) is http://127.0.0.1:PORT/api/:
 *   api/        core and notification API (ThoughtsService, NotificationService)
 *   account/    account client's AccountApi; account/papi/ its EmailApi
 *   auth/       AuthServiceApi (captcha)
 *   tb/api/     TbApi
 *   storage/    file upload (FileUploadApi)
 *   mobile/     the editor page, and messaging/ the engine.io push (routes keep these prefixes)
 *   downloads/  the app's download host: version file and update package (the app's
 *               "update_host" setting, not base_url; UpdateRoutes)
 * One leading family prefix is dropped before routing (the routes are the paths as the Retrofit
 * interfaces declare them); mobile and messaging are routed with theirs. No two families use the
 * same path, so nothing else is needed to tell them apart. A prefix is kept when nothing follows
 * it, because GET/PUT "account" is itself an account path.
 *
 * Run:  java -cp <classes>:<dependency class path> server.StandInServer [port]
 * It prints the base URL to put into the app's server setting. Tests: new StandInServer().start()
 * returns the same.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StandInServer {

    /**
     * The leading path segments under which ApiConfigBuilder puts each API family; one of them is
     * dropped before routing, the longer one first. mobile/ and messaging/ are not among them.
     */
    static final List<List<String>> FAMILY_PREFIXES = Arrays.asList(
            Arrays.asList("account", "papi"), Arrays.asList("tb", "api"), Arrays.asList("api"),
            Arrays.asList("account"), Arrays.asList("auth"), Arrays.asList("storage"));

    static final Gson GSON = new GsonBuilder().create();

    /** MockWebServer's own logger, held so that its level stays set. */
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());

    interface Handler {
        MockResponse handle(Call call) throws IOException;
    }

    /** One request as a handler sees it. */
    public static class Call {
        public final RecordedRequest request;
        public final HttpUrl url;
        public final Map<String, String> params = new HashMap<>();
        public Store.User user;
        private JsonObject body;

        Call(RecordedRequest request) {
            this.request = request;
            this.url = request.getRequestUrl();
        }

        public String param(String name) {
            return params.get(name);
        }

        public String query(String name) {
            return url.queryParameter(name);
        }

        public int queryInt(String name, int def) {
            try {
                return Integer.parseInt(query(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** The JSON body, or the form fields of a form-encoded body; empty when there is none. */
        public JsonObject body() {
            if (body != null) return body;
            String text = request.getBody().clone().readUtf8();
            String type = request.getHeader("Content-Type");
            body = new JsonObject();
            try {
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    for (String pair : text.split("&")) {
                        if (pair.isEmpty()) continue;
                        int eq = pair.indexOf('=');
                        String k = eq < 0 ? pair : pair.substring(0, eq);
                        String v = eq < 0 ? "" : pair.substring(eq + 1);
                        body.addProperty(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                    }
                } else if (!text.trim().isEmpty()) {
                    JsonElement e = new JsonParser().parse(text);
                    if (e.isJsonObject()) body = e.getAsJsonObject();
                }
            } catch (RuntimeException | IOException e) {
                body = new JsonObject();
            }
            return body;
        }

        public String str(String field) {
            JsonElement e = body().get(field);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final boolean auth;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.auth = auth;
            this.handler = handler;
        }
    }

    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private MockWebServer server;

    public StandInServer() {
        store.seed();
        AccountRoutes.register(this);
        CoreRoutes.register(this);
        ContentRoutes.register(this);
        WorkspaceRoutes.register(this);
        NodeRoutes.register(this);
        CollabRoutes.register(this);
        PushRoutes.register(this);
        UpdateRoutes.register(this);
    }

    /**
     * Adds a route. The pattern is the path as the Retrofit interface declares it, without the
     * family prefix; {name} matches one path segment up to any ":" (as in "nodes/{id}:move").
     * An auth route needs a known access token in the Authorization header.
     */
    void on(String method, String path, boolean auth, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{([^}]+)\\}").matcher(path);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/:]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, auth, handler));
    }

    /** Starts on a free loopback port and returns the base URL for the app's server setting. */
    public String start() throws IOException {
        return start(0);
    }

    public String start(int port) throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StandInServer.this.dispatch(request);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), port);
        return baseUrl();
    }

    /**
     * http://<loopback address>:<port>/api/, the server setting (base_url) under which the app's
     * ApiConfigBuilder puts every family where this server routes it. With the bare root the app
     * would take every address for its api address, and map the account API's errors as the core
     * API's.
     */
    public String baseUrl() {
        return new HttpUrl.Builder().scheme("http").host(InetAddress.getLoopbackAddress().getHostAddress())
                .port(server.getPort()).addPathSegment("api").addPathSegment("").build().toString();
    }

    public int port() {
        return server.getPort();
    }

    public void shutdown() throws IOException {
        if (server != null) server.shutdown();
    }

    /** The path as routed: decoded segments, the leading family prefix dropped. */
    static String routedPath(HttpUrl url) {
        List<String> segs = new ArrayList<>(url.pathSegments());
        if (!segs.isEmpty() && segs.get(segs.size() - 1).isEmpty()) segs.remove(segs.size() - 1);
        // "account" is also a path of its own (GET account/account), so a prefix is only dropped
        // when a path follows it.
        for (List<String> prefix : FAMILY_PREFIXES) {
            if (segs.size() > prefix.size() && segs.subList(0, prefix.size()).equals(prefix)) {
                return String.join("/", segs.subList(prefix.size(), segs.size()));
            }
        }
        return String.join("/", segs);
    }

    synchronized MockResponse dispatch(RecordedRequest request) {
        Call call = new Call(request);
        String path = routedPath(call.url);
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(request.getMethod())) continue;
            for (int i = 0; i < r.names.size(); i++) call.params.put(r.names.get(i), m.group(i + 1));
            if (r.auth) {
                call.user = userOf(request.getHeader("Authorization"));
                if (call.user == null) {
                    return error(401, "Unauthorized", "InvalidAccessToken", "Invalid access token");
                }
            }
            try {
                return r.handler.handle(call);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                return error(500, "InternalServerError", "InternalServerError", String.valueOf(e));
            }
        }
        if (pathKnown) {
            return error(404, "ApiNotFound", "NoImplement", "Method not allowed: " + request.getMethod());
        }
        return error(404, "ApiNotFound", "NoImplement", "No such endpoint: " + request.getMethod() + " " + path);
    }

    /** Accepts "OAuth2 <token>", "Bearer <token>" or the bare token. */
    Store.User userOf(String authorization) {
        if (authorization == null) return null;
        String token = authorization.trim();
        int sp = token.lastIndexOf(' ');
        if (sp >= 0) token = token.substring(sp + 1);
        String id = store.tokens.get(token);
        return id == null ? null : store.users.get(id);
    }

    // ---- responses ----

    static MockResponse json(int status, Object body) {
        String text = body instanceof JsonElement ? body.toString() : GSON.toJson(body);
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(text);
    }

    static MockResponse ok(Object body) {
        return json(200, body);
    }

    static MockResponse noContent() {
        return new MockResponse().setResponseCode(204);
    }

    static MockResponse png(byte[] bytes) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(bytes));
    }

    /**
     * An error body that both error mappings read: the core API's ThoughtsApiException picks its
     * class from "error" (then the status), the account module's TBApiException from "name"
     * (then the status); both show "message".
     */
    static MockResponse error(int status, String error, String name, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("name", name);
        o.addProperty("message", message);
        o.addProperty("code", status);
        return json(status, o);
    }

    /** Dates as the app's Gson reads them: ISO-8601 UTC with milliseconds. */
    static String date(Date d) {
        if (d == null) return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /** A page of a list: pageToken is the offset of the page, nextPageToken that of the next one. */
    static <T> JsonObject page(Call call, List<T> all, Function<T, JsonElement> view) {
        int from = Math.max(0, call.queryInt("pageToken", 0));
        int size = call.queryInt("pageSize", 0);
        if (size <= 0) size = all.size();
        int to = Math.min(all.size(), from + size);
        JsonArray result = new JsonArray();
        for (int i = from; i < to; i++) result.add(view.apply(all.get(i)));
        JsonObject o = new JsonObject();
        o.add("result", result);
        if (to < all.size()) o.addProperty("nextPageToken", String.valueOf(to));
        return o;
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        QUIET.setLevel(Level.WARNING);
        StandInServer s = new StandInServer();
        String url = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(url);
        System.out.println("known account: " + Store.DEMO_EMAIL + " / " + Store.DEMO_PHONE
                + " / " + Store.DEMO_USERNAME + ", password " + Store.DEMO_PASSWORD);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                s.shutdown();
            } catch (IOException ignored) {
            }
        }));
    }
}
