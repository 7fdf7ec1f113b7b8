/*
 * Implements XLOnUserListener with a body that returns false for each callback. A subclass
 * overrides only the events it handles and inherits false for the rest. Every hook receives the
 * SDK's raw error code, and most also receive the caller's userData and the platform value as the
 * SDK passes them.
 */
package com.cyvolio.timealbum.ui.account;

import com.cyvolio.common.member.XLHspeedCapacity;
import com.cyvolio.common.member.XLLixianCapacity;
import com.cyvolio.common.member.XLOnUserListener;
import com.cyvolio.common.member.XLUserInfo;

import java.util.List;

/**
 * The account SDK's callbacks (XLUserUtil.attachListener). Each returns whether it consumed the
 * event; none does unless a subclass overrides it.
 */
public abstract class UserEventListener implements XLOnUserListener {
    /**
     * keys lists the XLUserInfo.USERINFOKEY entries that came with the user info in this callback.
     */
    public boolean onUserInfoCatched(int errorCode, List<XLUserInfo.USERINFOKEY> keys, XLUserInfo userInfo, Object userData, int platform) {
        return false;
    }

    public boolean onLixianCatched(int errorCode, XLUserInfo userInfo, XLLixianCapacity capacity, Object userData, int platform) {
        return false;
    }

    public boolean onHighSpeedCatched(int errorCode, XLUserInfo userInfo, XLHspeedCapacity capacity, Object userData, int platform) {
        return false;
    }

    public boolean onUserLogout(int errorCode, XLUserInfo userInfo, Object userData, int platform) {
        return false;
    }

    public boolean onUserActivated(int errorCode, XLUserInfo userInfo, Object userData, String sessionid, int platform) {
        return false;
    }

    /**
     * Each login route the SDK reports has its own hook: session id, token, third party, QR code
     * and this one. A subclass that overrides only onUserLogin still returns false for the other
     * routes' results.
     */
    public boolean onUserLogin(int errorCode, XLUserInfo userInfo, Object userData, String sessionid, int platform) {
        return false;
    }

    public boolean onUserSessionidLogin(int errorCode, String sessionid, XLUserInfo userInfo, Object userData, int platform) {
        return false;
    }

    /**
     * The verify image arrives as raw bytes with its id. LoginResultListener, in this package,
     * decodes such bytes with BitmapFactory and keeps the id as its token for the next try.
     */
    public boolean onUserVerifyCodeUpdated(int errorCode, String verifyImageId, int type, byte[] codedata, Object userData, int platform) {
        return false;
    }

    public boolean onUserThirdLogin(int errorCode, XLUserInfo userInfo, int loginType, int flags, Object userData, String url, int platform) {
        return false;
    }

    public boolean onUserPing(int errorCode, Object userData, String sessionid, int platform) {
        return false;
    }

    public boolean onUserTokenLogin(int errorCode, XLUserInfo userInfo, Object userData, String sessionid, int platform) {
        return false;
    }

    /**
     * This and onUserVerifyedCode carry only the error code, userData and session id, with no user
     * info.
     */
    public boolean onUserPreVerifyedCode(int errorCode, Object userData, String sessionid, int platform) {
        return false;
    }

    public boolean onUserVerifyedCode(int errorCode, Object userData, String sessionid, int platform) {
        return false;
    }

    /**
     * Suspend and resume pass only an error code.
     */
    public boolean onUserSuspended(int errorCode) {
        return false;
    }

    public boolean onUserResumed(int errorCode) {
        return false;
    }

    public boolean onUserQRCodeLoginAuth(int errorCode, Object userData, String sessionid, int platform) {
        return false;
    }

    public boolean onUserGetQRCode(int errorCode, String verifyId, byte[] codedata, Object userData, String sessionid, int platform) {
        return false;
    }

    public boolean onUserQRCodeLogin(int errorCode, XLUserInfo userInfo, Object userData, String sessionid, int platform) {
        return false;
    }

    /**
     * These two give the server's raw response text and response code instead of an XLUserInfo.
     */
    public boolean onUserSetAvatar(int errorCode, Object userData, String responseStr, int responseCode) {
        return false;
    }

    public boolean onUserSetInfo(int errorCode, Object userData, String responseStr, int responseCode) {
        return false;
    }
}
