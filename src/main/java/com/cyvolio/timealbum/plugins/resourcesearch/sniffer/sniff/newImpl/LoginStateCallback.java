/*
 * Keeps the activity's loginStateChanged field equal to the current logged-in state after each
 * login or logout completes.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import com.cyvolio.common.member.XLUserInfo;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.LoginStateListener;

class LoginStateCallback extends LoginStateListener {
    final SniffActivity activity;

    LoginStateCallback(SniffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogoutCompleted(int errorCode, Object tag) {
        // The error code and tag are ignored; the state is read back from LoginHelper, so a failed
        // attempt still records the real state.
        activity.loginStateChanged = LoginHelper.getInstance().getUserInfo().isLoggedIn();
    }

    @Override
    public void onLoginCompleted(int errorCode, XLUserInfo userInfo, Object tag) {
        activity.loginStateChanged = LoginHelper.getInstance().getUserInfo().isLoggedIn();
    }
}
