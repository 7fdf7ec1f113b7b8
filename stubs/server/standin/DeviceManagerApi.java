/*
 * Stand-in for the cloud device manager (dm.box.vendor.example, see CloudServer): the boxes bound to
 * each account (or anonymous id), their admins, white list, status, alias, reset and unbinding; the
 * account's "nearby" setting; the log config; and the feedback on port 9001. GET requests under
 * /xiazaibao/user/, the DM cookie (userid, sessionid ...) names the caller; replies {"ret":..}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class DeviceManagerApi {

    private static final String PREFIX = "/xiazaibao/user/";

    private final CloudState state;

    DeviceManagerApi(CloudState state) {
        this.state = state;
    }

    CloudServer.Reply feedback(CloudServer.Req req) {
        if (!"/diagnostic/userfeedback".equals(req.path) || !"POST".equals(req.method)) {
            return null;
        }
        synchronized (state) {
            state.feedback.add(req.bodyText());
        }
        JsonObject reply = ret(0, "ok");
        reply.addProperty("count", state.feedback.size());
        return CloudServer.Reply.json(reply);
    }

    CloudServer.Reply handle(CloudServer.Req req) {
        if ("/log/setconfig".equals(req.path)) {
            return logConfig(req);
        }
        if ("/log/upload".equals(req.path) && "POST".equals(req.method)) {
            synchronized (state) {
                state.logUploads.add(req.body);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("rtn", 0);
            reply.addProperty("size", req.body.length);
            return CloudServer.Reply.json(reply);
        }
        if (!req.path.startsWith(PREFIX)) {
            return null;
        }
        String op = req.path.substring(PREFIX.length());
        synchronized (state) {
            switch (op) {
                case "querydevice":
                    return queryDevice(req);
                case "bind":
                case "binddevice":
                    return bind(req);
                case "bindadmin":
                    return bindAdmin(req);
                case "getadmin":
                    return getAdmin(req);
                case "unbindadmin":
                    return unbindAdmin(req);
                case "unbind":
                case "unbinddevice":
                    return unbind(req);
                case "unbind_slaveid":
                    return unbindSlave(req);
                case "updatedevicealias":
                    return updateAlias(req);
                case "queryaccount":
                    return queryAccount(req);
                case "querywhitelist":
                    return queryWhiteList(req);
                case "queryboxstatus":
                    return queryBoxStatus(req);
                case "substitute":
                    return substitute(req);
                case "reset":
                    return reset(req);
                case "getnearbyshare":
                    return getNearby(req);
                case "setnearbyshare":
                    return setNearby(req);
                default:
                    return null;
            }
        }
    }

    // ---- callers ----

    /**
     * The id the request acts for: a signed-in account (its cookie session must be valid) or an
     * anonymous id (no account of that id). Null when an account's session does not match.
     */
    private String caller(CloudServer.Req req, String userId) {
        if (userId == null || userId.isEmpty()) {
            userId = req.cookies.get("userid");
        }
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        if (state.account(userId) != null) {
            return state.authed(userId, req.cookies.get("sessionid")) != null ? userId : null;
        }
        return userId;
    }

    private static JsonObject ret(int ret, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", ret);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static CloudServer.Reply fail(int ret, String msg) {
        return CloudServer.Reply.json(ret(ret, msg));
    }

    private static CloudServer.Reply sessionFail() {
        return fail(4, "登录已失效");
    }

    private static CloudServer.Reply noBox() {
        return fail(2, "设备不存在");
    }

    private String nameOf(String userId) {
        CloudState.Account account = state.account(userId);
        return account == null ? userId : account.userName;
    }

    // ---- endpoints ----

    private CloudServer.Reply queryDevice(CloudServer.Req req) {
        String user = caller(req, req.q("userid"));
        if (user == null) {
            return sessionFail();
        }
        JsonArray devices = new JsonArray();
        for (CloudState.Box box : state.boxes) {
            if (box.users.contains(user)) {
                devices.add(deviceInfo(box, user));
            }
        }
        JsonObject reply = ret(0, "ok");
        reply.add("devices", devices);
        return CloudServer.Reply.json(reply);
    }

    private JsonObject deviceInfo(CloudState.Box box, String user) {
        JsonObject device = new JsonObject();
        device.addProperty("deviceid", box.deviceId);
        device.addProperty("aliasname", encode(box.name));
        device.addProperty("onlinestatus", CloudState.online(box) ? 1 : 0);
        device.addProperty("intraip", box.ip);
        device.addProperty("intraport", String.valueOf(box.xlPort));
        device.addProperty("interip", box.ip);
        device.addProperty("interport", String.valueOf(box.xlPort));
        device.addProperty("serverip", "dt.box.vendor.example");
        device.addProperty("serverport", "9292");
        device.addProperty("pid", box.pid);
        device.addProperty("box_version", box.version);
        device.addProperty("device_type", box.deviceType);
        device.addProperty("operation_type", box.operationType);
        JsonObject ports = new JsonObject();
        ports.addProperty("http_port", box.httpPort);
        ports.addProperty("mps_port", box.httpPort + 1);
        ports.addProperty("xctl_port", box.xlPort);
        device.add("new_port_set", ports);
        device.addProperty("rights", box.rights);
        device.addProperty("isadmin", user.equals(box.admin) ? 1 : 0);
        return device;
    }

    /** bind / binddevice: the account joins the box; a private box needs its admin. */
    private CloudServer.Reply bind(CloudServer.Req req) {
        String user = caller(req, req.q("userid"));
        if (user == null) {
            return sessionFail();
        }
        CloudState.Box box = state.box(req.q("deviceid"));
        if (box == null) {
            return noBox();
        }
        JsonObject reply;
        if (!box.users.contains(user) && box.admin != null && box.bindAuth == 1 && !box.admin.equals(user)) {
            reply = ret(3, "设备已设置为仅管理员可关联");
        } else {
            if (!box.users.contains(user)) {
                box.users.add(user);
            }
            String alias = req.q("aliasname");
            if (!alias.isEmpty() && (box.admin == null || box.admin.equals(user))) {
                box.name = alias;
            }
            reply = ret(0, "ok");
        }
        reply.addProperty("auth", box.bindAuth);
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply bindAdmin(CloudServer.Req req) {
        String user = caller(req, req.q("userid"));
        if (user == null) {
            return sessionFail();
        }
        CloudState.Box box = state.box(req.q("deviceid"));
        if (box == null) {
            return noBox();
        }
        if (box.admin != null && !box.admin.equals(user)) {
            JsonObject reply = ret(1, "设备已有管理员");
            reply.addProperty("admin_userid", box.admin);
            return CloudServer.Reply.json(reply);
        }
        box.admin = user;
        if (!box.users.contains(user)) {
            box.users.add(user);
        }
        return fail(0, "ok");
    }

    private CloudServer.Reply getAdmin(CloudServer.Req req) {
        CloudState.Box box = state.box(req.q("deviceid"));
        if (box == null) {
            return noBox();
        }
        JsonObject reply = ret(0, "ok");
        reply.addProperty("admin_userid", box.admin == null ? "" : box.admin);
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply unbindAdmin(CloudServer.Req req) {
        String user = caller(req, req.q("userid"));
        if (user == null) {
            return sessionFail();
        }
        CloudState.Box box = state.box(req.q("deviceid"));
        if (box == null) {
            return noBox();
        }
        if (!user.equals(box.admin)) {
            return fail(1, "不是设备管理员");
        }
        box.admin = null;
        return fail(0, "ok");
    }

    private CloudServer.Reply unbind(CloudServer.Req req) {
        String user = caller(req, req.q("userid"));
        if (user == null) {
            return sessionFail();
        }
        CloudState.Box box = state.box(req.q("deviceid"));
        if (box == null) {
            return noBox();
        }
        if (!box.users.remove(user)) {
            return fail(1, "未关联此设备");
        }
        box.remoteUsers.remove(user);
        if (user.equals(box.admin)) {
            box.admin = null;
        }
        return fail(0, "ok");
    }

    private CloudServer.Reply unbindSlave(CloudServer.Req req) {
        String user = caller(req, req.q("userid"));
        if (user == null) {
            return sessionFail();
        }
        CloudState.Box box = state.box(req.q("deviceid"));
        if (box == null) {
            return noBox();
        }
        if (!user.equals(box.admin)) {
            return fail(1, "只有管理员可以解除其他帐号的关联");
        }
        String slave = req.q("slaveid");
        boolean removed = box.users.remove(slave) | box.remoteUsers.remove(slave);
        return removed ? fail(0, "ok") : fail(2, "该帐号未关联此设备");
    }

    private CloudServer.Reply updateAlias(CloudServer.Req req) {
        String user = caller(req, req.q("userid"));
        if (user == null) {
            return sessionFail();
        }
        CloudState.Box box = state.box(req.q("deviceid"));
        if (box == null) {
            return noBox();
        }
        if (!box.users.contains(user)) {
            return fail(1, "未关联此设备");
        }
        String alias = req.q("aliasname");
        if (alias.trim().isEmpty()) {
            return fail(5, "名称不能为空");
        }
        box.name = alias;
        return fail(0, "ok");
    }

    private CloudServer.Reply queryAccount(CloudServer.Req req) {
        String user = caller(req, null);
        if (user == null) {
            return sessionFail();
        }
        CloudState.Box box = state.box(req.q("deviceid"));
        if (box == null) {
            return noBox();
        }
        if (!box.users.contains(user)) {
            return fail(1, "未关联此设备");
        }
        JsonArray list = new JsonArray();
        for (String id : box.users) {
            JsonObject item = new JsonObject();
            item.addProperty("userid", id);
            item.addProperty("username", nameOf(id));
            item.addProperty("isadmin", id.equals(box.admin) ? 1 : 0);
            list.add(item);
        }
        JsonObject reply = ret(0, "ok");
        reply.add("userlist", list);
        return CloudServer.Reply.json(reply);
    }

    /** The ids asked in the "whitelist" cookie ({"userid":[..],"deviceid":[..]}), each with its result. */
    private CloudServer.Reply queryWhiteList(CloudServer.Req req) {
        JsonObject asked;
        try {
            String cookie = req.cookies.get("whitelist");
            asked = cookie == null ? new JsonObject() : JsonParser.parseString(cookie).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail(1, "whitelist cookie unreadable");
        }
        JsonArray users = new JsonArray();
        if (asked.has("userid") && asked.get("userid").isJsonArray()) {
            for (com.google.gson.JsonElement id : asked.getAsJsonArray("userid")) {
                CloudState.Account account = state.account(id.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("userid", id.getAsString());
                item.addProperty("result", account != null && account.whiteListed ? 1 : 0);
                users.add(item);
            }
        }
        JsonArray devices = new JsonArray();
        if (asked.has("deviceid") && asked.get("deviceid").isJsonArray()) {
            for (com.google.gson.JsonElement id : asked.getAsJsonArray("deviceid")) {
                CloudState.Box box = state.box(id.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("device", id.getAsString());
                item.addProperty("result", box != null && box.whiteListed ? 1 : 0);
                item.addProperty("rights", box == null ? 0 : box.rights);
                devices.add(item);
            }
        }
        JsonObject reply = ret(0, "ok");
        reply.add("userids", users);
        reply.add("deviceids", devices);
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply queryBoxStatus(CloudServer.Req req) {
        CloudState.Box box = state.box(req.q("deviceid"));
        if (box == null) {
            return noBox();
        }
        JsonObject reply = ret(0, "ok");
        reply.addProperty("deviceid", box.deviceId);
        reply.addProperty("onlinestatus", CloudState.online(box) ? 1 : 0);
        reply.addProperty("admin_userid", box.admin == null ? "" : box.admin);
        reply.addProperty("usercount", box.users.size());
        reply.addProperty("box_version", box.version);
        return CloudServer.Reply.json(reply);
    }

    /** Moves the anonymous id's boxes to the signed-in account. */
    private CloudServer.Reply substitute(CloudServer.Req req) {
        String user = caller(req, req.q("userid"));
        if (user == null || state.account(user) == null) {
            return sessionFail();
        }
        String anonymous = req.q("anonymousid");
        int moved = 0;
        for (CloudState.Box box : state.boxes) {
            if (box.users.remove(anonymous)) {
                if (!box.users.contains(user)) {
                    box.users.add(user);
                }
                moved++;
            }
            if (anonymous.equals(box.admin)) {
                box.admin = user;
            }
        }
        JsonObject reply = ret(0, "ok");
        reply.addProperty("count", moved);
        return CloudServer.Reply.json(reply);
    }

    /** Factory reset of the box as the cloud sees it: bindings, tasks and settings go. */
    private CloudServer.Reply reset(CloudServer.Req req) {
        JsonObject reply = new JsonObject();
        String user = caller(req, req.q("userid"));
        CloudState.Box box = state.box(req.q("deviceid"));
        if (user == null) {
            reply.addProperty("rtn", 4);
            reply.addProperty("msg", "登录已失效");
        } else if (box == null || !box.pid.equals(req.q("pid")) && !req.q("pid").isEmpty()) {
            reply.addProperty("rtn", 2);
            reply.addProperty("msg", "设备不存在");
        } else if (box.admin != null && !box.admin.equals(user) || !box.users.contains(user)) {
            reply.addProperty("rtn", 1);
            reply.addProperty("msg", "只有管理员可以恢复出厂设置");
        } else {
            box.users.clear();
            box.remoteUsers.clear();
            box.admin = null;
            box.bindAuth = 0;
            box.tasks.clear();
            box.settings = new CloudState.Settings();
            reply.addProperty("rtn", 0);
            reply.addProperty("msg", "resettype=" + req.q("resettype"));
        }
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply getNearby(CloudServer.Req req) {
        String user = caller(req, req.q("userid"));
        if (user == null) {
            return sessionFail();
        }
        CloudState.Account account = state.account(user);
        JsonObject reply = ret(0, "ok");
        reply.addProperty("nearbyshare", account != null ? account.nearbyShare
                : Integer.parseInt(state.anonymousNearby.getOrDefault(user, "0")));
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply setNearby(CloudServer.Req req) {
        String user = caller(req, req.q("userid"));
        if (user == null) {
            return sessionFail();
        }
        String value = req.q("nearbyshare");
        if (!"0".equals(value) && !"1".equals(value)) {
            return fail(5, "nearbyshare must be 0 or 1");
        }
        CloudState.Account account = state.account(user);
        if (account != null) {
            account.nearbyShare = Integer.parseInt(value);
        } else {
            state.anonymousNearby.put(user, value);
        }
        return fail(0, "ok");
    }

    /** /log/setconfig?level=&ids=a:b: the log level of the named boxes. */
    private CloudServer.Reply logConfig(CloudServer.Req req) {
        String level = req.q("level");
        JsonObject reply = new JsonObject();
        if (!level.matches("[tvdiwe]")) {
            reply.addProperty("rtn", 5);
            reply.addProperty("msg", "bad level");
            return CloudServer.Reply.json(reply);
        }
        int count = 0;
        synchronized (state) {
            for (String id : req.q("ids").split(":")) {
                CloudState.Box box = state.box(id);
                if (box != null) {
                    box.logLevel = level;
                    count++;
                }
            }
        }
        reply.addProperty("rtn", 0);
        reply.addProperty("count", count);
        return CloudServer.Reply.json(reply);
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }
}
