/*
 * Stand-in for the download box (stubs/): not the box's software, a plain server that lets the app's
 * box code run here. It listens on 127.0.0.2 (the app skips a box at 127.0.0.1) on the box's ports
 * (xlPort 8200 and the http ports 80/81, 8000/8100 for a typed box), serves the HTTP API that
 * DevUrlBuilder's URLs name (see BoxState) and the bytes and thumbnails of the files it lists, answers
 * the app's UDP LAN search ({"type":0,...} to port 19000 of the phone's /24 broadcast address; the
 * phone's Wi-Fi address is 127.0.0.3 here, so 127.0.0.255) and, when the system property ssdp.address
 * names a loopback address, the SSDP M-SEARCH sent there (port 1900). It answers only this machine.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BoxServer {

    public static final String HOST = "127.0.0.2";
    public static final int XL_PORT = 8200;
    static final int[] HTTP_PORTS = {80, 81, 8000, 8100, XL_PORT};
    /** The box's serial (device id): carries the marker the app's searchers look for. */
    public static final String DEVICE_ID = "730CBAEA-6954-4C1F-8E2A-5B0C3D9E1A27";
    public static final String NAME = "我的下载盒";
    static final String SEARCH_ADDRESS = "127.0.0.255";
    static final int SEARCH_PORT = 19000;
    /** The setting SSDPSearch reads for its group address; the stand-in answers there when it is loopback. */
    static final String SSDP_PROPERTY = "ssdp.address";
    static final int SSDP_PORT = 1900;

    private static final Pattern THUMB = Pattern.compile("^(.*)_(min|full)_\\d+\\.jpg$");
    /** The pace at which the box's disk and network hand out a file's bytes, and read an upload's (1 MB/s). */
    static final long SERVE_BYTES_PER_SECOND = 1L << 20;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Path base;
    private final BoxState state;
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<DatagramSocket> sockets = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "box-standin");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean running = true;

    private BoxServer(Path base) {
        this.base = base;
        this.state = new BoxState(base);
    }

    public static BoxServer start() throws Exception {
        Path base = Files.createTempDirectory("box-standin");
        BoxMedia.seed(base);
        BoxServer box = new BoxServer(base);
        try {
            box.bind();
        } catch (Exception e) {
            box.stop();
            throw e;
        }
        return box;
    }

    private void bind() throws IOException {
        for (int port : HTTP_PORTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
            server.createContext("/", this::handle);
            server.setExecutor(pool);
            server.start();
            servers.add(server);
        }
        listen(new DatagramSocket(new InetSocketAddress(SEARCH_ADDRESS, SEARCH_PORT)), this::lanSearch);
        String ssdp = System.getProperty(SSDP_PROPERTY);
        if (ssdp != null && InetAddress.getByName(ssdp).isLoopbackAddress()) {
            listen(new DatagramSocket(new InetSocketAddress(ssdp, SSDP_PORT)), this::ssdpSearch);
        }
    }

    private void unbind() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        for (DatagramSocket socket : sockets) {
            socket.close();
        }
        servers.clear();
        sockets.clear();
    }

    /** Takes the box off the network (nothing answers on its address; its state stays) or back on. */
    public synchronized void setOnline(boolean online) throws IOException {
        if (online && servers.isEmpty()) {
            bind();
        } else if (!online) {
            unbind();
        }
    }

    public synchronized void stop() {
        running = false;
        unbind();
        pool.shutdownNow();
        BoxMedia.deleteTree(base);
        BoxMedia.deleteTree(state.sdCard);
    }

    /** The box's state, for a test that looks at it. */
    public BoxState state() {
        return state;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            // asked to close the connection after the answer, the box says so in it (the JDK server closes without
            // saying), so that the client does not keep the connection and send its next request (an upload) on it
            if ("close".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Connection"))) {
                ex.getResponseHeaders().set("Connection", "close");
            }
            URI uri = ex.getRequestURI();
            String path = decode(uri.getRawPath().replace("+", "%2B"));
            Map<String, String> q = query(uri.getRawQuery());
            Object reply;
            switch (path) {
                case "/dlna.csp":
                case "/cgi-bin/cgi.csp":
                    if ("getfiledata".equals(q.get("opt"))) {
                        String order = q.getOrDefault("order", "3");
                        serveFile(ex, order.equals("3") ? q.getOrDefault("path", "")
                                : BoxState.thumbPath(q.getOrDefault("path", ""), 0, order.equals("1")));
                        return;
                    }
                    reply = state.dlna(q);
                    break;
                case "/sysinfo.csp":
                    reply = state.sysInfo();
                    break;
                case "/listpeer.csp":
                    reply = state.listPeer();
                    break;
                case "/reset.csp":
                    reply = state.reset();
                    break;
                case "/unmount.csp":
                    reply = state.unmount();
                    break;
                case "/kuainiao.csp":
                    reply = state.kuainiao(q);
                    break;
                case "/log.csp":
                    reply = state.log(q);
                    break;
                case "/upgrade.csp":
                    reply = state.upgrade(q);
                    break;
                default:
                    if ("PUT".equals(ex.getRequestMethod())) {
                        receiveFile(ex, path);
                    } else {
                        serveFile(ex, path);
                    }
                    return;
            }
            if (reply instanceof BoxState.XmlReply) {
                send(ex, 200, "text/xml; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                String json = gson.toJson(reply);
                if ("getrealvideo".equals(q.get("opt"))) {
                    // this reply is URL-encoded: the app URL-decodes it before reading the JSON
                    json = URLEncoder.encode(json, StandardCharsets.UTF_8);
                }
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** A file of the disk, or the thumbnail (.Thumbs/&lt;name&gt;_min|full_&lt;size&gt;.jpg) of a picture or video it lists. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (!state.isMounted()) {
            send(ex, 404, "text/plain", "no disk".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int t = path.indexOf("/.Thumbs/");
        Matcher m = THUMB.matcher(path);
        if (t >= 0 && m.matches()) {
            String src = m.group(1);
            src = src.substring(0, t) + src.substring(t + "/.Thumbs".length());
            BoxState.Entry e = state.entry(src);
            if (e == null && src.contains("%")) {
                e = state.entry(decode(src));
            }
            if (e == null || !(e.isImage() || e.isVideo())) {
                send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] jpeg = BoxMedia.thumbnail(e.file, e.isVideo(), m.group(2).equals("min") ? BoxMedia.MIN_SIZE : BoxMedia.FULL_SIZE);
            send(ex, 200, "image/jpeg", jpeg);
            return;
        }
        Path file = state.real(path);
        if ((file == null || !Files.isRegularFile(file)) && path.contains("%")) {
            // a path the app encoded twice (XLImage's encoded path through buildFileUrl)
            file = state.real(decode(path.replace("+", "%2B")));
        }
        if (file == null || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long size = Files.size(file), from = 0, to = size - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher r = range == null ? null : RANGE.matcher(range.trim());
        boolean partial = r != null && r.matches() && !(r.group(1).isEmpty() && r.group(2).isEmpty());
        if (partial) {
            if (r.group(1).isEmpty()) {
                from = Math.max(0, size - Long.parseLong(r.group(2)));
            } else {
                from = Long.parseLong(r.group(1));
                to = r.group(2).isEmpty() ? size - 1 : Math.min(size - 1, Long.parseLong(r.group(2)));
            }
            if (from >= size || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long length = to - from + 1;
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(partial ? 206 : 200, head ? -1 : length);
        if (head) {
            return;
        }
        try (InputStream in = Files.newInputStream(file); OutputStream out = ex.getResponseBody()) {
            in.skipNBytes(from);
            byte[] buf = new byte[16384];
            long start = System.nanoTime(), sent = 0;
            while (length > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, length));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                length -= n;
                sent += n;
                if (!pace(sent, start)) {
                    break;
                }
            }
        }
    }

    /** Waits until COUNT bytes since START (System.nanoTime) are within the box's steady rate; false if interrupted. */
    private static boolean pace(long count, long start) {
        long ahead = count * 1000 / SERVE_BYTES_PER_SECOND - (System.nanoTime() - start) / 1000000;
        if (ahead > 0) {
            try {
                Thread.sleep(ahead);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** An upload (PUT): the bytes go to NAME.tmp beside the target, renamed to NAME once all have come; a refused one is read and answered 404/503. */
    private void receiveFile(HttpExchange ex, String path) throws IOException {
        Path file = state.real(path);
        if (!state.isMounted() || file == null || file.equals(state.base) || !Files.isDirectory(file.getParent())) {
            // the refused upload is read to its end first, as a box does, so that the connection stays usable and the
            // answer is not lost (unread, the server drains only a part of it and resets the connection)
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(OutputStream.nullOutputStream());
            }
            send(ex, state.isMounted() ? 404 : 503, "text/plain", "no such directory".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        String length = ex.getRequestHeaders().getFirst("Content-Length");
        long received = 0;
        // read at the pace the box serves files, so that a large upload takes its time (and can be paused)
        try (InputStream in = ex.getRequestBody(); OutputStream out = Files.newOutputStream(tmp)) {
            byte[] buf = new byte[16384];
            long start = System.nanoTime();
            for (int n; (n = in.read(buf)) >= 0; ) {
                out.write(buf, 0, n);
                received += n;
                if (!pace(received, start)) {
                    break;
                }
            }
        }
        if (length != null && received != Long.parseLong(length.trim())) {
            send(ex, 400, "text/plain", "incomplete".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
        state.scan();
        send(ex, 201, "application/json; charset=utf-8", gson.toJson(BoxState.ok()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                // the first value of a key wins (getthumbnailbydate sends its query twice)
                q.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    // ---- UDP: LAN search and SSDP ----

    private interface Answer {
        String reply(String request);
    }

    private void listen(DatagramSocket socket, Answer answer) throws IOException {
        sockets.add(socket);
        socket.setSoTimeout(500);
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            while (running && !socket.isClosed()) {
                try {
                    DatagramPacket in = new DatagramPacket(buf, buf.length);
                    socket.receive(in);
                    if (!in.getAddress().isLoopbackAddress()) {
                        continue;
                    }
                    String reply = answer.reply(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8));
                    if (reply != null) {
                        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                    }
                } catch (SocketTimeoutException e) {
                    // look at running again
                } catch (IOException | RuntimeException e) {
                    if (socket.isClosed()) {
                        break;
                    }
                }
            }
        }, "box-standin-udp-" + socket.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    /** {"type":0,"seq":n} gets the box's address, id and name. */
    private String lanSearch(String request) {
        JsonObject req;
        try {
            req = JsonParser.parseString(request).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        if (!req.has("type") || req.get("type").getAsInt() != 0) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rtn", 0);
        m.put("ip", HOST);
        m.put("id", DEVICE_ID);
        m.put("name", NAME);
        if (req.has("seq")) {
            m.put("seq", req.get("seq").getAsInt());
        }
        // non-ASCII as JSON unicode escapes: the phone reads the datagram in its default charset
        StringBuilder sb = new StringBuilder();
        for (char c : gson.toJson(m).toCharArray()) {
            sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /** An M-SEARCH for media servers (or for all) gets the box's description address and uuid, while SSDP is on. */
    private String ssdpSearch(String request) {
        String r = request.toLowerCase();
        if (!state.ssdpOn() || !r.startsWith("m-search") || !r.contains("ssdp:discover")
                || !(r.contains("st: urn:schemas-upnp-org:device:mediaserver:") || r.contains("st: ssdp:all"))) {
            return null;
        }
        return "HTTP/1.1 200 OK\r\n"
                + "CACHE-CONTROL: max-age=1800\r\n"
                + "EXT:\r\n"
                + "LOCATION: http://" + HOST + ":" + XL_PORT + "/description.xml\r\n"
                + "SERVER: Linux UPnP/1.0 box-standin/" + state.firmware() + "\r\n"
                + "ST: urn:schemas-upnp-org:device:MediaServer:1\r\n"
                + "USN: uuid:" + DEVICE_ID + "::urn:schemas-upnp-org:device:MediaServer:1\r\n\r\n";
    }
}
