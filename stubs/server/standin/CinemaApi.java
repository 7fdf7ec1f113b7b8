/*
 * Stand-in for the cinema host (yb.bx.vendor.example/cinema, see CloudServer): notifications (v1 and
 * v2: counter, list, groups, details, read, read all, clear), the user's profile and nickname, the
 * web token, "my answers" and the promotion that hands one out, the featured lists (genres, banners,
 * top and recommended movies), the movie bars, file storage; and the web cache of
 * ying.bx.vendor.example (version.json, yingba.zip). Lists come from the seed's "cinema" part.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class CinemaApi {

    private static final String BASE = "/cinema";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private final CloudState state;
    private final Map<String, byte[]> storage = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    /** The answers each user has, by user id. */
    private final Map<String, List<JsonObject>> myAnswers = new ConcurrentHashMap<String, List<JsonObject>>();

    CinemaApi(CloudState state) {
        this.state = state;
        JsonObject held = state.cinema.has("mine") ? state.cinema.getAsJsonObject("mine") : new JsonObject();
        for (Map.Entry<String, JsonElement> user : held.entrySet()) {
            CloudState.Account account = state.account(user.getKey());
            for (JsonElement id : user.getValue().getAsJsonArray()) {
                give(user.getKey(), answer(id.getAsString()), account == null ? "" : account.nickName, 0);
            }
        }
    }

    CloudServer.Reply handle(CloudServer.Req req) {
        if ("ying.bx.vendor.example".equals(req.host)) {
            return webCache(req);
        }
        if (!req.path.startsWith(BASE + "/")) {
            return null;
        }
        String path = req.path.substring(BASE.length());
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        synchronized (state) {
            if (path.startsWith("/v1/notifications") || path.startsWith("/v2/notifications")) {
                return notifications(req, path);
            }
            if (path.startsWith("/v1/oauth2/tokens/Android/")) {
                return token(req, path.substring("/v1/oauth2/tokens/Android/".length()));
            }
            if (path.startsWith("/v1/file/storage/")) {
                return storage(req, path.substring("/v1/file/storage/".length()));
            }
            if (path.startsWith("/api/v1/member/my/movie-bar/")) {
                return joinedBars(req, path.substring("/api/v1/member/my/movie-bar/".length()));
            }
            if (path.startsWith("/api/v1/movie-bar/image/")) {
                return image(path.substring("/api/v1/movie-bar/image/".length()));
            }
            switch (path) {
                case "/v1/user":
                    return profile(req);
                case "/v1/user/nick-name":
                    return nickname(req);
                case "/v1/assist/answers/mine":
                    return mine(req);
                case "/v1/promotion/receive-movie":
                case "/v1/assist/answers/rare-movie":
                    return receiveMovie(req);
                case "/v1/choice/genres":
                    return genres();
                case "/v1/home/banner/location":
                    return banners(req);
                case "/v1/choice/movies/top":
                    return topMovies(req);
                case "/v1/choice/movies/recommendation":
                    return recommended(req);
                case "/api/v1/movie-bar/recommendation":
                    return recommendedBars(req);
                default:
                    return null;
            }
        }
    }

    private static JsonObject coded(Object code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", String.valueOf(code));
        reply.addProperty("codeValue", Integer.parseInt(String.valueOf(code)));
        reply.addProperty("message", message);
        return reply;
    }

    private JsonArray seedList(String name) {
        JsonElement list = state.cinema.get(name);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    private static int num(CloudServer.Req req, String key, int fallback) {
        try {
            return Integer.parseInt(req.q(key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Page (from 1) of the list. */
    private static JsonArray page(List<JsonElement> all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- notifications ----

    private CloudServer.Reply notifications(CloudServer.Req req, String path) {
        String consumerId = req.q("consumer_id");
        if (consumerId.isEmpty() && "DELETE".equals(req.method)) {
            consumerId = req.form().getOrDefault("consumer_id", "");
        }
        if (path.startsWith("/v2/notifications/read-all/")) {
            consumerId = path.substring("/v2/notifications/read-all/".length());
        }
        CloudState.Account account = state.consumer(consumerId);
        if (account == null) {
            JsonObject reply = coded(1, "consumer_id 无效");
            reply.addProperty("total_num", 0);
            reply.add("data", new JsonArray());
            return "/v1/notifications/counter".equals(path) ? CloudServer.Reply.text("0")
                    : CloudServer.Reply.json(reply);
        }
        List<CloudState.Notice> mine = new ArrayList<CloudState.Notice>();
        for (CloudState.Notice notice : state.notices) {
            if (notice.userId == account.userId) {
                mine.add(0, notice);
            }
        }
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        int page = num(req, "page", 1);
        int size = num(req, "page_size", 20);
        switch (req.method + " " + path) {
            case "GET /v1/notifications/counter": {
                int unread = 0;
                for (CloudState.Notice notice : mine) {
                    unread += notice.read ? 0 : 1;
                }
                return CloudServer.Reply.text(String.valueOf(unread));
            }
            case "GET /v1/notifications": {
                List<JsonElement> all = new ArrayList<JsonElement>();
                for (CloudState.Notice notice : mine) {
                    all.add(noticeJson(notice));
                }
                return listReply(all, page, size);
            }
            case "PUT /v1/notifications/all":
                break;
            case "DELETE /v1/notifications": {
                int removed = mine.size();
                state.notices.removeAll(mine);
                JsonObject reply = coded(0, "ok");
                reply.addProperty("total_num", removed);
                return CloudServer.Reply.json(reply);
            }
            case "GET /v2/notifications": {
                Map<Integer, List<CloudState.Notice>> groups = new TreeMap<Integer, List<CloudState.Notice>>();
                for (CloudState.Notice notice : mine) {
                    groups.computeIfAbsent(notice.group, g -> new ArrayList<CloudState.Notice>()).add(notice);
                }
                List<JsonElement> all = new ArrayList<JsonElement>();
                for (List<CloudState.Notice> group : groups.values()) {
                    CloudState.Notice latest = group.get(0);
                    JsonObject item = noticeJson(latest);
                    int unread = 0;
                    for (CloudState.Notice notice : group) {
                        unread += notice.read ? 0 : 1;
                    }
                    item.addProperty("not_read_count", unread);
                    all.add(item);
                }
                return listReply(all, page, size);
            }
            case "PUT /v2/notifications":
                return markRead(mine, req.q("push_ids"));
            case "GET /v2/notifications/details": {
                List<JsonElement> all = new ArrayList<JsonElement>();
                for (CloudState.Notice notice : mine) {
                    if (String.valueOf(notice.group).equals(req.q("group_type"))) {
                        all.add(noticeJson(notice));
                    }
                }
                return listReply(all, page, size);
            }
            case "PUT /v2/notifications/details":
                return markRead(mine, req.q("notice_detail_ids"));
            case "POST /v2/notifications/details": {
                List<CloudState.Notice> group = new ArrayList<CloudState.Notice>();
                for (CloudState.Notice notice : mine) {
                    if (String.valueOf(notice.group).equals(req.q("group_type"))) {
                        group.add(notice);
                    }
                }
                return readAll(group);
            }
            default:
                if (path.startsWith("/v2/notifications/read-all/") && "GET".equals(req.method)) {
                    break;
                }
                return null;
        }
        return readAll(mine);
    }

    private static JsonObject noticeJson(CloudState.Notice notice) {
        JsonObject item = new JsonObject();
        item.addProperty("id", notice.id);
        item.addProperty("producer_nick_name", notice.producer);
        item.addProperty("create_time", time(notice.time));
        item.addProperty("notice_content", notice.content);
        item.addProperty("icon_url", notice.icon);
        item.addProperty("link", notice.link);
        item.addProperty("link_url", notice.link);
        item.addProperty("read_flag", notice.read ? 1 : 0);
        item.addProperty("notice_group_type", notice.group);
        item.addProperty("notice_type_name", notice.groupName);
        item.addProperty("sys_notice_flag", notice.sys);
        return item;
    }

    private static CloudServer.Reply listReply(List<JsonElement> all, int page, int size) {
        JsonObject reply = coded(0, "ok");
        reply.addProperty("total_num", all.size());
        reply.add("data", page(all, page, size));
        return CloudServer.Reply.json(reply);
    }

    private static CloudServer.Reply markRead(List<CloudState.Notice> mine, String ids) {
        int count = 0;
        for (String id : ids.split("[;,]")) {
            for (CloudState.Notice notice : mine) {
                if (notice.id.equals(id.trim()) && !notice.read) {
                    notice.read = true;
                    count++;
                }
            }
        }
        JsonObject reply = coded(0, "ok");
        reply.addProperty("total_num", count);
        return CloudServer.Reply.json(reply);
    }

    private static CloudServer.Reply readAll(List<CloudState.Notice> notices) {
        int count = 0;
        for (CloudState.Notice notice : notices) {
            if (!notice.read) {
                notice.read = true;
                count++;
            }
        }
        JsonObject reply = coded(0, "ok");
        reply.addProperty("total_num", count);
        return CloudServer.Reply.json(reply);
    }

    // ---- user ----

    private CloudServer.Reply profile(CloudServer.Req req) {
        if (!"POST".equals(req.method)) {
            return null;
        }
        Map<String, String> form = req.form();
        CloudState.Account account = state.account(form.get("uid"));
        if (account == null) {
            return CloudServer.Reply.json(coded(1, "用户不存在"));
        }
        JsonObject profile = new JsonObject();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            profile.addProperty(entry.getKey(), entry.getValue());
        }
        account.profile = profile;
        return CloudServer.Reply.json(coded(0, "ok"));
    }

    private CloudServer.Reply nickname(CloudServer.Req req) {
        if (!"PUT".equals(req.method) && !"POST".equals(req.method)) {
            return null;
        }
        Map<String, String> form = req.form();
        CloudState.Account account = state.account(form.get("user_id"));
        String nick = form.getOrDefault("user_nick_name", "").trim();
        if (account == null) {
            return CloudServer.Reply.json(coded(1, "用户不存在"));
        }
        if (state.authed(form.get("user_id"), req.cookies.get("sessionid")) == null) {
            return CloudServer.Reply.json(coded(401, "登录已失效"));
        }
        if (nick.isEmpty() || nick.length() > 20) {
            return CloudServer.Reply.json(coded(2, "昵称长度须为1到20个字"));
        }
        for (CloudState.Account other : state.accounts) {
            if (other != account && nick.equals(other.nickName)) {
                return CloudServer.Reply.json(coded(3, "昵称已被使用"));
            }
        }
        account.nickName = nick;
        return CloudServer.Reply.json(coded(0, "ok"));
    }

    /** sign = hash of the values of {channel, r, uid} in key order, then the key (MD5/SHA-1/SHA-256, hex). */
    private CloudServer.Reply token(CloudServer.Req req, String uid) {
        String r = req.q("r");
        String sign = req.q("sign").toLowerCase();
        String plain = "Android" + r + uid + SIGN_KEY;
        byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
        boolean signed = sign.equals(CloudState.digest("MD5", bytes)) || sign.equals(CloudState.digest("SHA-1", bytes))
                || sign.equals(CloudState.digest("SHA-256", bytes));
        if (!signed) {
            return CloudServer.Reply.json(coded(401, "签名错误"));
        }
        if (state.account(uid) == null) {
            return CloudServer.Reply.json(coded(1, "用户不存在"));
        }
        String token = CloudState.randomHex(16);
        tokens.put(token, uid);
        JsonObject reply = coded(0, "ok");
        reply.addProperty("token", token);
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply mine(CloudServer.Req req) {
        List<JsonObject> answers = myAnswers.getOrDefault(req.q("user_id"), new ArrayList<JsonObject>());
        List<JsonElement> all = new ArrayList<JsonElement>(answers);
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        JsonArray data = page(all, num(req, "page", 1), num(req, "page_size", 20));
        // the number of answers on this page: the app takes a full page for more to come
        reply.addProperty("total_num", data.size());
        reply.add("data", data);
        return CloudServer.Reply.json(reply);
    }

    /** Hands the user a copy of a seed answer; "1" when the user has it already. */
    private CloudServer.Reply receiveMovie(CloudServer.Req req) {
        if (!"PUT".equals(req.method) && !"POST".equals(req.method)) {
            return null;
        }
        Map<String, String> form = req.form();
        String userId = form.getOrDefault("user_id", "");
        String answerId = form.getOrDefault("answer_id", "");
        if (state.account(userId) == null) {
            return CloudServer.Reply.json(coded(2, "用户不存在"));
        }
        JsonObject answer = answer(answerId);
        if (answer == null) {
            return CloudServer.Reply.json(coded(3, "影片不存在"));
        }
        List<JsonObject> answers = myAnswers.computeIfAbsent(userId, u -> new ArrayList<JsonObject>());
        for (JsonObject have : answers) {
            if (answerId.equals(have.get("id").getAsString())) {
                return CloudServer.Reply.json(coded(1, "已经领取过了"));
            }
        }
        give(userId, answer, form.getOrDefault("user_nick_name", ""), parse(form.get("rare_movie_flag")));
        return CloudServer.Reply.json(coded(0, "ok"));
    }

    private JsonObject answer(String answerId) {
        JsonObject answer = null;
        for (JsonElement element : seedList("answers")) {
            if (answerId.equals(element.getAsJsonObject().get("id").getAsString())) {
                answer = element.getAsJsonObject();
            }
        }
        return answer;
    }

    /** Puts a copy of the seed answer first in the user's list. */
    private void give(String userId, JsonObject answer, String nickName, int rareMovieFlag) {
        JsonObject mine = answer.deepCopy();
        mine.addProperty("user_id", userId);
        mine.addProperty("user_nick_name", nickName);
        mine.addProperty("rare_movie_flag", rareMovieFlag);
        mine.addProperty("create_time", time(System.currentTimeMillis()));
        mine.addProperty("update_time", time(System.currentTimeMillis()));
        myAnswers.computeIfAbsent(userId, u -> new ArrayList<JsonObject>()).add(0, mine);
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    // ---- featured lists ----

    private CloudServer.Reply genres() {
        JsonArray genres = seedList("genres");
        JsonObject reply = coded(0, "ok");
        reply.addProperty("total_num", genres.size());
        reply.add("data", genres);
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply banners(CloudServer.Req req) {
        int location = num(req, "location", 1);
        int count = num(req, "count", 3);
        JsonArray out = new JsonArray();
        for (JsonElement element : seedList("banners")) {
            JsonObject banner = element.getAsJsonObject();
            if (banner.get("location").getAsInt() == location && out.size() < count) {
                out.add(banner);
            }
        }
        JsonObject reply = coded(0, "ok");
        reply.add("banner_info_forms", out);
        return CloudServer.Reply.json(reply);
    }

    private List<JsonElement> movies(String makeState) {
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonElement element : seedList("movies")) {
            if (makeState == null || makeState.equals(element.getAsJsonObject().get("make_state").getAsString())) {
                out.add(element);
            }
        }
        out.sort((a, b) -> Double.compare(b.getAsJsonObject().get("score").getAsDouble(),
                a.getAsJsonObject().get("score").getAsDouble()));
        return out;
    }

    private CloudServer.Reply topMovies(CloudServer.Req req) {
        int limit = num(req, "limit", 10);
        List<JsonElement> hottest = movies("hot");
        List<JsonElement> plan = movies("plan");
        JsonObject reply = coded(0, "ok");
        reply.addProperty("hottest_movies_count", hottest.size());
        reply.addProperty("plan_movies_count", plan.size());
        reply.addProperty("all_hottest_movies_url", "http://ying.bx.vendor.example/#/choiceness/hottest?from=mobile");
        reply.addProperty("all_plan_movies_url", "http://ying.bx.vendor.example/#/choiceness/plan?from=mobile");
        reply.add("hottest_movies", page(hottest, 1, limit));
        reply.add("plan_movies", page(plan, 1, limit));
        return CloudServer.Reply.json(reply);
    }

    /** All movies, best score first, without those the user already has an answer for. */
    private CloudServer.Reply recommended(CloudServer.Req req) {
        List<JsonObject> have = myAnswers.getOrDefault(req.q("user_id"), new ArrayList<JsonObject>());
        List<JsonElement> all = new ArrayList<JsonElement>();
        for (JsonElement movie : movies(null)) {
            String title = movie.getAsJsonObject().get("title").getAsString();
            boolean owned = false;
            for (JsonObject answer : have) {
                owned |= answer.has("movie_name") && title.equals(answer.get("movie_name").getAsString());
            }
            if (!owned) {
                all.add(movie);
            }
        }
        return listReply(all, num(req, "page", 1), num(req, "page_size", 10));
    }

    // ---- movie bars ----

    private static boolean member(JsonObject bar, String userId) {
        if (!bar.has("members")) {
            return false;
        }
        for (JsonElement id : bar.getAsJsonArray("members")) {
            if (id.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private CloudServer.Reply joinedBars(CloudServer.Req req, String userId) {
        int page = Math.max(1, num(req, "page", 1));
        int size = Math.max(1, num(req, "pageSize", 3));
        List<JsonElement> joined = new ArrayList<JsonElement>();
        for (JsonElement element : seedList("movieBars")) {
            JsonObject bar = element.getAsJsonObject();
            if (member(bar, userId)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", bar.get("id").getAsString());
                item.addProperty("name", bar.get("name").getAsString());
                item.addProperty("coverUrl", "http://yb.bx.vendor.example/cinema/api/v1/movie-bar/image/"
                        + bar.get("id").getAsString());
                item.addProperty("description", bar.get("description").getAsString());
                item.addProperty("ownerName", bar.get("owner_name").getAsString());
                item.addProperty("memberNum", bar.getAsJsonArray("members").size());
                item.addProperty("tag", bar.get("tag").getAsString());
                item.addProperty("count", bar.get("movie_num").getAsInt());
                item.addProperty("autoDownload", bar.get("auto_download").getAsBoolean());
                item.addProperty("url", "http://ying.bx.vendor.example/#/bar/detail/" + bar.get("id").getAsString());
                item.addProperty("summary", bar.get("last_movie_name").getAsString());
                joined.add(item);
            }
        }
        int total = joined.size();
        int pages = (total + size - 1) / size;
        JsonArray data = page(joined, page, size);
        JsonObject reply = new JsonObject();
        reply.addProperty("totalItemNum", total);
        reply.addProperty("currentPageNum", page);
        reply.addProperty("pageSize", size);
        reply.addProperty("totalPageNum", pages);
        reply.addProperty("prePage", page > 1);
        reply.addProperty("nextPage", page < pages);
        reply.addProperty("showNum", data.size());
        reply.addProperty("startPosition", (page - 1) * size);
        reply.addProperty("startNum", data.size() == 0 ? 0 : (page - 1) * size + 1);
        reply.addProperty("endNum", (page - 1) * size + data.size());
        reply.add("data", data);
        return CloudServer.Reply.json(reply);
    }

    /** The bars marked recommended that the user is not in yet. */
    private CloudServer.Reply recommendedBars(CloudServer.Req req) {
        String userId = req.q("userId");
        JsonArray out = new JsonArray();
        for (JsonElement element : seedList("movieBars")) {
            JsonObject bar = element.getAsJsonObject();
            if (bar.get("recom").getAsInt() == 1 && !member(bar, userId)) {
                JsonObject item = bar.deepCopy();
                item.remove("members");
                item.addProperty("member_num", bar.getAsJsonArray("members").size());
                out.add(item);
            }
        }
        return CloudServer.Reply.json(out);
    }

    private CloudServer.Reply image(String id) {
        for (JsonElement element : seedList("movieBars")) {
            if (id.equals(element.getAsJsonObject().get("id").getAsString())) {
                return CloudServer.Reply.bytes("image/png", png(id));
            }
        }
        return CloudServer.Reply.status(404, "no image " + id);
    }

    /** A small solid picture, its colour from the name. */
    static byte[] png(String name) {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xffffff).brighter().getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- storage ----

    private CloudServer.Reply storage(CloudServer.Req req, String rest) {
        if ("reserve".equals(rest) && "POST".equals(req.method)) {
            byte[] file = RemoteDownloadApi.multipartFile(req);
            if (file == null || file.length == 0) {
                return CloudServer.Reply.json(coded(1, "文件为空"));
            }
            String key = CloudState.digest("MD5", file);
            storage.put(key, file);
            JsonObject reply = coded(0, "ok");
            reply.addProperty("key", key);
            reply.addProperty("url", "http://yb.bx.vendor.example/cinema/v1/file/storage/" + key);
            return CloudServer.Reply.json(reply);
        }
        byte[] body = storage.get(rest);
        return body == null ? CloudServer.Reply.status(404, "no file " + rest)
                : CloudServer.Reply.bytes("application/octet-stream", body);
    }

    // ---- web cache (ying.bx.vendor.example) ----

    private CloudServer.Reply webCache(CloudServer.Req req) {
        JsonObject cache = state.cinema.has("webCache") ? state.cinema.getAsJsonObject("webCache") : new JsonObject();
        Map<String, String> files = new LinkedHashMap<String, String>();
        if (cache.has("files")) {
            for (Map.Entry<String, JsonElement> entry : cache.getAsJsonObject("files").entrySet()) {
                files.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        byte[] zip = zip(files);
        switch (req.path) {
            case "/version.json": {
                JsonObject reply = coded(0, "ok");
                reply.addProperty("version", cache.has("version") ? cache.get("version").getAsString()
                        : CloudState.digest("MD5", zip).substring(0, 8));
                return CloudServer.Reply.json(reply);
            }
            case "/yingba.zip":
                return CloudServer.Reply.bytes("application/zip", zip);
            default: {
                String name = req.path.startsWith("/") ? req.path.substring(1) : req.path;
                String page = files.get(name.isEmpty() ? "index.html" : name);
                return page == null ? null : new CloudServer.Reply(200, "text/html; charset=utf-8",
                        page.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] zip(Map<String, String> files) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, String> file : files.entrySet()) {
                ZipEntry entry = new ZipEntry(file.getKey());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(file.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
