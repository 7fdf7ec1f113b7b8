/*
 * Stand-in for the cloud hosts that the app's code names (device manager, remote download, relay,
 * cinema/notifications/user, tags, hot sites, favourites, config files, suggestions, QR parse, VIP
 * status, account, offline tasks, upgrade): one small HTTP server (the JDK's) on 127.0.0.1, on the
 * ports the code writes, that dispatches on the Host header and the path and answers from the state
 * it keeps (CloudState), seeded from stubs/server/standin/cloud-seed.json. The JVM's hosts file
 * (stubs/hosts, -Djdk.net.hosts.file) points the code's host names here. The web sites that
 * sniffing reads (the search page, the seeded sites) answer from SitesApi.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CloudServer {

    /** The ports the code writes: plain http hosts, remote download, feedback, VIP cache, relay. */
    static final int[] PORTS = {80, 8182, 9001, 8001, 9292};

    private final CloudState state;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "cloud-standin");
        thread.setDaemon(true);
        return thread;
    });
    private final DeviceManagerApi deviceManager;
    private final RemoteDownloadApi remoteDownload;
    private final CinemaApi cinema;
    private final MiscApi misc;
    private final AccountApi account;
    private final LixianApi lixian;
    private final SitesApi sites;

    private CloudServer(CloudState state) {
        this.state = state;
        this.deviceManager = new DeviceManagerApi(state);
        this.remoteDownload = new RemoteDownloadApi(state);
        this.cinema = new CinemaApi(state);
        this.misc = new MiscApi(state);
        this.account = new AccountApi(state);
        this.lixian = new LixianApi(state);
        this.sites = new SitesApi(state);
    }

    public static CloudServer start() throws Exception {
        CloudState state = CloudState.load();
        state.adoptBoxStandIn(StandIns.box());
        CloudServer server = new CloudServer(state);
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        try {
            for (int port : PORTS) {
                HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 64);
                http.createContext("/", server::handle);
                http.setExecutor(server.executor);
                http.start();
                server.servers.add(http);
            }
        } catch (IOException e) {
            server.stop();
            throw e;
        }
        return server;
    }

    public void stop() {
        for (HttpServer http : servers) {
            http.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    // ---- calls for tests (no HTTP counterpart) ----

    /** Makes the account a VIP (level > 0) or not (0). Only a test's own call sets it. */
    public void setVipLevel(long userId, int level) {
        state.setVipLevel(userId, level);
    }

    /** The last sign-in code sent to the phone, or null: what the phone would have received. */
    public String lastPhoneCode(String phone) {
        return state.lastPhoneCode(phone);
    }

    /** The last text message the account server sent, as {phone, text}, or null. */
    public String[] lastSms() {
        return state.lastSms;
    }

    /** The state the server answers from. */
    public CloudState state() {
        return state;
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        Req req;
        try {
            req = new Req(exchange);
        } catch (IOException e) {
            exchange.close();
            return;
        }
        Reply reply;
        try {
            reply = dispatch(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.status(500, "{\"ret\":-1,\"rtn\":-1,\"msg\":\"" + e + "\"}");
        }
        if (reply == null) {
            reply = Reply.status(404, "not found: " + req.host + req.path);
        }
        reply.send(exchange);
    }

    private Reply dispatch(Req req) {
        String host = req.host;
        switch (host) {
            case "dm.box.vendor.example":
                return req.port == 9001 ? deviceManager.feedback(req) : deviceManager.handle(req);
            case "yc.box.vendor.example":
                return remoteDownload.handle(req);
            case "dt.box.vendor.example":
                return misc.relay(req);
            case "yb.bx.vendor.example":
            case "ying.bx.vendor.example":
                return cinema.handle(req);
            case "account.vendor.example":
                return account.handle(req);
            case "lixian.box.vendor.example":
                return lixian.handle(req);
            default:
                return sites.serves(host) ? sites.handle(req) : misc.handle(req);
        }
    }

    // ---- request and reply ----

    /** One request: method, host (no port), port, path, query, cookies, body. */
    static final class Req {
        final String method;
        final String host;
        final int port;
        final String path;
        final String rawQuery;
        final Map<String, String> query;
        final Map<String, String> cookies;
        final byte[] body;
        final String contentType;
        final HttpExchange exchange;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            if (hostHeader == null) {
                hostHeader = "";
            }
            int colon = hostHeader.lastIndexOf(':');
            host = (colon > 0 ? hostHeader.substring(0, colon) : hostHeader).toLowerCase(Locale.ROOT);
            port = exchange.getLocalAddress().getPort();
            path = exchange.getRequestURI().getRawPath();
            rawQuery = exchange.getRequestURI().getRawQuery();
            query = parseForm(rawQuery);
            cookies = parseCookies(exchange.getRequestHeaders().get("Cookie"));
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
        }

        String q(String key) {
            String value = query.get(key);
            return value == null ? "" : value;
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body read as a urlencoded form. */
        Map<String, String> form() {
            return parseForm(bodyText());
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** A reply: status, content type, bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        /** A body passed on as it arrives (the relay), with its length (-1: unknown) and headers. */
        InputStream stream;
        long length = -1;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object json) {
            return new Reply(200, "application/json; charset=utf-8",
                    String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body);
        }

        static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        void send(HttpExchange exchange) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.getResponseHeaders().set("Connection", "close");
            boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
            headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
            if (stream != null) {
                exchange.sendResponseHeaders(status, head || length == 0 ? -1 : Math.max(length, 0));
                try (InputStream in = stream; OutputStream out = exchange.getResponseBody()) {
                    byte[] buf = new byte[16384];
                    for (int n; !head && (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        out.flush();
                    }
                } finally {
                    exchange.close();
                }
                return;
            }
            exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
            if (!head && body.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
            exchange.close();
        }
    }

    // ---- helpers ----

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Cookie pairs ("a=1; b=2"). A pair whose value holds another pair (as "pid=nickname=userid=U")
     * gives each of them.
     */
    static Map<String, String> parseCookies(List<String> headers) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (headers == null) {
            return map;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                String rest = part.trim();
                while (!rest.isEmpty()) {
                    int eq = rest.indexOf('=');
                    if (eq <= 0) {
                        break;
                    }
                    String key = rest.substring(0, eq).trim();
                    String value = rest.substring(eq + 1).trim();
                    if (!map.containsKey(key) || !value.contains("=")) {
                        map.put(key, value);
                    }
                    if (value.matches("[A-Za-z_]+=.*")) {
                        rest = value;
                    } else {
                        break;
                    }
                }
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
