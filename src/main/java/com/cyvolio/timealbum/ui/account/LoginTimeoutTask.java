package com.cyvolio.timealbum.ui.account;

import com.cyvolio.library.utils.XLLog;

/**
 * Runs when a saved login has not been refreshed in time: it signs in again with the stored
 * session through the SDK's auto-login.
 */
class LoginTimeoutTask implements Runnable {
    final LoginHelper helper;

    LoginTimeoutTask(LoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        XLLog.d(LoginHelper.TAG, "login timeout, auto login");
        helper.autoLogin(null, null, null);
    }
}
