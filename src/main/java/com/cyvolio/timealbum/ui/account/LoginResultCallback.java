/*
 * Reacts to the member SDK's login-state callbacks on behalf of LoginHelper. It keeps
 * LoginHelper's cached user info and saved preferences in step with the server, and turns each
 * result into EventBus events: success, logout, state or refresh. Every callback first checks
 * userInfo.getState() == 2 and returns at once if it holds, so no field, preference or event
 * changes in that state. On login failure or certain logouts, LoginHelper's timeoutTask is
 * scheduled on LoginHelper's handler.
 */
package com.cyvolio.timealbum.ui.account;

import com.cyvolio.common.lixian.XLLX_INITDATA;
import com.cyvolio.common.lixian.XLLixianUtil;
import com.cyvolio.common.member.XLErrorCode;
import com.cyvolio.common.member.XLHspeedCapacity;
import com.cyvolio.common.member.XLLixianCapacity;
import com.cyvolio.common.member.XLUserInfo;
import com.cyvolio.common.member.XLUserUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

import de.greenrobot.event.EventBus;

class LoginResultCallback extends LoginStateListener {

    LoginResultCallback(LoginHelper loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onLogin(int errorCode, XLUserInfo info, Object result) {
        XLLog.d(LoginHelper.TAG, "onLogin errorCode=" + errorCode + " " + XLErrorCode.getErrorDesc(errorCode));
        if (loginHelper.userInfo.getState() == 2) {
            return;
        }
        if (errorCode == 0) {
            // Preferences are written only when update reports a change, which avoids a save on
            // every repeated login.
            if (loginHelper.getUserInfo().update(info, result, true)) {
                loginHelper.userInfo.save(loginHelper.prefs);
            }
            // The offline-download utility is initialised from the fresh session's user id, jump
            // key, session id and VIP level. The level is narrowed to a byte, so values above 127
            // wrap.
            XLLX_INITDATA data = new XLLX_INITDATA();
            data.userId = info.getLongValue(XLUserInfo.USERINFOKEY.UserID);
            data.userJumpKey = info.getStringValue(XLUserInfo.USERINFOKEY.JumpKey);
            data.userSessionId = info.getStringValue(XLUserInfo.USERINFOKEY.SessionID);
            data.userVipLevel = (byte) info.getIntValue(XLUserInfo.USERINFOKEY.vip_level);
            XLLixianUtil.getInstance().init(TimeAlbumApplication.getContext(), data);
            // Capacity and extra user-info requests go out after the session exists; their answers
            // arrive later through onHspeedCapacity, onLixianCapacity and the SDK's other
            // callbacks.
            XLUserUtil.getInstance().userGetHighSpeedCapacity(null, null);
            XLUserUtil.getInstance().userGetLixianCapacity(null, null);
            XLUserUtil.getInstance().userGetInfo(null, null,
                    14,
                    "get_kuainiao_info");
            EventBus.getDefault().post(new LoginHelper.LoginSuccessEvent());
        } else {
            // Outside auto-login, a failed login only posts the state event below; data is cleared
            // and retries are scheduled only while autoLogin is set.
            if (loginHelper.autoLogin) {
                // Codes 1, 2, 3, 6, 7 and 14 drop the saved login and post a logout. Any other
                // code, for example 5, schedules timeoutTask to run 5 seconds later instead.
                switch (errorCode) {
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                    case 14:
                        loginHelper.clearLoginData();
                        EventBus.getDefault().post(new LoginHelper.LogoutEvent());
                        break;
                    default:
                        loginHelper.handler.postDelayed(
                                loginHelper.timeoutTask,
                                5000L);
                        break;
                }
            }
            EventBus.getDefault().post(
                    new LoginHelper.LoginStateEvent(errorCode, XLErrorCode
                            .getErrorDesc(errorCode)));
        }
        // Both flags are reset on success and on failure, so a new login can start. The early
        // return for state 2 leaves them unchanged.
        loginHelper.autoLogin = false;
        loginHelper.loggingIn = false;
    }

    @Override
    public void onLogout(int errorCode, Object sourceType) {
        XLLog.d(LoginHelper.TAG, "onLogout errorCode=" + errorCode + " " + XLErrorCode.getErrorDesc(errorCode));
        if (loginHelper.userInfo.getState() == 2) {
            return;
        }
        // A logout whose source is the string "logout_user" clears data regardless of errorCode,
        // so that check takes priority over code 5.
        if (sourceType != null && sourceType instanceof String
                && ((String) sourceType).equals("logout_user")) {
            loginHelper.clearLoginData();
            EventBus.getDefault().post(new LoginHelper.LogoutEvent());
        } else if (errorCode == 5) {
            // Code 5 keeps the saved login and runs timeoutTask at once rather than after the
            // 5-second delay used in onLogin.
            loginHelper.handler.post(loginHelper.timeoutTask);
        } else {
            loginHelper.clearLoginData();
            EventBus.getDefault().post(new LoginHelper.LogoutEvent());
            // Code 4 clears the login like the other codes, then also shows the over-limit dialog.
            if(errorCode == 4) {
                loginHelper.showOverLimitDialog();
            }
        }
    }

    @Override
    public void onRefreshUserInfo(int errorCode, XLUserInfo info, Object result) {
        XLLog.c("LoginHelper", "onRefreshUserInfo enter：");
        if (loginHelper.userInfo.getState() == 2) {
            return;
        }
        // Only code 0 updates and saves the cached info and posts LoginResultEvent; the false flag
        // is passed instead of onLogin's true.
        switch (errorCode) {
            case 0:
                if (loginHelper.getUserInfo().update(info, result, false)) {
                    loginHelper.userInfo.save(loginHelper.prefs);
                }
                EventBus.getDefault().post(new LoginHelper.LoginResultEvent(errorCode, info, result));
                break;
            // This list matches onLogin's forced-logout codes except 6. Any other code, such as 6
            // or 5, is ignored here.
            case 1:
            case 2:
            case 3:
            case 7:
            case 14:
                loginHelper.clearLoginData();
                EventBus.getDefault().post(new LoginHelper.LogoutEvent());
                break;
            default:
                break;
        }

    }

    @Override
    public void onHspeedCapacity(int errorCode, XLUserInfo info, XLHspeedCapacity capacity, Object sourceType, int cycle) {
        if (loginHelper.userInfo.getState() == 2) {
            return;
        }
        // errorCode is not checked: any non-null capacity is stored as used and total, and saved
        // only when updateCapacity reports a change.
        if (capacity != null) {
            if (loginHelper.userInfo.updateCapacity(info, capacity.used_capacity, capacity.total_capacity)) {
                loginHelper.userInfo.save(loginHelper.prefs);
            }
        }
    }

    @Override
    public void onLixianCapacity(int errorCode, XLUserInfo info, XLLixianCapacity capacity, Object sourceType, int cycle) {
        if (loginHelper.userInfo.getState() == 2) {
            return;
        }
        if (capacity != null) {
            if (loginHelper.userInfo.updateCapacity(info, capacity.used_capacity, capacity.total_capacity)) {
                loginHelper.userInfo.save(loginHelper.prefs);
            }
        }
    }

    final LoginHelper loginHelper;
}
