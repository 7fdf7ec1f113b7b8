/*
 * Wraps the account SDK singletons behind one lazily created helper: XLUserUtil handles password,
 * session, auto and third-party login, and XLRegisterUtil handles phone-code login. init() must
 * run before any other instance call. It creates the Handler and timeout task, opens the "login"
 * preferences, attaches the LoginListener fan-out, initialises both SDK clients with the same app
 * id, key and anonymous device id, and loads the saved user. Login entry points cancel the pending
 * timeout task and set loggingIn before handing off to the SDK. Results return through
 * LoginListener to the registered LoginStateListener objects, the first being the helper's own
 * LoginResultCallback.
 */
package com.cyvolio.timealbum.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.cyvolio.common.member.XLUserInfo;
import com.cyvolio.common.member.XLUserUtil;
import com.cyvolio.common.member.act.XLAlipayParam;
import com.cyvolio.common.member.act.XLSinaParam;
import com.cyvolio.common.member.act.XLWxParam;
import com.cyvolio.common.member.act.XLXmParam;
import com.cyvolio.common.register.XLRegisterListener;
import com.cyvolio.common.register.XLRegisterUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.Placeholder;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.event.BaseEvent;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.JsonManager;

import java.util.HashMap;
import java.util.Map;

public class LoginHelper {
    public static final String GET_KUAINIAO_INFO = "get_kuainiao_info";
    static final String TAG = LoginHelper.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LoginHelper instance = null;
    /**
     * Created in init() with the no-argument constructor, so it binds to the Looper of the thread
     * that calls init().
     */
    Handler handler;

    /**
     * Posted one second after init when a saved user exists; the login calls, cancelLoginTimeout
     * and clearLoginData remove it, so it runs only if none of them happen within that second.
     */
    Runnable timeoutTask;

    /**
     * Holds the serialised XZBUserInfo under "XZBUserInfo" and the last typed account under
     * "LastLoginAccount"; null until init().
     */
    SharedPreferences prefs;

    /**
     * Not null once init() has run, because loadUserInfo falls back to an anonymous user.
     */
    XZBUserInfo userInfo;

    private LoginListener listener;

    /**
     * Maps a third-party provider key to the JSON login tag for it; filled once by the static
     * block below.
     */
    public static Map<String, String> LOGIN_TYPE_DATA = new HashMap<>();

    private XLRegisterListener registerListener;

    private LoginStateListener loginCallback;

    /**
     * Only builds the fan-out and the two callbacks that hold this helper; nothing is attached to
     * the SDK until init().
     */
    private LoginHelper() {
        listener = new LoginListener();
        registerListener = new LoginRegisterListener(this);
        loginCallback = new LoginResultCallback(this);
    }

