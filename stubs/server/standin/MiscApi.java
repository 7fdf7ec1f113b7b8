/*
 * Stand-in for the smaller cloud hosts (see CloudServer): recent-file tags (tags.example), hot sites
 * (m.hotsites.example), favourites (api.example), config files (cfg.bx.vendor.example), search
 * suggestions (m.assistant.example), hot search words (search.helper.example), QR parse
 * (partner-api.example), VIP status (cache2.vip.membership.example:8001, never VIP unless a test
 * sets it), the upgrade check (upgrade.box.vendor.example), and the relay to the box
 * (dt.box.vendor.example, ports 80 and 9292), which forwards to the box named by "deviceid".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MiscApi {

    private static final String FAVORITES_SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    private final CloudState state;

    MiscApi(CloudState state) {
        this.state = state;
    }

    CloudServer.Reply handle(CloudServer.Req req) {
        switch (req.host) {
            case "tags.example":
                return tags(req);
            case "m.hotsites.example":
                return "/config/hotsites".equals(req.path) ? hotSites() : null;
            case "api.example":
                return "/cgi-bin/favorites".equals(req.path) ? favorites(req) : null;
            case "cfg.bx.vendor.example":
                return configFile(req);
            case "m.assistant.example":
            case "mobile.helper.example":
                return "/cgi-bin/finder".equals(req.path) ? suggest(req) : null;
            case "search.helper.example":
                return req.path.startsWith("/cgi-bin/") ? hotSearch() : null;
            case "partner-api.example":
            case "partner-api.box.vendor.example":
                return "/qrcode/diviceInfo".equals(req.path) ? parseQr(req) : null;
            case "cache2.vip.membership.example":
                return "/cache".equals(req.path) ? vip(req) : null;
            case "upgrade.box.vendor.example":
                return upgrade(req);
            default:
                return null;
        }
    }

    // ---- tags (recent files) ----

    private CloudServer.Reply tags(CloudServer.Req req) {
        synchronized (state) {
            String userId = req.q("userid");
            CloudState.Account account = state.authed(userId, req.cookies.get("sessionid"));
            if (account == null) {
                return code(401, "登录已失效");
            }
            String deviceId = req.q("deviceid");
            if ("GET".equals(req.method) && req.path.startsWith("/api/tags/")) {
                return recent(req, account, deviceId);
            }
            if (!"/api/tags".equals(req.path)) {
                return null;
            }
            if ("POST".equals(req.method)) {
                JsonObject body;
                try {
                    body = JsonParser.parseString(req.bodyText()).getAsJsonObject();
                } catch (RuntimeException e) {
                    return code(400, "body unreadable");
                }
                String path = body.has("tagPath") ? body.get("tagPath").getAsString() : "";
                if (path.isEmpty()) {
                    return code(400, "tagPath missing");
                }
                String oldPath = body.has("oldtagPath") ? body.get("oldtagPath").getAsString() : null;
                CloudState.Tag tag = null;
                for (CloudState.Tag have : account.tags) {
                    if (have.deviceId.equalsIgnoreCase(deviceId)
                            && have.tagPath.equals(oldPath != null ? oldPath : path)) {
                        tag = have;
                    }
                }
                if (tag == null) {
                    if (oldPath != null) {
                        return code(404, "no such tag");
                    }
                    tag = new CloudState.Tag();
                    tag.deviceId = deviceId;
                    account.tags.add(tag);
                }
                tag.tagPath = path;
                if (body.has("tagTypeObject")) {
                    tag.tagType = body.getAsJsonObject("tagTypeObject").get("id").getAsInt();
                }
                if (body.has("tagFileSize")) {
                    tag.tagFileSize = body.get("tagFileSize").getAsLong();
                }
                tag.tagDateTime = System.currentTimeMillis();
                return code(201, "created");
            }
            if ("DELETE".equals(req.method)) {
                String path = req.q("tagpath");
                for (Iterator<CloudState.Tag> it = account.tags.iterator(); it.hasNext();) {
                    CloudState.Tag tag = it.next();
                    if (tag.deviceId.equalsIgnoreCase(deviceId) && tag.tagPath.equals(path)) {
                        it.remove();
                        return code(200, "deleted");
                    }
                }
                return code(404, "no such tag");
            }
            return null;
        }
    }

    private static CloudServer.Reply code(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return CloudServer.Reply.json(reply);
    }

    private static long day(String text, boolean end) {
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime();
            return end ? start + 86400000L - 1 : start;
        } catch (ParseException e) {
            return end ? Long.MAX_VALUE : 0;
        }
    }

    /** The tags in [daystart, dayend], newest first, skip/limit, grouped by day. */
    private CloudServer.Reply recent(CloudServer.Req req, CloudState.Account account, String deviceId) {
        long from = day(req.q("daystart"), false);
        long to = day(req.q("dayend"), true);
        List<CloudState.Tag> found = new ArrayList<CloudState.Tag>();
        for (CloudState.Tag tag : account.tags) {
            if (tag.deviceId.equalsIgnoreCase(deviceId) && tag.tagDateTime >= from && tag.tagDateTime <= to) {
                found.add(tag);
            }
        }
        found.sort((a, b) -> Long.compare(b.tagDateTime, a.tagDateTime));
        int skip = parseInt(req.q("skip"), 0);
        int limit = parseInt(req.q("limit"), 50);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, Integer> perDay = new LinkedHashMap<String, Integer>();
        for (CloudState.Tag tag : found) {
            perDay.merge(dayFormat.format(tag.tagDateTime), 1, Integer::sum);
        }
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        for (int i = skip; i < found.size() && i < skip + limit; i++) {
            CloudState.Tag tag = found.get(i);
            String key = dayFormat.format(tag.tagDateTime);
            JsonObject group = groups.get(key);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("count", perDay.get(key));
                group.addProperty("firsttag", tag.tagDateTime);
                group.add("list", new JsonArray());
                groups.put(key, group);
            }
            JsonObject item = new JsonObject();
            item.addProperty("tagDateTime", tag.tagDateTime);
            item.addProperty("tagFileSize", tag.tagFileSize);
            item.addProperty("tagPath", tag.tagPath);
            JsonObject type = new JsonObject();
            type.addProperty("id", tag.tagType);
            item.add("tagTypeObject", type);
            group.getAsJsonArray("list").add(item);
        }
        JsonArray array = new JsonArray();
        for (JsonObject group : groups.values()) {
            array.add(group);
        }
        JsonObject data = new JsonObject();
        data.addProperty("firstTime", found.isEmpty() ? "" : dayFormat.format(found.get(found.size() - 1).tagDateTime));
        data.add("array", array);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "ok");
        reply.addProperty("daystart", req.q("daystart"));
        reply.addProperty("dayend", req.q("dayend"));
        reply.add("data", data);
        return CloudServer.Reply.json(reply);
    }

    // ---- hot sites, favourites, config, suggestions, hot words ----

    private CloudServer.Reply hotSites() {
        List<CloudState.HotSite> sites;
        synchronized (state) {
            sites = new ArrayList<CloudState.HotSite>(state.hotSites);
        }
        sites.sort((a, b) -> Integer.compare(a.order, b.order));
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.add("list", CloudState.GSON.toJsonTree(sites));
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply favorites(CloudServer.Req req) {
        JsonObject body;
        try {
            body = JsonParser.parseString(req.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            return favoritesReply(1, "请求格式错误", 0, null);
        }
        String type = body.has("type") ? body.get("type").getAsString() : "";
        synchronized (state) {
            CloudState.Account account = state.account(body.has("userId") ? body.get("userId").getAsString() : null);
            if (account == null) {
                return favoritesReply(2, "用户不存在", 0, null);
            }
            if ("yuntolocal".equals(type)) {
                return favoritesReply(0, "ok", account.favoritesTime, account.favorites);
            }
            if ("localtoyun".equals(type)) {
                String sign = req.q("sign");
                if (!sign.equalsIgnoreCase(CloudState.md5(req.bodyText() + "&" + FAVORITES_SIGN_KEY))) {
                    return favoritesReply(3, "签名错误", account.favoritesTime, null);
                }
                List<CloudState.Favorite> list = new ArrayList<CloudState.Favorite>();
                if (body.has("urlAddressList") && body.get("urlAddressList").isJsonArray()) {
                    for (JsonElement element : body.getAsJsonArray("urlAddressList")) {
                        CloudState.Favorite favorite = CloudState.GSON.fromJson(element, CloudState.Favorite.class);
                        if (favorite.urlAddress == null || favorite.urlAddress.isEmpty()) {
                            continue;
                        }
                        if (favorite.addTime == 0) {
                            favorite.addTime = System.currentTimeMillis();
                        }
                        list.removeIf(f -> f.urlAddress.equals(favorite.urlAddress));
                        list.add(favorite);
                    }
                }
                account.favorites = list;
                account.favoritesTime = System.currentTimeMillis();
                return favoritesReply(0, "ok", account.favoritesTime, null);
            }
            return favoritesReply(1, "type 错误", 0, null);
        }
    }

    private static CloudServer.Reply favoritesReply(int code, String msg, long time, List<CloudState.Favorite> list) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("timeStamp", time);
        reply.addProperty("resultmessage", msg);
        if (list != null) {
            reply.add("urlAddressList", CloudState.GSON.toJsonTree(list));
        }
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply configFile(CloudServer.Req req) {
        JsonElement file = state.configFiles.get(req.path);
        if (file == null) {
            return null;
        }
        return file.isJsonPrimitive() ? CloudServer.Reply.text(file.getAsString()) : CloudServer.Reply.json(file);
    }

    /** Seed words holding the key, then the key with each suffix of the sniff config. */
    private CloudServer.Reply suggest(CloudServer.Req req) {
        String key = req.q("key").trim();
        JsonObject reply = new JsonObject();
        if (key.isEmpty()) {
            reply.addProperty("ret", 1);
            reply.add("words", new JsonArray());
            return CloudServer.Reply.json(reply);
        }
        List<String> words = new ArrayList<String>();
        List<String> pool = new ArrayList<String>(state.suggestWords);
        pool.addAll(state.hotSearchWords);
        for (String word : pool) {
            if (word.toLowerCase().contains(key.toLowerCase()) && !words.contains(word)) {
                words.add(word);
            }
        }
        JsonElement sniff = state.configFiles.get("/mobile/android/xzb_sniff_config.json");
        if (sniff != null && sniff.isJsonObject() && sniff.getAsJsonObject().has("keyword_suffix")) {
            for (JsonElement suffix : sniff.getAsJsonObject().getAsJsonArray("keyword_suffix")) {
                String word = key + " " + suffix.getAsString();
                if (!words.contains(word)) {
                    words.add(word);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < words.size() && i < 10; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("name", words.get(i));
            list.add(item);
        }
        reply.addProperty("ret", 0);
        reply.add("words", list);
        return CloudServer.Reply.json(reply);
    }

    /**
     * The seed's hot words in a new random order each time, in whole pages of eight: the client
     * (SearchFragment) turns pages of eight with 换一批 and shows no part page.
     */
    private CloudServer.Reply hotSearch() {
        List<String> words = new ArrayList<String>(state.hotSearchWords);
        Collections.shuffle(words);
        if (words.size() > 8) {
            words = words.subList(0, words.size() - words.size() % 8);
        }
        JsonArray list = new JsonArray();
        for (String word : words) {
            JsonObject item = new JsonObject();
            item.addProperty("title", word);
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.add("allreci", list);
        return CloudServer.Reply.json(reply);
    }

    // ---- QR parse ----

    /** The box a scanned code names: url (its id / sn / deviceid) or merchant + macAddress. */
    private CloudServer.Reply parseQr(CloudServer.Req req) {
        CloudState.Box box;
        String url = req.q("url");
        if (!url.isEmpty()) {
            int q = url.indexOf('?');
            Map<String, String> params = CloudServer.parseForm(q < 0 ? "" : url.substring(q + 1));
            String id = params.getOrDefault("id", params.getOrDefault("sn", params.get("deviceid")));
            if (id == null || id.isEmpty()) {
                return qrReply(10001, "参数错误,设备id不存在", null);
            }
            box = state.box(id);
            if (box == null) {
                return qrReply(10002, "该设备id不存在", null);
            }
        } else {
            if (req.q("merchant").isEmpty() || req.q("macAddress").isEmpty()) {
                return qrReply(10000, "请求参数错误", null);
            }
            box = state.boxByMac(req.q("macAddress"));
            if (box == null) {
                return qrReply(10003, "参数错误,SN非法", null);
            }
        }
        return qrReply(0, "ok", box);
    }

    private static CloudServer.Reply qrReply(int code, String message, CloudState.Box box) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        if (box != null) {
            JsonObject data = new JsonObject();
            data.addProperty("diviceId", box.deviceId);
            data.addProperty("diviceType", box.deviceType);
            reply.add("data", data);
        }
        return CloudServer.Reply.json(reply);
    }

    // ---- VIP ----

    private CloudServer.Reply vip(CloudServer.Req req) {
        String userId = req.q("userid");
        CloudState.Account account = state.account(userId);
        if (account == null) {
            return CloudServer.Reply.text("ret=2&userid=" + userId + "&isvip=0&vip_level=0");
        }
        int level = account.vipLevel;
        return CloudServer.Reply.text("ret=0&userid=" + userId + "&isvip=" + (level > 0 ? 1 : 0) + "&vip_level=" + level);
    }

    // ---- upgrade ----

    private CloudServer.Reply upgrade(CloudServer.Req req) {
        if (req.path.startsWith("/packages/")) {
            String name = req.path.substring("/packages/".length());
            for (String type : new String[] {"soft", "hard"}) {
                JsonObject entry = state.upgrade.has(type) ? state.upgrade.getAsJsonObject(type) : null;
                if (entry != null && name.equals(packageName(type, entry))) {
                    return CloudServer.Reply.bytes("application/octet-stream", packageBytes(type, entry));
                }
            }
            return null;
        }
        if (!"/query".equals(req.path)) {
            return null;
        }
        String type = "hard".equals(req.q("type")) ? "hard" : "soft";
        JsonObject entry = state.upgrade.has(type) ? state.upgrade.getAsJsonObject(type) : new JsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        if (entry.has("version")) {
            byte[] bytes = packageBytes(type, entry);
            reply.addProperty("ETag", CloudState.digest("MD5", bytes));
            reply.addProperty("softVersion", "soft".equals(type) ? entry.get("version").getAsString() : "");
            reply.addProperty("hardVerCode", "hard".equals(type) ? entry.get("verCode").getAsInt() : 0);
            reply.addProperty("softUrl", "http://upgrade.box.vendor.example/packages/" + packageName(type, entry));
            reply.addProperty("versionInfo", entry.has("info") ? entry.get("info").getAsString() : "");
        }
        return CloudServer.Reply.json(reply);
    }

    private static String packageName(String type, JsonObject entry) {
        return ("soft".equals(type) ? "app-" : "firmware-") + entry.get("version").getAsString()
                + ("soft".equals(type) ? ".apk" : ".bin");
    }

    /** The package's bytes: its name and notes (the stand-in ships no real package). */
    private static byte[] packageBytes(String type, JsonObject entry) {
        return (packageName(type, entry) + "\n" + (entry.has("info") ? entry.get("info").getAsString() : ""))
                .getBytes(StandardCharsets.UTF_8);
    }

    // ---- relay to the box ----

    CloudServer.Reply relay(CloudServer.Req req) {
        CloudState.Box box = state.box(req.q("deviceid"));
        if (box == null) {
            synchronized (state) {
                box = state.boxes.size() == 1 && req.q("deviceid").isEmpty() ? state.boxes.get(0) : null;
            }
        }
        if (box == null) {
            return CloudServer.Reply.json("{\"rtn\":404,\"msg\":\"unknown device\"}");
        }
        String path = req.path;
        boolean xl = path.endsWith(".csp") && !path.startsWith("/cgi-bin/") && !"/reset.csp".equals(path)
                && !"/unmount.csp".equals(path);
        int port = xl ? box.xlPort : box.httpPort;
        String target = "http://" + box.ip + ":" + port + path + (req.rawQuery == null ? "" : "?" + req.rawQuery);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(target).openConnection(java.net.Proxy.NO_PROXY);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(120000);
            conn.setRequestMethod(req.method);
            for (String header : new String[] {"Cookie", "Content-Type", "Range", "User-Agent"}) {
                String value = req.header(header);
                if (value != null) {
                    conn.setRequestProperty(header, value);
                }
            }
            if (req.body.length > 0) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(req.body);
                out.close();
            }
            int status = conn.getResponseCode();
            InputStream in = status / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            String type = conn.getContentType();
            CloudServer.Reply reply = new CloudServer.Reply(status,
                    type == null ? "application/octet-stream" : type, new byte[0]);
            // Passed on as it arrives, so a large file shows its progress through the relay.
            reply.stream = in == null ? new java.io.ByteArrayInputStream(new byte[0]) : in;
            reply.length = in == null ? 0 : conn.getContentLengthLong();
            for (String header : new String[] {"Content-Range", "Accept-Ranges", "Content-Disposition"}) {
                if (conn.getHeaderField(header) != null) {
                    reply.headers.put(header, conn.getHeaderField(header));
                }
            }
            conn = null;
            return reply;
        } catch (IOException e) {
            return new CloudServer.Reply(502, "application/json; charset=utf-8",
                    ("{\"rtn\":-1,\"msg\":\"device offline\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
