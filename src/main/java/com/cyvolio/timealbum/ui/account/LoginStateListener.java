/*
 * Base class with empty hooks for the login events that LoginListener relays from the account SDK.
 * onLogin and onLogout forward to onLoginCompleted and onLogoutCompleted. A subclass can therefore
 * override either name of each pair.
 */
package com.cyvolio.timealbum.ui.account;

import com.cyvolio.common.member.XLHspeedCapacity;
import com.cyvolio.common.member.XLLixianCapacity;
import com.cyvolio.common.member.XLUserInfo;

/**
 * What LoginListener passes on from the account SDK. Every callback does nothing unless a
 * subclass overrides it.
 */
public abstract class LoginStateListener {
    public void onIdle() {
    }

    /**
     * A subclass that overrides onLogin without calling super keeps onLoginCompleted from ever
     * running.
     */
    public void onLogin(int errorCode, XLUserInfo userInfo, Object userData) {
        onLoginCompleted(errorCode, userInfo, userData);
    }

    /**
     * The same rule holds here: overriding onLogout without super skips onLogoutCompleted.
     */
    public void onLogout(int errorCode, Object userData) {
        onLogoutCompleted(errorCode, userData);
    }

    public void onLoginCompleted(int errorCode, XLUserInfo userInfo, Object userData) {
    }

    public void onLogoutCompleted(int errorCode, Object userData) {
    }

    public void onRefreshUserInfo(int errorCode, XLUserInfo userInfo, Object userData) {
    }

    public void onLixianCapacity(int errorCode, XLUserInfo userInfo, XLLixianCapacity capacity, Object userData, int platform) {
    }

    public void onHspeedCapacity(int errorCode, XLUserInfo userInfo, XLHspeedCapacity capacity, Object userData, int platform) {
    }

    public void onVerifyCodeUpdated(int errorCode, String verifyImageId, int type, byte[] codeData, Object userData, int platform) {
    }

    public void onSuspended(int errorCode) {
    }

    public void onResumed(int errorCode) {
    }
}
