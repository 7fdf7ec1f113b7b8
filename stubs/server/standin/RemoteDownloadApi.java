/*
 * Stand-in for the remote download host (yc.box.vendor.example:8182, see CloudServer): the peers
 * (boxes) of the signed-in account, their remote binding and bind auth, and each box's download
 * tasks (create from URLs, BT check / sub-list / create from a torrent, list, status, pause, start,
 * delete), settings and disk space. The cookie (userid, sessionid) names the caller; replies carry
 * "rtn" (45: the box is not bound to the caller).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RemoteDownloadApi {

    static final int NOT_BOUND = 45;

    private final CloudState state;

    RemoteDownloadApi(CloudState state) {
        this.state = state;
    }

    CloudServer.Reply handle(CloudServer.Req req) {
        synchronized (state) {
            CloudState.Account caller = state.authed(req);
            if (caller == null) {
                return rtn(4, "登录已失效");
            }
            String user = String.valueOf(caller.userId);
            switch (req.path) {
                case "/listPeer":
                    return listPeer(user);
                case "/getremoteuserid":
                    return getRemoteUserId(req, user);
                case "/2/bindPeer":
                    return bindPeer(req, caller);
                case "/getbindauth":
                    return getBindAuth(req, user);
                case "/setbindauth":
                    return setBindAuth(req, user);
                default:
                    break;
            }
            CloudState.Box box = state.boxByPid(req.q("pid"));
            if (box == null || !box.remoteUsers.contains(user) && !box.users.contains(user)) {
                return rtn(NOT_BOUND, "远程下载功能尚未开启");
            }
            if ("/unbind".equals(req.path)) {
                box.remoteUsers.remove(user);
                if (user.equals(box.admin)) {
                    box.admin = null;
                }
                return rtn(0, "ok");
            }
            if (!box.remoteUsers.contains(user)) {
                return rtn(NOT_BOUND, "远程下载功能尚未开启");
            }
            state.tick(box);
            switch (req.path) {
                case "/login":
                    box.lastLogin.put(user, System.currentTimeMillis() / 1000);
                    return rtn(0, "ok");
                case "/list":
                    return req.query.containsKey("tasks") ? status(req, box) : list(req, box);
                case "/urlResolve":
                    return urlResolve(req, box);
                case "/createTask":
                    return createTask(req, box);
                case "/btCheck":
                    return btCheck(req);
                case "/createBtTask":
                    return createBtTask(req, box);
                case "/getBtSubList":
                    return btSubList(req, box);
                case "/pause":
                    return changeState(req, box, true);
                case "/start":
                    return changeState(req, box, false);
                case "/del":
                    return delete(req, box);
                case "/settings":
                    return settings(req, box);
                case "/boxSpace":
                    return boxSpace(box);
                default:
                    return null;
            }
        }
    }

    private static CloudServer.Reply rtn(int rtn, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", rtn);
        reply.addProperty("msg", msg);
        return CloudServer.Reply.json(reply);
    }

    // ---- peers and binding ----

    private CloudServer.Reply listPeer(String user) {
        JsonArray peers = new JsonArray();
        for (CloudState.Box box : state.boxes) {
            if (!box.users.contains(user) && !box.remoteUsers.contains(user)) {
                continue;
            }
            boolean online = CloudState.online(box);
            JsonObject peer = new JsonObject();
            peer.addProperty("pid", box.pid);
            peer.addProperty("deviceid", box.deviceId);
            peer.addProperty("name", box.name);
            peer.addProperty("online", online ? 1 : 0);
            peer.addProperty("status", box.remoteUsers.contains(user) ? 1 : 0);
            peer.addProperty("localIP", box.ip);
            peer.addProperty("vodPort", box.httpPort);
            peer.addProperty("is_master_id", user.equals(box.admin) ? 1 : 0);
            peer.addProperty("deviceVersion", versionCode(box.version));
            Long last = box.lastLogin.get(user);
            peer.addProperty("lastLoginTime", last == null ? 0 : last);
            StringBuilder paths = new StringBuilder();
            for (CloudState.Disk disk : box.disks) {
                paths.append(paths.length() > 0 ? ";" : "").append(disk.path);
            }
            peer.addProperty("path_list", paths.toString());
            peer.addProperty("type", 1);
            peer.addProperty("category", "box");
            peers.add(peer);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.add("peerList", peers);
        return CloudServer.Reply.json(reply);
    }

    private static int versionCode(String version) {
        if (version == null) {
            return 0;
        }
        int code = 0;
        for (String part : version.split("\\.")) {
            try {
                code = code * 100 + Integer.parseInt(part.replaceAll("\\D", ""));
            } catch (NumberFormatException e) {
                code = code * 100;
            }
        }
        return code;
    }

    /** rtn 45: nobody bound; else the caller (userisbind 1) or the admin (userisbind 0). */
    private CloudServer.Reply getRemoteUserId(CloudServer.Req req, String user) {
        CloudState.Box box = state.boxByPid(req.q("pid"));
        if (box == null || box.remoteUsers.isEmpty() && box.admin == null) {
            return rtn(NOT_BOUND, "从未绑定");
        }
        boolean bound = box.remoteUsers.contains(user);
        String shown = bound ? user : box.admin != null ? box.admin : box.remoteUsers.get(0);
        CloudState.Account account = state.account(shown);
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.addProperty("remoteuserid", shown);
        reply.addProperty("remoteusername", DeviceManagerApi.encode(account == null ? shown
                : account.nickName != null ? account.nickName : account.userName));
        reply.addProperty("userisbind", bound ? 1 : 0);
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply bindPeer(CloudServer.Req req, CloudState.Account caller) {
        String user = String.valueOf(caller.userId);
        CloudState.Box box = state.boxByPid(req.q("pid"));
        if (box == null || !box.deviceId.equalsIgnoreCase(req.q("deviceid"))) {
            return rtn(NOT_BOUND, "设备不存在");
        }
        if (box.remoteUsers.contains(user)) {
            return rtn(0, "ok");
        }
        if (box.admin != null && !box.admin.equals(user) && box.bindAuth == 1) {
            return rtn(61, "设备已设置为仅管理员可关联");
        }
        int count = 0;
        for (CloudState.Box other : state.boxes) {
            if (other.remoteUsers.contains(user)) {
                count++;
            }
        }
        if (count >= 5) {
            return rtn(62, "此账号绑定的设备过多");
        }
        box.remoteUsers.add(user);
        if (!box.users.contains(user)) {
            box.users.add(user);
        }
        if (box.admin == null) {
            box.admin = user;
        }
        return rtn(0, "ok");
    }

    private CloudServer.Reply getBindAuth(CloudServer.Req req, String user) {
        CloudState.Box box = state.boxByPid(req.q("pid"));
        if (box == null) {
            return rtn(NOT_BOUND, "设备不存在");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.addProperty("auth", box.bindAuth);
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply setBindAuth(CloudServer.Req req, String user) {
        CloudState.Box box = state.boxByPid(req.q("pid"));
        if (box == null) {
            return rtn(NOT_BOUND, "设备不存在");
        }
        if (!user.equals(box.admin)) {
            return rtn(3, "只有管理员可以设置");
        }
        String auth = req.q("auth");
        if (!"0".equals(auth) && !"1".equals(auth)) {
            return rtn(5, "auth must be 0 or 1");
        }
        box.bindAuth = Integer.parseInt(auth);
        return rtn(0, "ok");
    }

    // ---- tasks ----

    private JsonObject taskJson(CloudState.Box box, CloudState.RemoteTask task, boolean needUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("id", task.id);
        json.addProperty("name", task.name);
        json.addProperty("type", task.type);
        json.addProperty("state", task.state);
        long speed = state.currentSpeed(box, task);
        json.addProperty("speed", speed);
        json.addProperty("progress", task.size == 0 ? 0 : (int) (task.doneBytes * 10000 / task.size));
        json.addProperty("size", task.size);
        if (needUrl) {
            json.addProperty("url", task.url);
        }
        json.addProperty("path", task.path);
        json.addProperty("createTime", task.createTime);
        json.addProperty("completeTime", task.completeTime);
        json.addProperty("downTime", task.downTime);
        json.addProperty("remainTime", speed == 0 ? 0 : (task.size - task.doneBytes) / speed);
        json.addProperty("failCode", task.failCode);
        JsonObject vip = new JsonObject();
        vip.addProperty("speed", 0);
        vip.addProperty("dlBytes", 0);
        json.add("vipChannel", vip);
        JsonObject lixian = new JsonObject();
        lixian.addProperty("speed", 0);
        lixian.addProperty("dlBytes", 0);
        json.add("lixianChannel", lixian);
        if (task.subList != null) {
            json.add("subList", subList(task));
        }
        return json;
    }

    /** The task's files, each done in turn (in the torrent's order) as the task's bytes come in. */
    private static JsonArray subList(CloudState.RemoteTask task) {
        JsonArray list = new JsonArray();
        long left = task.doneBytes;
        for (CloudState.SubFile file : task.subList) {
            JsonObject item = new JsonObject();
            item.addProperty("id", file.id);
            item.addProperty("name", file.name);
            item.addProperty("size", file.size);
            item.addProperty("selected", file.selected);
            long done = 0;
            if (file.selected == 1) {
                done = Math.min(left, file.size);
                left -= done;
            }
            item.addProperty("progress", file.size == 0 ? 10000 : (int) (done * 10000 / file.size));
            item.addProperty("status", file.selected != 1 ? 0 : done >= file.size ? 11 : task.state);
            list.add(item);
        }
        return list;
    }

    /** type 1: completed; 5: not completed; others (4): all, as the app's LoadFirstSubscriber counts them. */
    private CloudServer.Reply list(CloudServer.Req req, CloudState.Box box) {
        int type = parseInt(req.q("type"), 0);
        int pos = Math.max(0, parseInt(req.q("pos"), 0));
        int number = parseInt(req.q("number"), 1000);
        boolean needUrl = "1".equals(req.q("needUrl"));
        List<CloudState.RemoteTask> shown = new ArrayList<CloudState.RemoteTask>();
        int dlNum = 0;
        int completeNum = 0;
        for (int i = box.tasks.size() - 1; i >= 0; i--) {
            CloudState.RemoteTask task = box.tasks.get(i);
            boolean complete = task.state == 11;
            if (complete) {
                completeNum++;
            } else {
                dlNum++;
            }
            if (type == 1 && !complete || type == 5 && complete) {
                continue;
            }
            shown.add(task);
        }
        JsonArray tasks = new JsonArray();
        for (int i = pos; i < shown.size() && i < pos + number; i++) {
            tasks.add(taskJson(box, shown.get(i), needUrl));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.addProperty("dlNum", dlNum);
        reply.addProperty("completeNum", completeNum);
        reply.add("tasks", tasks);
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply status(CloudServer.Req req, CloudState.Box box) {
        boolean needUrl = "1".equals(req.q("needUrl"));
        JsonArray tasks = new JsonArray();
        for (String id : req.q("tasks").split(",")) {
            CloudState.RemoteTask task = find(box, id);
            if (task != null) {
                tasks.add(taskJson(box, task, needUrl));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.add("tasks", tasks);
        return CloudServer.Reply.json(reply);
    }

    private static CloudState.RemoteTask find(CloudState.Box box, String id) {
        String bare = id.contains("_") ? id.substring(0, id.indexOf('_')) : id;
        for (CloudState.RemoteTask task : box.tasks) {
            if (task.id.equals(bare.trim())) {
                return task;
            }
        }
        return null;
    }

    /** The form field "json" of the body, or the body itself when it is JSON. */
    private static JsonObject jsonBody(CloudServer.Req req) {
        String text = req.bodyText().trim();
        if (!text.startsWith("{")) {
            Map<String, String> form = req.form();
            text = form.containsKey("json") ? form.get("json") : text;
        }
        JsonElement json = JsonParser.parseString(text.trim());
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** What a link names: a file name and size (from ed2k / magnet fields, else from the link). */
    static final class Resolved {
        String name;
        long size;
        String infohash = "";
        CloudState.Torrent torrent;
    }

    private Resolved resolve(String url) {
        Resolved resolved = new Resolved();
        String lower = url.toLowerCase();
        if (lower.startsWith("ed2k://")) {
            String[] parts = url.split("\\|");
            if (parts.length < 5) {
                return null;
            }
            resolved.name = CloudServer.decode(parts[2]);
            resolved.size = Long.parseLong(parts[3]);
            resolved.infohash = parts[4].toUpperCase();
            return resolved;
        }
        if (lower.startsWith("magnet:?")) {
            Map<String, String> params = CloudServer.parseForm(url.substring(8));
            String xt = params.getOrDefault("xt", "");
            if (!xt.toLowerCase().startsWith("urn:btih:")) {
                return null;
            }
            resolved.infohash = xt.substring(9).toUpperCase();
            resolved.torrent = state.torrents.get(resolved.infohash);
            resolved.name = resolved.torrent != null ? resolved.torrent.name
                    : params.getOrDefault("dn", resolved.infohash);
            resolved.size = parseLong(params.get("xl"), 0);
            if (resolved.torrent != null) {
                resolved.size = 0;
                for (CloudState.SubFile file : resolved.torrent.files) {
                    resolved.size += file.size;
                }
            }
            return resolved;
        }
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("ftp://")) {
            URI uri;
            try {
                uri = URI.create(url.replace(" ", "%20"));
            } catch (IllegalArgumentException e) {
                return null;
            }
            if (uri.getHost() == null) {
                return null;
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            resolved.name = name.isEmpty() ? uri.getHost() + ".html" : name;
            // A file of the sites (SitesApi) has its size; any other's is worked out from the link (100 MB to 1 GB).
            long hash = Integer.toUnsignedLong(url.hashCode());
            byte[] file = new SitesApi(state).file(url);
            resolved.size = file != null ? file.length : (100L << 20) + hash % (900L << 20);
            resolved.infohash = CloudState.digest("SHA-1", url.getBytes(StandardCharsets.UTF_8)).toUpperCase();
            return resolved;
        }
        return null;
    }

    private CloudServer.Reply urlResolve(CloudServer.Req req, CloudState.Box box) {
        String url;
        try {
            url = jsonBody(req).get("url").getAsString().trim();
        } catch (RuntimeException e) {
            return rtn(201, "url missing");
        }
        Resolved resolved = resolve(url);
        if (resolved == null) {
            return rtn(201, "Url格式错误");
        }
        JsonObject info = new JsonObject();
        info.addProperty("name", resolved.name);
        info.addProperty("url", url);
        info.addProperty("size", resolved.size);
        if (resolved.torrent != null) {
            info.addProperty("type", 2);
            JsonArray subs = new JsonArray();
            for (CloudState.SubFile file : resolved.torrent.files) {
                JsonObject sub = new JsonObject();
                sub.addProperty("id", file.id);
                sub.addProperty("name", file.name);
                sub.addProperty("size", file.size);
                sub.addProperty("selected", 1);
                subs.add(sub);
            }
            info.add("subList", subs);
        } else {
            info.addProperty("type", 1);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.add("taskInfo", info);
        reply.addProperty("infohash", resolved.infohash);
        return CloudServer.Reply.json(reply);
    }

    private CloudState.RemoteTask newTask(CloudState.Box box, String name, String url, long size, String path) {
        CloudState.RemoteTask task = new CloudState.RemoteTask();
        task.id = String.valueOf(box.nextTaskId++);
        task.name = name;
        task.url = url;
        task.size = size;
        task.path = path == null || path.isEmpty() ? defaultPath(box) : path;
        task.createTime = System.currentTimeMillis() / 1000;
        task.lastTick = System.currentTimeMillis();
        int running = 0;
        for (CloudState.RemoteTask other : box.tasks) {
            if (other.state == 0) {
                running++;
            }
        }
        task.state = running < Math.max(1, box.settings.maxRunTaskNumber) ? 0 : 8;
        box.tasks.add(task);
        return task;
    }

    private static String defaultPath(CloudState.Box box) {
        if (box.settings.defaultPath != null && !box.settings.defaultPath.isEmpty()) {
            return box.settings.defaultPath;
        }
        return box.disks.isEmpty() ? "/" : letter(0) + ":/TDDOWNLOAD/";
    }

    /** The partition letter the remote download client names a disk by (its RemoteDownloadManger, XLDevice). */
    private static String letter(int disk) {
        return String.valueOf((char) ('C' + disk));
    }

    private CloudServer.Reply createTask(CloudServer.Req req, CloudState.Box box) {
        JsonObject body;
        try {
            body = jsonBody(req);
        } catch (RuntimeException e) {
            return rtn(202, "参数错误");
        }
        String path = body.has("path") && !body.get("path").isJsonNull() ? body.get("path").getAsString() : null;
        JsonArray results = new JsonArray();
        JsonArray items = body.has("tasks") ? body.getAsJsonArray("tasks") : new JsonArray();
        int index = 0;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            String url = item.has("url") && !item.get("url").isJsonNull() ? item.get("url").getAsString().trim() : "";
            JsonObject result = new JsonObject();
            result.addProperty("id", index++);
            result.addProperty("url", url);
            Resolved resolved = resolve(url);
            if (resolved == null) {
                result.addProperty("result", 201);
                result.addProperty("msg", "Url格式错误");
                results.add(result);
                continue;
            }
            CloudState.RemoteTask existing = null;
            for (CloudState.RemoteTask task : box.tasks) {
                if (url.equals(task.url)) {
                    existing = task;
                }
            }
            if (existing != null) {
                result.addProperty("taskid", existing.id);
                result.addProperty("name", existing.name);
                result.addProperty("result", 2);
                result.addProperty("msg", "任务已存在");
                results.add(result);
                continue;
            }
            String name = item.has("name") && !item.get("name").isJsonNull()
                    && !item.get("name").getAsString().isEmpty() ? item.get("name").getAsString() : resolved.name;
            long size = item.has("filesize") && item.get("filesize").getAsLong() > 0
                    ? item.get("filesize").getAsLong() : resolved.size;
            CloudState.RemoteTask task = newTask(box, name, url, size, path);
            task.infohash = resolved.infohash;
            result.addProperty("taskid", task.id);
            result.addProperty("name", task.name);
            result.addProperty("result", 0);
            result.addProperty("msg", "ok");
            results.add(result);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", items.size() == 0 ? 202 : 0);
        reply.add("tasks", results);
        return CloudServer.Reply.json(reply);
    }

    /** The torrent in the multipart body: its info hash and files. */
    private CloudServer.Reply btCheck(CloudServer.Req req) {
        byte[] file = multipartFile(req);
        CloudState.Torrent torrent = file == null ? null : Bencode.parseTorrent(file);
        if (torrent == null) {
            return rtn(203, "种子文件无效");
        }
        state.torrents.put(torrent.infohash, torrent);
        JsonObject info = new JsonObject();
        info.addProperty("name", torrent.name);
        info.addProperty("type", 2);
        long size = 0;
        JsonArray subs = new JsonArray();
        for (CloudState.SubFile sub : torrent.files) {
            JsonObject item = new JsonObject();
            item.addProperty("id", sub.id);
            item.addProperty("name", sub.name);
            item.addProperty("size", sub.size);
            item.addProperty("selected", 1);
            subs.add(item);
            size += sub.size;
        }
        info.addProperty("size", size);
        info.add("subList", subs);
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.addProperty("infohash", torrent.infohash);
        reply.add("taskInfo", info);
        return CloudServer.Reply.json(reply);
    }

    /** The first part's content of a multipart/form-data body. */
    static byte[] multipartFile(CloudServer.Req req) {
        int at = req.contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + req.contentType.substring(at + 9).replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body;
        int start = indexOf(body, boundary, 0);
        if (start < 0) {
            return null;
        }
        int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        if (headersEnd < 0) {
            return null;
        }
        int dataStart = headersEnd + 4;
        int dataEnd = indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1))
                .getBytes(StandardCharsets.ISO_8859_1), dataStart);
        if (dataEnd < 0) {
            return null;
        }
        byte[] data = new byte[dataEnd - dataStart];
        System.arraycopy(body, dataStart, data, 0, data.length);
        return data;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private CloudServer.Reply createBtTask(CloudServer.Req req, CloudState.Box box) {
        JsonObject body;
        try {
            body = jsonBody(req);
        } catch (RuntimeException e) {
            return rtn(202, "参数错误");
        }
        String infohash = body.has("infohash") ? body.get("infohash").getAsString().toUpperCase() : "";
        CloudState.Torrent torrent = state.torrents.get(infohash);
        if (torrent == null) {
            return rtn(203, "种子不存在，请重新上传");
        }
        List<Integer> chosen = new ArrayList<Integer>();
        if (body.has("btSub")) {
            for (JsonElement id : body.getAsJsonArray("btSub")) {
                chosen.add(id.getAsInt());
            }
        }
        List<CloudState.SubFile> files = new ArrayList<CloudState.SubFile>();
        long size = 0;
        for (CloudState.SubFile file : torrent.files) {
            CloudState.SubFile copy = new CloudState.SubFile();
            copy.id = file.id;
            copy.name = file.name;
            copy.size = file.size;
            copy.selected = chosen.isEmpty() || chosen.contains(file.id) ? 1 : 0;
            if (copy.selected == 1) {
                size += file.size;
            }
            files.add(copy);
        }
        String url = "magnet:?xt=urn:btih:" + infohash;
        String name = body.has("name") && !body.get("name").getAsString().isEmpty()
                ? body.get("name").getAsString() : torrent.name;
        String path = body.has("path") ? body.get("path").getAsString() : null;
        CloudState.RemoteTask task = newTask(box, name, url, size, path);
        task.type = 2;
        task.infohash = infohash;
        task.subList = files;
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.addProperty("taskid", task.id);
        reply.addProperty("url", url);
        reply.addProperty("name", name);
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply btSubList(CloudServer.Req req, CloudState.Box box) {
        CloudState.RemoteTask task = find(box, req.q("taskid"));
        if (task == null) {
            return rtn(404, "任务不存在");
        }
        JsonObject info = taskJson(box, task, true);
        if (task.subList == null) {
            info.add("subList", new JsonArray());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.add("taskInfo", info);
        return CloudServer.Reply.json(reply);
    }

    /** result 0 done, 2 already so, 404 no such task, 3 not possible in its state. */
    private CloudServer.Reply changeState(CloudServer.Req req, CloudState.Box box, boolean pause) {
        JsonArray results = new JsonArray();
        for (String id : req.q("tasks").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            CloudState.RemoteTask task = find(box, id);
            JsonObject result = new JsonObject();
            result.addProperty("id", id.contains("_") ? id.substring(0, id.indexOf('_')) : id);
            int code;
            if (task == null) {
                code = 404;
            } else if (task.state == 11) {
                code = 3;
            } else if (pause) {
                code = task.state == 10 || task.state == 9 ? 2 : 0;
                task.state = 10;
            } else {
                code = task.state == 0 || task.state == 8 ? 2 : 0;
                if (code == 0) {
                    task.state = 8;
                    task.failCode = 0;
                    task.lastTick = System.currentTimeMillis();
                }
            }
            result.addProperty("result", code);
            results.add(result);
        }
        state.tick(box);
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.add("tasks", results);
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply delete(CloudServer.Req req, CloudState.Box box) {
        JsonArray results = new JsonArray();
        for (String id : req.q("tasks").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            CloudState.RemoteTask task = find(box, id);
            JsonObject result = new JsonObject();
            result.addProperty("id", id.contains("_") ? id.substring(0, id.indexOf('_')) : id);
            result.addProperty("result", task != null && box.tasks.remove(task) ? 0 : 404);
            results.add(result);
        }
        state.tick(box);
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.addProperty("deleteFile", req.q("deleteFile"));
        reply.add("tasks", results);
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply settings(CloudServer.Req req, CloudState.Box box) {
        CloudState.Settings s = box.settings;
        try {
            for (Map.Entry<String, String> entry : req.query.entrySet()) {
                String v = entry.getValue();
                switch (entry.getKey()) {
                    case "downloadSpeedLimit": s.downloadSpeedLimit = Integer.parseInt(v); break;
                    case "uploadSpeedLimit": s.uploadSpeedLimit = Integer.parseInt(v); break;
                    case "slStartTime": s.slStartTime = Integer.parseInt(v); break;
                    case "slEndTime": s.slEndTime = Integer.parseInt(v); break;
                    case "maxRunTaskNumber": s.maxRunTaskNumber = Math.max(1, Integer.parseInt(v)); break;
                    case "autoOpenLixian": s.autoOpenLixian = Integer.parseInt(v); break;
                    case "autoOpenVip": s.autoOpenVip = Integer.parseInt(v); break;
                    case "autoDlSubtitle": s.autoDlSubtitle = Integer.parseInt(v); break;
                    case "syncRange": s.syncRange = Integer.parseInt(v); break;
                    case "defaultPath": s.defaultPath = v; break;
                    default: break;
                }
            }
        } catch (NumberFormatException e) {
            return rtn(202, "参数错误");
        }
        JsonObject reply = CloudState.GSON.toJsonTree(s).getAsJsonObject();
        reply.addProperty("rtn", 0);
        return CloudServer.Reply.json(reply);
    }

    /** Each disk's partition letter and free bytes: its size less what it held and the tasks' bytes on it. */
    private CloudServer.Reply boxSpace(CloudState.Box box) {
        JsonArray spaces = new JsonArray();
        for (int i = 0; i < box.disks.size(); i++) {
            CloudState.Disk disk = box.disks.get(i);
            long used = disk.used;
            if (box.server != null && disk.path.startsWith(BoxState.ROOT)) {
                used += box.server.state().usedBytes();
            }
            for (CloudState.RemoteTask task : box.tasks) {
                // a finished task's files lie in the played box's tree, counted above
                boolean inTree = task.state == 11 && box.server != null;
                if (task.path != null && task.path.startsWith(letter(i) + ":") && !inTree) {
                    used += task.doneBytes;
                }
            }
            JsonObject space = new JsonObject();
            space.addProperty("path", letter(i));
            space.addProperty("remain", String.valueOf(Math.max(0, disk.total - used)));
            spaces.add(space);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("rtn", 0);
        reply.add("space", spaces);
        return CloudServer.Reply.json(reply);
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    private static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
