/*
 * Keeps the activity's loggedIn flag in step with LoginHelper. Both callbacks re-read the current
 * state and ignore their error codes and other arguments.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import com.cyvolio.common.member.XLUserInfo;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.LoginStateCallback;

class LoginStateListener extends LoginStateCallback {
    final SniffResultActivity activity;

    LoginStateListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin(int errorCode, XLUserInfo info, Object result) {
        // loggedIn follows the current logged-in state.
        activity.loggedIn = LoginHelper.getInstance().getUserInfo().isLoggedIn();
    }

    @Override
    public void onLogout(int errorCode, Object sourceType) {
        // Same read as onLogin, so the flag reflects the helper's state after the logout attempt.
        activity.loggedIn = LoginHelper.getInstance().getUserInfo().isLoggedIn();
    }
}
