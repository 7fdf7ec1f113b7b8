/*
 * Stand-in for the account SDK's registration part (com.cyvolio.common.register), which is not
 * rebuilt here: a plain client of the account stand-in server. Members are the ones the app calls.
 */
package com.cyvolio.common.register;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvolio.common.member.XLErrorCode;
import com.cyvolio.common.member.XLHttpClient;
import com.cyvolio.common.member.XLUserUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Phone sign-in by SMS code, against the account server (XLUserUtil.SERVER_URL). The SDK answers
 * 200 where the server answers 0; other codes pass as they are.
 * <ul>
 * <li>POST /phone/sendcode: phone, type, appid. Reply errorCode, sessionId (the query id of the
 * code, kept here), maxRetry, interval (seconds), message. Told through onSendMessage(code, query
 * id or, on failure, the message, maxRetry, interval, message).</li>
 * <li>POST /phone/login: phone, code, sessionid (the query id given, else the one kept), appid.
 * Reply errorCode, message, userId, businessType, sessionId. Told through
 * onPhoneRegAndLogin(code, message, businessType, userId, sessionId); the app then signs in with
 * that user id and session.</li>
 * </ul>
 * Image verify codes answer XLErrorCode.NOT_SUPPORTED.
 */
public class XLRegisterUtil {
    private static final XLRegisterUtil INSTANCE = new XLRegisterUtil();

    private final List<XLRegisterListener> listeners = new CopyOnWriteArrayList<XLRegisterListener>();
    private final XLHttpClient httpClient = new XLHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private int appId;
    private String lastPhone = "";
    private volatile String lastQueryId = "";

    public static XLRegisterUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int appId, String clientName, String appVersion, String peerId, String appKey) {
        this.context = context;
        this.appId = appId;
    }

    public void attachListener(XLRegisterListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private interface Notifier {
        void notify(XLRegisterListener listener);
    }

    private void deliver(final Notifier notifier) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (XLRegisterListener listener : listeners) {
                    notifier.notify(listener);
                }
            }
        });
    }

    private JSONObject call(String path, Map<String, String> form) {
        try {
            return httpClient.post(XLUserUtil.SERVER_URL + path, form);
        } catch (IOException e) {
            JSONObject failure = new JSONObject();
            try {
                failure.put("errorCode", XLErrorCode.NETWORK_ERROR);
                failure.put("message", XLErrorCode.getErrorDesc(XLErrorCode.NETWORK_ERROR));
            } catch (org.json.JSONException ignored) {
                // a plain put does not fail
            }
            return failure;
        }
    }

    /** Asks the server to send a code to the phone; type is the message kind (2 sign-in). */
    public int sendPhoneMessage(final String phone, final int type, Activity activity, String verifyId,
                                String captcha, String deviceId) {
        lastPhone = phone;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new LinkedHashMap<String, String>();
                form.put("phone", phone);
                form.put("type", String.valueOf(type));
                form.put("appid", String.valueOf(appId));
                final JSONObject reply = call("/phone/sendcode", form);
                final int code = sdkCode(reply.optInt("errorCode", XLErrorCode.SERVER_ERROR));
                if (code == 200) {
                    lastQueryId = reply.optString("sessionId");
                }
                deliver(new Notifier() {
                    @Override
                    public void notify(XLRegisterListener l) {
                        l.onSendMessage(code, reply.optString(code == 200 ? "sessionId" : "message"),
                                reply.optInt("maxRetry"), reply.optInt("interval"), reply.optString("message"));
                    }
                });
            }
        });
        return 0;
    }

    /** Signs in with the code sent to the phone; an empty query id means the one kept here. */
    public int phoneFastLogin(final String phone, final String code, final String validQueryId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new LinkedHashMap<String, String>();
                form.put("phone", phone == null || phone.length() == 0 ? lastPhone : phone);
                form.put("code", code);
                form.put("sessionid", validQueryId == null || validQueryId.length() == 0 ? lastQueryId : validQueryId);
                form.put("appid", String.valueOf(appId));
                final JSONObject reply = call("/phone/login", form);
                final int errorCode = sdkCode(reply.optInt("errorCode", XLErrorCode.SERVER_ERROR));
                deliver(new Notifier() {
                    @Override
                    public void notify(XLRegisterListener l) {
                        l.onPhoneRegAndLogin(errorCode, reply.optString("message"),
                                reply.optInt("businessType", appId), reply.optInt("userId"), reply.optString("sessionId"));
                    }
                });
            }
        });
        return 0;
    }

    private static int sdkCode(int serverCode) {
        return serverCode == XLErrorCode.SUCCESS ? 200 : serverCode;
    }

    public int getVerifyCodeByType(String type) {
        deliver(new Notifier() {
            @Override
            public void notify(XLRegisterListener l) {
                l.onGetVerifyCode(XLErrorCode.NOT_SUPPORTED, XLErrorCode.getErrorDesc(XLErrorCode.NOT_SUPPORTED),
                        0, null, null, null, null, null);
            }
        });
        return 0;
    }
}
