/*
 * Stand-in for the account SDK (com.cyvolio.common.member), which is not rebuilt here: a plain
 * client of the account stand-in server (see XLUserUtil for its requests). Members are the ones
 * the app calls.
 */
package com.cyvolio.common.member;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The account client. Requests are form POSTs to SERVER_URL + path, and each reply is a JSON
 * object with "errorCode" (0 success, see XLErrorCode):
 * <ul>
 * <li>/login: username, password, appid, peerid, version. A user reply (below).</li>
 * <li>/sessionlogin: userid, sessionid, appid (also the auto login, with the stored session). A user
 * reply.</li>
 * <li>/userinfo: userid, sessionid. A user reply.</li>
 * <li>/logout: userid, sessionid.</li>
 * <li>/capacity: userid, sessionid, type (lixian or hspeed). "used", "total" (bytes).</li>
 * <li>/setinfo: userid, sessionid, info (a JSON object, e.g. {"nickname":...}).</li>
 * <li>/setavatar: userid, sessionid, avatar (PNG, base64).</li>
 * </ul>
 * A user reply holds userId, sessionId, jumpKey, vipLevel, userName, nickName, imgUrl (the
 * avatar's address, which serves the picture that /setavatar stored). Results reach the
 * attached listeners (and the one given to the call) on the main thread. Third-party sign-in and
 * image verify codes answer XLErrorCode.NOT_SUPPORTED.
 */
public class XLUserUtil {
    /** The account server. */
    public static String SERVER_URL = "http://account.vendor.example";

    private static final XLUserUtil INSTANCE = new XLUserUtil();

    private final List<XLOnUserListener> listeners = new CopyOnWriteArrayList<XLOnUserListener>();
    private final XLHttpClient httpClient = new XLHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final XLUserInfo userInfo = new XLUserInfo();
    private Context context;
    private int appId;
    private String appVersion = "";
    private String peerId = "";

    public static XLUserUtil getInstance() {
        return INSTANCE;
    }

    public void Init(Context context, int appId, String appVersion, String peerId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appVersion = appVersion;
        this.peerId = peerId;
    }

    public XLHttpClient getHttpClient() {
        return httpClient;
    }

    public void attachListener(XLOnUserListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // ---- plumbing ----

    private interface Notifier {
        void notify(XLOnUserListener listener);
    }

    private void deliver(final XLOnUserListener extra, final Notifier notifier) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (XLOnUserListener listener : listeners) {
                    notifier.notify(listener);
                }
                if (extra != null && !listeners.contains(extra)) {
                    notifier.notify(extra);
                }
            }
        });
    }

    private static Map<String, String> form(String... keyValues) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.put(keyValues[i], keyValues[i + 1]);
        }
        return form;
    }

    private Map<String, String> sessionForm(String... more) {
        Map<String, String> form = form("userid", userInfo.getStringValue(XLUserInfo.USERINFOKEY.UserID),
                "sessionid", userInfo.getStringValue(XLUserInfo.USERINFOKEY.SessionID));
        form.putAll(form(more));
        return form;
    }

    /** The reply, or {"errorCode":NETWORK_ERROR} when the server can't be reached. */
    private JSONObject call(String path, Map<String, String> form) {
        try {
            return httpClient.post(SERVER_URL + path, form);
        } catch (IOException e) {
            JSONObject failure = new JSONObject();
            try {
                failure.put("errorCode", XLErrorCode.NETWORK_ERROR);
                failure.put("message", e.getMessage());
            } catch (org.json.JSONException ignored) {
                // a plain put does not fail
            }
            return failure;
        }
    }

    private static int errorCode(JSONObject reply) {
        return reply.optInt("errorCode", XLErrorCode.SERVER_ERROR);
    }

    private synchronized XLUserInfo takeUser(JSONObject reply) {
        userInfo.clear();
        userInfo.putValue(XLUserInfo.USERINFOKEY.UserID, reply.optLong("userId"));
        userInfo.putValue(XLUserInfo.USERINFOKEY.SessionID, reply.optString("sessionId"));
        userInfo.putValue(XLUserInfo.USERINFOKEY.JumpKey, reply.optString("jumpKey"));
        userInfo.putValue(XLUserInfo.USERINFOKEY.vip_level, reply.optInt("vipLevel"));
        userInfo.putValue(XLUserInfo.USERINFOKEY.IsVip, reply.optInt("vipLevel") > 0 ? 1 : 0);
        userInfo.putValue(XLUserInfo.USERINFOKEY.UserName, reply.optString("userName"));
        userInfo.putValue(XLUserInfo.USERINFOKEY.NickName, reply.optString("nickName"));
        userInfo.putValue(XLUserInfo.USERINFOKEY.ImgURL, reply.optString("imgUrl"));
        return userInfo;
    }

    // ---- sign-in ----

    public int userAccountLogin(final String userName, final String password, String verifyCode, String verifyKey,
                                final XLOnUserListener listener, final Object userData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = call("/login", form("username", userName, "password", password,
                        "appid", String.valueOf(appId), "peerid", peerId, "version", appVersion));
                final int code = errorCode(reply);
                final XLUserInfo user = code == 0 ? takeUser(reply) : userInfo;
                final String session = code == 0 ? user.getStringValue(XLUserInfo.USERINFOKEY.SessionID) : "";
                deliver(listener, new Notifier() {
                    @Override
                    public void notify(XLOnUserListener l) {
                        l.onUserLogin(code, user, userData, session, 0);
                    }
                });
            }
        });
        return 0;
    }

    /**
     * Signs in again with the session that the last sign-in stored (/sessionlogin); the result
     * reaches onUserLogin. verifyKey and verifyCode answer a captcha, which the stand-in never
     * asks for. With no stored session it answers XLErrorCode.NOT_LOGGED_IN.
     */
    public int userAutoLogin(String verifyKey, String verifyCode, final XLOnUserListener listener,
                             final Object userData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String session = userInfo.getStringValue(XLUserInfo.USERINFOKEY.SessionID);
                JSONObject reply = session.isEmpty() ? null
                        : call("/sessionlogin", sessionForm("appid", String.valueOf(appId)));
                final int code = reply == null ? XLErrorCode.NOT_LOGGED_IN : errorCode(reply);
                final XLUserInfo user = code == 0 ? takeUser(reply) : userInfo;
                deliver(listener, new Notifier() {
                    @Override
                    public void notify(XLOnUserListener l) {
                        l.onUserLogin(code, user, userData, session, 0);
                    }
                });
            }
        });
        return 0;
    }

    public int userLoginWithSessionid(final int userId, final String sessionId, final int businessType, int flag,
                                      final XLOnUserListener listener, final Object userData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = call("/sessionlogin", form("userid", String.valueOf(userId),
                        "sessionid", sessionId, "appid", String.valueOf(businessType)));
                final int code = errorCode(reply);
                final XLUserInfo user = code == 0 ? takeUser(reply) : userInfo;
                deliver(listener, new Notifier() {
                    @Override
                    public void notify(XLOnUserListener l) {
                        l.onUserSessionidLogin(code, sessionId, user, userData, 0);
                        l.onUserLogin(code, user, userData, sessionId, 0);
                    }
                });
            }
        });
        return 0;
    }

    /** loginType: 1 Xiaomi, 2 Weibo, 3 WeChat, 4 Alipay. Not offered by the stand-in. */
    public int userThirdLogin(final int loginType, Object param, final XLOnUserListener listener,
                              final Object userData) {
        deliver(listener, new Notifier() {
            @Override
            public void notify(XLOnUserListener l) {
                l.onUserThirdLogin(XLErrorCode.NOT_SUPPORTED, null, loginType, 0, userData, null, 0);
            }
        });
        return 0;
    }

    public int userLogout(final XLOnUserListener listener, final Object userData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = call("/logout", sessionForm());
                final int code = errorCode(reply);
                final XLUserInfo user = userInfo;
                synchronized (XLUserUtil.this) {
                    userInfo.clear();
                }
                deliver(listener, new Notifier() {
                    @Override
                    public void notify(XLOnUserListener l) {
                        l.onUserLogout(code, user, userData, 0);
                    }
                });
            }
        });
        return 0;
    }

    /** The stand-in keeps no password, so there is nothing to clear. */
    public void clearAutoLoginPassword(boolean clear) {
    }

    public int userGetVerifyCode(final XLOnUserListener listener, final Object userData) {
        deliver(listener, new Notifier() {
            @Override
            public void notify(XLOnUserListener l) {
                l.onUserVerifyCodeUpdated(XLErrorCode.NOT_SUPPORTED, null, 0, null, userData, 0);
            }
        });
        return 0;
    }

    // ---- user data ----

    public int userGetInfo(XLOnUserListener listener, List<XLUserInfo.USERINFOKEY> keys, Object userData) {
        return userGetInfo(listener, keys, 0, userData);
    }

    public int userGetInfo(final XLOnUserListener listener, final List<XLUserInfo.USERINFOKEY> keys, int flags,
                           final Object userData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = call("/userinfo", sessionForm());
                final int code = errorCode(reply);
                final XLUserInfo user = code == 0 ? takeUser(reply) : userInfo;
                final List<XLUserInfo.USERINFOKEY> gotKeys = keys != null ? keys
                        : new ArrayList<XLUserInfo.USERINFOKEY>(Arrays.asList(XLUserInfo.USERINFOKEY.values()));
                deliver(listener, new Notifier() {
                    @Override
                    public void notify(XLOnUserListener l) {
                        l.onUserInfoCatched(code, gotKeys, user, userData, 0);
                    }
                });
            }
        });
        return 0;
    }

    public int userGetLixianCapacity(final XLOnUserListener listener, final Object userData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = call("/capacity", sessionForm("type", "lixian"));
                final int code = errorCode(reply);
                final XLLixianCapacity capacity = new XLLixianCapacity();
                capacity.used_capacity = reply.optLong("used");
                capacity.total_capacity = reply.optLong("total");
                deliver(listener, new Notifier() {
                    @Override
                    public void notify(XLOnUserListener l) {
                        l.onLixianCatched(code, userInfo, capacity, userData, 0);
                    }
                });
            }
        });
        return 0;
    }

    public int userGetHighSpeedCapacity(final XLOnUserListener listener, final Object userData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = call("/capacity", sessionForm("type", "hspeed"));
                final int code = errorCode(reply);
                final XLHspeedCapacity capacity = new XLHspeedCapacity();
                capacity.used_capacity = reply.optLong("used");
                capacity.total_capacity = reply.optLong("total");
                deliver(listener, new Notifier() {
                    @Override
                    public void notify(XLOnUserListener l) {
                        l.onHighSpeedCatched(code, userInfo, capacity, userData, 0);
                    }
                });
            }
        });
        return 0;
    }

    public int userSetInfo(final JSONObject info, Object extra1, Object extra2, final XLOnUserListener listener,
                           final Object userData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject reply = call("/setinfo", sessionForm("info", String.valueOf(info)));
                final int code = errorCode(reply);
                deliver(listener, new Notifier() {
                    @Override
                    public void notify(XLOnUserListener l) {
                        l.onUserSetInfo(code, userData, reply.toString(), code);
                    }
                });
            }
        });
        return 0;
    }

    public int userSetAvatar(final Bitmap avatar, final XLOnUserListener listener, final Object userData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                if (avatar != null) {
                    avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
                }
                final JSONObject reply = call("/setavatar", sessionForm("avatar",
                        Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
                final int code = errorCode(reply);
                deliver(listener, new Notifier() {
                    @Override
                    public void notify(XLOnUserListener l) {
                        l.onUserSetAvatar(code, userData, reply.toString(), code);
                    }
                });
            }
        });
        return 0;
    }
}