    static {
        // Each value uses the two-argument LoginUserData constructor, so the user name is empty
        // and the account source is "inner".
        LOGIN_TYPE_DATA.put("weixin", new LoginUserData("wx-login", "").toString());
        LOGIN_TYPE_DATA.put("weibo", new LoginUserData("sina-login", "").toString());
        LOGIN_TYPE_DATA.put("xiaomi", new LoginUserData("xm-login", "").toString());
        LOGIN_TYPE_DATA.put("zhifubao", new LoginUserData("ali-login", "").toString());
    }

    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }

        return instance;
    }

    /**
     * Within this method the order matters: the handler must exist before timeoutTask is posted,
     * and prefs must be open before loadUserInfo reads them.
     */
    public void init() {
        initHandlers();

        prefs = TimeAlbumApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);

        XLUserUtil.getInstance().attachListener(listener);
        // Registered before any caller can add a listener, so the helper's own callback is first
        // in the list and is notified first.
        addLoginListener(loginCallback);

        String anonymousId = XZBDeviceManager.getInstance().getAnonymousId();
        XLUserUtil.getInstance().Init(TimeAlbumApplication.getContext(), AccountAppConfig.getAppId(), TimeAlbumApplication.getInstance().getAppVersion(),
                anonymousId, AccountAppConfig.getAppKey());
        XLUserUtil.getInstance().getHttpClient().setHttpClientTimeout(5000);

        // A user parsed from prefs has login type 1 and causes the delayed task to be posted; the
        // anonymous fallback has type 0 and does not.
        userInfo = loadUserInfo();
        if (hasSavedLogin()) {
            handler.postDelayed(timeoutTask, 1000);
        }

        // 注册功能, 用于手机号码快速登录注册
        XLRegisterUtil.getInstance().init(TimeAlbumApplication.getContext(), AccountAppConfig.getAppId(), "xzb_android",
                TimeAlbumApplication.getInstance().getAppVersion(), anonymousId, AccountAppConfig.getAppKey());
        XLRegisterUtil.getInstance().attachListener(registerListener);
    }

    private void initHandlers() {
        handler = new Handler();
        timeoutTask = new LoginTimeoutTask(this);
    }

    public XZBUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(XZBUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Any exception while parsing or marking the stored JSON is printed and falls through to the
     * anonymous fallback. An empty string, which clearLoginData writes, counts as missing because
     * TextUtils.isEmpty is true for it.
     */
    private XZBUserInfo loadUserInfo() {
        String str = prefs.getString("XZBUserInfo", null);
        if (!TextUtils.isEmpty(str)) {
            XLLog.info(TAG, "读取的数据" + str);
            try {
                XZBUserInfo userinfo = JsonManager.getInstance().getJsonParser().fromJson(str, XZBUserInfo.class);
                userinfo.setLoginType(1);
                return userinfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        XZBUserInfo userinfo = new XZBUserInfo();
        userinfo.setLoginType(0);
        userinfo.setUserId(XZBDeviceManager.getInstance().getAnonymousId());
        return userinfo;
    }


    /**
     * Does nothing when no activity is on top; the dismiss listener receives this helper.
     */
    final void showOverLimitDialog() {
        Activity topActivity = TimeAlbumApplication.getInstance().getTopActivity();
        if (topActivity != null) {
            DialogUtil.showTitledDialog(topActivity, "温馨提示", "您的账号已经超过5个使用限制。", "确定", new LoginDismissListener(this));
        }
    }

    /**
     * Backed by an ArrayList, so adding the same listener twice makes it receive each event twice.
     */
    public void addLoginListener(LoginStateListener listener) {
        this.listener.addListener(listener);
    }

    /**
     * Removes only the first matching entry.
     */
    public void removeLoginListener(LoginStateListener listener) {
        this.listener.removeListener(listener);

    }

    /**
     * userName must not be null because trim() is called on it. The trimmed name is saved as the
     * last account even when an empty name or password then makes the method return without
     * logging in.
     */
    public void loginWithUserName(String userName, String md5Pwd, String verifyCode, String inputCaptcha) {
        userName = userName.trim();
        saveLastLoginAccount(userName);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(md5Pwd)) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        listener.notifyLoginStart();
        loggingIn = true;

        // md5Pwd fills accountLogin's pwd slot; the empty string fills its md5Pwd slot, and the
        // SDK return code is discarded.
        accountLogin(userName, md5Pwd, "", verifyCode, inputCaptcha, new LoginUserData("userName-login", userName).toString());

    }

    /**
     * Set true by the login paths; autoLogin skips its SDK call while it is true.
     */
    protected volatile boolean loggingIn = false;
    /**
     * Set only by autoLogin(); read through isAutoLogin().
     */
    boolean autoLogin = false;

    /**
     * Always returns true, including when a login is already in progress and nothing is done.
     * userData is not forwarded; the SDK always receives an "auto-login" tag.
     */
    public boolean autoLogin(String account, String password, Object userData) {
        XLLog.info(TAG, "userLoginWithStoredInfo enter");
        if (!loggingIn) {
            handler.removeCallbacks(timeoutTask);
            listener.notifyLoginStart();
            loggingIn = true;
            autoLogin = true;
            XLUserUtil.getInstance().userAutoLogin(account, password, null, new LoginUserData("auto-login", "").toString());
        }
        return true;
    }

    public boolean loginWithSession(final int userid, final String sessionid, final int businessType, Object userData) {
        return loginWithSessionId(userid, sessionid, businessType, 1, userData);
    }

    /**
     * A businessType of -1 selects the configured app id. For example, loginWithSession(42, sid,
     * -1, null) logs in with AccountAppConfig.getAppId(), flag 1 and a "session-login" tag. The
     * SDK result is only logged, and the method returns true either way.
     */
    public boolean loginWithSessionId(final int userid, final String sessionid, final int businessType, final int nFlag, Object userData) {
        int appid = businessType;
        if (appid == -1) {
            appid = AccountAppConfig.getAppId();
        }
        handler.removeCallbacks(timeoutTask);
        listener.notifyLoginStart();
        loggingIn = true;
        int r = XLUserUtil.getInstance().userLoginWithSessionid(userid, sessionid, appid, nFlag,
                null, userData != null ? userData : new LoginUserData("session-login", "").toString());
        XLLog.d(TAG, "userId = " + userid + " businessType = " + appid + " result = " + r);
        loggingIn = true;
        return true;
    }

    /**
     * Third-party logins pass a provider code to userThirdLogin (3 here, 2 for Weibo, 1 for
     * Xiaomi, 4 for Alipay) and forward userData unchanged. Unlike the password and session paths,
     * they do not call notifyLoginStart, so listeners get no onIdle.
     */
    public void loginWithWeixin(final XLWxParam wxParam, String userData) {
        handler.removeCallbacks(timeoutTask);
        loggingIn = true;
        XLUserUtil.getInstance().userThirdLogin(3, wxParam, null, userData);
    }

    public void loginWithWeibo(final XLSinaParam sinaParam, String userData) {
        handler.removeCallbacks(timeoutTask);
        loggingIn = true;
        XLUserUtil.getInstance().userThirdLogin(2, sinaParam, null, userData);
    }

    public void loginWithXiaomi(final XLXmParam xmParam, String userData) {
        handler.removeCallbacks(timeoutTask);
        loggingIn = true;
        XLUserUtil.getInstance().userThirdLogin(1, xmParam, null, userData);
    }

    public void loginWithAlipay(final XLAlipayParam alipayParam, String userData) {
        handler.removeCallbacks(timeoutTask);
        loggingIn = true;
        XLUserUtil.getInstance().userThirdLogin(4, alipayParam, null, userData);
    }

    /**
     * Sends the SDK logout with userData "logout_user" and discards its return code.
     */
    public void logout(boolean shortLongLogout) {
        doLogout("logout_user");
    }

    private int doLogout(Object userData) {
        return XLUserUtil.getInstance().userLogout(null, userData);
    }

    public void requestVerifyCode() {
        XLUserUtil.getInstance().userGetVerifyCode(null, null);
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    /**
     * Returns the SDK's int code directly.
     */
    public int fetchUserInfo(Object userData) {
        return XLUserUtil.getInstance().userGetInfo(null, null, userData);
    }

    /**
     * 清除本地的登录数据
     */
    public void clearLoginData() {
        // Prefs must be cleared before loadUserInfo runs, otherwise the reload would parse the old
        // user again; afterwards userInfo is the anonymous type-0 user.
        prefs.edit().putString("XZBUserInfo", "").apply();
        XLUserUtil.getInstance().clearAutoLoginPassword(true);
        userInfo = loadUserInfo();
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Dereferences userInfo, so it is valid only after init().
     */
    public boolean hasSavedLogin() {
        return !userInfo.isNotLoggedIn();
    }

    /**
     * Forwards pwd, the verify code and the captcha with a null listener argument; the md5Pwd
     * parameter is not passed on.
     */
    private int accountLogin(String userName, String pwd, String md5Pwd, String verifyCode, String inputCaptcha, Object userData) {
        return XLUserUtil.getInstance().userAccountLogin(userName, pwd, verifyCode, inputCaptcha, null, userData);
    }

    private void resetLoginState() {
        clearLoginData();
    }

    private void saveLastLoginAccount(String userName) {
        prefs.edit().putString("LastLoginAccount", userName).apply();
    }

    /**
     * Returns an empty string when no account has ever been saved.
     */
    public String getLastLoginAccount() {
        return prefs.getString("LastLoginAccount", "");
    }

    public void cancelLoginTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Direct pass-through that returns the register SDK's int code.
     */
    public int sendPhoneCode(String phone, int loginType, Activity activity, String verify_id, String captcha,
                             String device_id) {
        return XLRegisterUtil.getInstance().sendPhoneMessage(phone, loginType, activity, verify_id, captcha, device_id);
    }

    // 手机快捷登录
    public int phoneFastLogin(String phone, String code, String validQueryId) {
        return XLRegisterUtil.getInstance().phoneFastLogin(phone, code, validQueryId);
    }


    /**
     * A login tag that is sent to the SDK as JSON text. A null user name or account source becomes
     * an empty string; the login type is stored as given. For example, ("userName-login", "user1")
     * yields the type "userName-login", the name "user1" and the source "inner".
     */
    public static class LoginUserData extends Placeholder {
        String mLoginType;
        String mLoginUserName;
        String mAccountFref;

        public LoginUserData(String loginType, String loginUserName) {
            this(loginType, loginUserName, "inner");
        }

        public LoginUserData(String loginType, String loginUserName, String accountFref) {
            loginUserName = loginUserName != null ? loginUserName : "";
            accountFref = accountFref != null ? accountFref : "";
            mLoginType = loginType;
            mLoginUserName = loginUserName;
            mAccountFref = accountFref;
        }

        @Override
        public String toString() {
            // Serialises this object's fields with the shared JSON parser, which is why callers
            // pass toString() rather than the object itself.
            return JsonManager.getInstance().getJsonParser().toJson(this);
        }
    }

    /**
     * The error code and userData go to BaseEvent through its setters; only the SDK user info is
     * stored here.
     */
    public static class LoginResultEvent extends BaseEvent {

        public LoginResultEvent(int errorCode, XLUserInfo userInfo, Object userData) {
            setErrorCode(errorCode);
            setUserData(userData);
            this.userInfo = userInfo;
        }

        private XLUserInfo userInfo;

        public XLUserInfo getUserInfo() {
            return userInfo;
        }

    }

    public static class LoginSuccessEvent extends BaseEvent {

    }

    public static class LogoutEvent extends BaseEvent {

    }

    public static class SessionEvent extends BaseEvent {
        public int errorCode;
        public String message;
        public int userId;
        public int businessType;
        public String sessionId;
    }

    public static class LoginParams {
        public int errorCode;
        public String appId;
        public int loginType;
        public int flags;
        public String token;

        /**
         * Copies the five values unchanged into the public fields.
         */
        public LoginParams(int errorCode, String appId, int loginType, int flags, String token) {

            this.errorCode = errorCode;
            this.appId = appId;
            this.loginType = loginType;
            this.flags = flags;
            this.token = token;
        }
    }

    public static class VerifyCodeEvent extends BaseEvent {
        public int errorCode;
        public String verifyId;
        public int verifyType;
        public byte[] imageData;
        public String imageHash;
        public String imageUrl;
        public String imageType;
        public String imageName;
        public String sessionId;
        public int userId;
        public byte[] verifyImage;
        public String verifyKey;
        public String phoneNumber;
        public String detail;
        public String extra;
    }

    public static class LoginStateEvent extends BaseEvent {
        private int state;
        private String message;

        public LoginStateEvent(int state, String message) {
            this.state = state;
            this.message = message;
        }

    }
}
