/*
 * Fans SDK user events out to an ordered list of LoginStateListener objects. Each forwarding
 * callback walks the list by index, skips null entries and calls the matching listener method, and
 * every override returns false. Password, session and third-party login results reach onLogin only
 * when the SDK supplies non-null user info. Activation, ping, token, code-verification and QR-code
 * callbacks are not forwarded. LoginHelper creates one instance, attaches it to XLUserUtil, and
 * calls notifyLoginStart itself before a login.
 */
package com.cyvolio.timealbum.ui.account;

import com.cyvolio.common.member.XLHspeedCapacity;
import com.cyvolio.common.member.XLLixianCapacity;
import com.cyvolio.common.member.XLUserInfo;
import com.cyvolio.library.utils.XLLog;

import java.util.ArrayList;
import java.util.List;

public class LoginListener extends UserEventListener {
    private final String TAG = LoginListener.class.getSimpleName();
    /**
     * A plain ArrayList with no locking. Loops use indices, so a listener that removes an entry
     * during notification causes the next entry to be skipped rather than an exception to be
     * thrown.
     */
    private List<LoginStateListener> listeners = new ArrayList<LoginStateListener>();

    public void addListener(LoginStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LoginStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Shared by the password, session and third-party login callbacks, so listeners cannot tell
     * which path produced a result except through userData.
     */
    private void notifyLogin(int errorCode, XLUserInfo userInfo, Object userData) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onLogin(errorCode, userInfo, userData);
                }
            }
        }
    }

    private void notifyLogout(int errorCode, Object userData) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onLogout(errorCode, userData);
                }
            }
        }
    }

    /**
     * A login start reaches listeners as onIdle. The return value is always false, and LoginHelper
     * ignores it.
     */
    public boolean notifyLoginStart() {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onIdle();
                }
            }
        }
        return false;
    }

    @Override
    public boolean onUserInfoCatched(int errorCode, List<XLUserInfo.USERINFOKEY> keys, XLUserInfo userInfo, Object userData, int platform) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onRefreshUserInfo(errorCode, userInfo, userData);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onLixianCatched(int errorCode, XLUserInfo userInfo, XLLixianCapacity capacity, Object userData, int platform) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onLixianCapacity(errorCode, userInfo, capacity, userData, platform);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onHighSpeedCatched(int errorCode, XLUserInfo userInfo, XLHspeedCapacity capacity, Object userData, int platform) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onHspeedCapacity(errorCode, userInfo, capacity, userData, platform);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onUserLogout(int errorCode, XLUserInfo userInfo, Object userData, int platform) {
        notifyLogout(errorCode, userData);
        return false;
    }

    @Override
    public boolean onUserActivated(int errorCode, XLUserInfo userInfo, Object userData, String sessionid, int platform) {
        return false;
    }

    @Override
    public boolean onUserLogin(int errorCode, XLUserInfo userInfo, Object userData, String sessionid, int platform) {
        if (userInfo != null) {
            notifyLogin(errorCode, userInfo, userData);
        }
        return false;
    }

    @Override
    public boolean onUserSessionidLogin(int errorCode, String sessionid, XLUserInfo userInfo, Object userData, int platform) {
        if (userInfo != null) {
            notifyLogin(errorCode, userInfo, userData);
        }
        return false;
    }

    @Override
    public boolean onUserVerifyCodeUpdated(int errorCode, String verifyImageId, int type, byte[] codedata, Object userData, int platform) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onVerifyCodeUpdated(errorCode, verifyImageId, type, codedata, userData, platform);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onUserThirdLogin(int errorCode, XLUserInfo userInfo, int loginType, int flags, Object userData, String url, int platform) {
        XLLog.d(TAG, "onUserThirdLogin errorCode = " + errorCode);
        if (userInfo != null) {
            notifyLogin(errorCode, userInfo, userData);
        }
        return false;
    }

    @Override
    public boolean onUserPing(int errorCode, Object userData, String sessionid, int platform) {
        return false;
    }

    @Override
    public boolean onUserTokenLogin(int errorCode, XLUserInfo userInfo, Object userData, String sessionid, int platform) {
        return false;
    }

    @Override
    public boolean onUserPreVerifyedCode(int errorCode, Object userData, String sessionid, int platform) {
        return false;
    }

    @Override
    public boolean onUserVerifyedCode(int errorCode, Object userData, String sessionid, int platform) {
        return false;
    }

    @Override
    public boolean onUserSuspended(int errorCode) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onSuspended(errorCode);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onUserResumed(int errorCode) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onResumed(errorCode);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onUserQRCodeLoginAuth(int errorCode, Object userData, String sessionid, int platform) {
        return false;
    }

    @Override
    public boolean onUserGetQRCode(int errorCode, String verifyId, byte[] codedata, Object userData, String sessionid, int platform) {
        return false;
    }

    @Override
    public boolean onUserQRCodeLogin(int errorCode, XLUserInfo userInfo, Object userData, String sessionid, int platform) {
        return false;
    }
}
