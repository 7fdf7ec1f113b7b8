/*
 * Stand-in for the account server (account.vendor.example, see CloudServer) that the account SDK
 * stand-in (stubs/java/com/cyvolio/common/member/XLUserUtil, register/XLRegisterUtil) calls: form
 * POSTs, JSON replies with "errorCode" (0 success, 2 no such account, 3 wrong password, 4 session
 * invalid, 6 wrong code, 102 bad parameters). Sign-in checks the seed's accounts and opens a session
 * that the other hosts then accept in the cookies. A user reply names the account's avatar address
 * (GET /avatar/USERID), which serves the picture that /setavatar stored.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.Map;

/**
 * Answers account requests against the shared CloudState: a GET under /avatar/ returns the
 * account's stored Base64 avatar decoded as PNG bytes, and each known POST path is handled while
 * holding the state's lock, with null for any other method or path. Handlers that need a signed-in
 * caller check the form's userid and sessionid and answer errorCode 4 when the pair is refused.
 * Both login paths open a new session and return it in the user reply. Phone login needs the code
 * and query id that sendcode stored for that phone, removes both on a match, and creates the
 * account if none has that name.
 */
final class AccountApi {

    /** Each account's avatar picture, at a fixed address: the user id follows. */
    private static final String AVATAR_PATH = "/avatar/";

    private final CloudState state;

    AccountApi(CloudState state) {
        this.state = state;
    }

    CloudServer.Reply handle(CloudServer.Req req) {
        if ("GET".equals(req.method) && req.path.startsWith(AVATAR_PATH)) {
            return avatar(req.path.substring(AVATAR_PATH.length()));
        }
        if (!"POST".equals(req.method)) {
            return null;
        }
        Map<String, String> form = req.form();
        synchronized (state) {
            switch (req.path) {
                case "/login":
                    return login(form);
                case "/sessionlogin":
                    return sessionLogin(form);
                case "/userinfo":
                    return userInfo(form);
                case "/logout":
                    return logout(form);
                case "/capacity":
                    return capacity(form);
                case "/setinfo":
                    return setInfo(form);
                case "/setavatar":
                    return setAvatar(form);
                case "/phone/sendcode":
                    return sendCode(form);
                case "/phone/login":
                    return phoneLogin(form);
                default:
                    return null;
            }
        }
    }

