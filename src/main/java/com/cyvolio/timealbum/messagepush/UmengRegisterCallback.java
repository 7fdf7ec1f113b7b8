/*
 * Registration callback for the push agent: once registration succeeds, it logs the returned
 * string and asks the manager to bind an alias for the logged-in user's id.
 */
package com.cyvolio.timealbum.messagepush;

import com.umeng.message.IUmengRegisterCallback;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.ui.account.LoginHelper;

class UmengRegisterCallback implements IUmengRegisterCallback {

    private final MessagePushManager manager;

    UmengRegisterCallback(MessagePushManager manager) {

        this.manager = manager;
    }


    @Override
    public void onRegistered(String s) {
        XLLog.c(MessagePushManager.TAG, "onRegistered s=" + s);
        manager.bindUmengAlias(LoginHelper.getInstance().getUserInfo().getUserId(), true);
    }

}
