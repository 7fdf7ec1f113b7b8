/*
 * Stand-in for the account SDK (com.cyvolio.common.member), which is not rebuilt here: a plain
 * client of the account stand-in server (see XLUserUtil for its requests). Members are the ones
 * the app calls.
 */
package com.cyvolio.common.member;

import java.util.List;

/**
 * What the account SDK tells of its calls. "platform" is always 0 here.
 */
public interface XLOnUserListener {
    boolean onUserInfoCatched(int errorCode, List<XLUserInfo.USERINFOKEY> keys, XLUserInfo userInfo, Object userData, int platform);

    boolean onLixianCatched(int errorCode, XLUserInfo userInfo, XLLixianCapacity capacity, Object userData, int platform);

    boolean onHighSpeedCatched(int errorCode, XLUserInfo userInfo, XLHspeedCapacity capacity, Object userData, int platform);

    boolean onUserLogout(int errorCode, XLUserInfo userInfo, Object userData, int platform);

    boolean onUserActivated(int errorCode, XLUserInfo userInfo, Object userData, String sessionid, int platform);

    boolean onUserLogin(int errorCode, XLUserInfo userInfo, Object userData, String sessionid, int platform);

    boolean onUserSessionidLogin(int errorCode, String sessionid, XLUserInfo userInfo, Object userData, int platform);

    boolean onUserVerifyCodeUpdated(int errorCode, String verifyImageId, int type, byte[] codedata, Object userData, int platform);

    boolean onUserThirdLogin(int errorCode, XLUserInfo userInfo, int loginType, int flags, Object userData, String url, int platform);

    boolean onUserPing(int errorCode, Object userData, String sessionid, int platform);

    boolean onUserTokenLogin(int errorCode, XLUserInfo userInfo, Object userData, String sessionid, int platform);

    boolean onUserPreVerifyedCode(int errorCode, Object userData, String sessionid, int platform);

    boolean onUserVerifyedCode(int errorCode, Object userData, String sessionid, int platform);

    boolean onUserSuspended(int errorCode);

    boolean onUserResumed(int errorCode);

    boolean onUserQRCodeLoginAuth(int errorCode, Object userData, String sessionid, int platform);

    boolean onUserGetQRCode(int errorCode, String verifyId, byte[] codedata, Object userData, String sessionid, int platform);

    boolean onUserQRCodeLogin(int errorCode, XLUserInfo userInfo, Object userData, String sessionid, int platform);

    boolean onUserSetAvatar(int errorCode, Object userData, String responseStr, int responseCode);

    boolean onUserSetInfo(int errorCode, Object userData, String responseStr, int responseCode);
}