    private static CloudServer.Reply error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", code);
        reply.addProperty("message", message);
        return CloudServer.Reply.json(reply);
    }

    private JsonObject user(CloudState.Account account, String session) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", 0);
        reply.addProperty("userId", account.userId);
        reply.addProperty("sessionId", session);
        String jumpKey = state.jumpKeyOf(account.userId);
        reply.addProperty("jumpKey", jumpKey == null ? "" : jumpKey);
        reply.addProperty("vipLevel", account.vipLevel);
        reply.addProperty("userName", account.userName);
        reply.addProperty("nickName", account.nickName);
        reply.addProperty("phone", account.phone);
        reply.addProperty("sex", account.sex);
        reply.addProperty("imgUrl", "http://account.vendor.example" + AVATAR_PATH + account.userId);
        return reply;
    }

    /** The picture that /setavatar stored for the account (PNG); 404 while it has none. */
    private CloudServer.Reply avatar(String userId) {
        CloudState.Account account = state.account(userId);
        return account == null || account.avatar == null ? null
                : CloudServer.Reply.bytes("image/png", Base64.getDecoder().decode(account.avatar));
    }

    private CloudServer.Reply login(Map<String, String> form) {
        String name = form.getOrDefault("username", "").trim();
        if (name.isEmpty()) {
            return error(102, "账号不能为空");
        }
        CloudState.Account account = state.accountByName(name);
        if (account == null) {
            return error(2, "账号不存在");
        }
        if (account.password == null || !account.password.equals(form.get("password"))) {
            return error(3, "密码错误");
        }
        String[] session = state.newSession(account);
        return CloudServer.Reply.json(user(account, session[0]));
    }

    private CloudState.Account session(Map<String, String> form) {
        return state.authed(form.get("userid"), form.get("sessionid"));
    }

    private CloudServer.Reply sessionLogin(Map<String, String> form) {
        CloudState.Account account = session(form);
        return account == null ? error(4, "登录已失效，请重新登录")
                : CloudServer.Reply.json(user(account, form.get("sessionid")));
    }

    private CloudServer.Reply userInfo(Map<String, String> form) {
        return sessionLogin(form);
    }

    private CloudServer.Reply logout(Map<String, String> form) {
        CloudState.Account account = session(form);
        if (account == null) {
            return error(4, "登录已失效");
        }
        state.endSession(form.get("sessionid"));
        return error(0, "ok");
    }

    private CloudServer.Reply capacity(Map<String, String> form) {
        CloudState.Account account = session(form);
        if (account == null) {
            return error(4, "登录已失效");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", 0);
        if ("lixian".equals(form.get("type"))) {
            long used = account.lixianUsed;
            for (CloudState.OfflineTask task : account.offlineTasks) {
                used += task.size;
            }
            reply.addProperty("used", used);
            reply.addProperty("total", account.lixianTotal);
        } else if ("hspeed".equals(form.get("type"))) {
            reply.addProperty("used", account.hspeedUsed);
            reply.addProperty("total", account.hspeedTotal);
        } else {
            return error(102, "type 错误");
        }
        return CloudServer.Reply.json(reply);
    }

    private CloudServer.Reply setInfo(Map<String, String> form) {
        CloudState.Account account = session(form);
        if (account == null) {
            return error(4, "登录已失效");
        }
        JsonObject info;
        try {
            info = JsonParser.parseString(form.getOrDefault("info", "{}")).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(102, "info 格式错误");
        }
        if (info.has("nickname")) {
            String nick = info.get("nickname").getAsString().trim();
            if (nick.isEmpty()) {
                return error(102, "昵称不能为空");
            }
            account.nickName = nick;
        }
        if (info.has("sex")) {
            account.sex = info.get("sex").getAsInt();
        }
        return CloudServer.Reply.json(user(account, form.get("sessionid")));
    }

    private CloudServer.Reply setAvatar(Map<String, String> form) {
        CloudState.Account account = session(form);
        if (account == null) {
            return error(4, "登录已失效");
        }
        String avatar = form.getOrDefault("avatar", "");
        if (avatar.isEmpty()) {
            return error(102, "头像为空");
        }
        account.avatar = avatar;
        return error(0, "ok");
    }

    /** A six-digit code for the phone (read back with CloudServer.lastPhoneCode). */
    private CloudServer.Reply sendCode(Map<String, String> form) {
        String phone = form.getOrDefault("phone", "").trim();
        if (!phone.matches("1\\d{10}")) {
            return error(102, "手机号码格式错误");
        }
        String code = String.valueOf(CloudState.randomDigits(6));
        String query = CloudState.randomHex(8);
        state.phoneCodes.put(phone, code);
        state.phoneQueries.put(query, phone);
        state.lastSms = new String[] {phone, "验证码 " + code + "，用于手机号登录"};
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", 0);
        reply.addProperty("sessionId", query);
        reply.addProperty("maxRetry", 5);
        reply.addProperty("interval", 60);
        reply.addProperty("message", "验证码已发送");
        return CloudServer.Reply.json(reply);
    }

    /** Signs in (or registers) the phone's account when the code matches the one sent. */
    private CloudServer.Reply phoneLogin(Map<String, String> form) {
        String phone = form.getOrDefault("phone", "").trim();
        String query = form.getOrDefault("sessionid", "");
        String code = state.phoneCodes.get(phone);
        if (code == null || !phone.equals(state.phoneQueries.get(query)) || !code.equals(form.get("code"))) {
            return error(6, "验证码错误");
        }
        state.phoneCodes.remove(phone);
        state.phoneQueries.remove(query);
        CloudState.Account account = state.accountByName(phone);
        if (account == null) {
            account = state.newAccount(phone);
        }
        String[] session = state.newSession(account);
        JsonObject reply = user(account, session[0]);
        reply.addProperty("message", "ok");
        reply.addProperty("businessType", parseInt(form.get("appid")));
        return CloudServer.Reply.json(reply);
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
