/*
 * Completion callback for markAllRead; it only writes a debug log and leaves the view untouched.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action0;

class ReadAllCompleteAction implements Action0 {
    final NotifyMessageModule module;

    ReadAllCompleteAction(NotifyMessageModule module) {
        this.module = module;
    }
    public void call() {
        XLLog.d(module.TAG, "ReadAllMessage complete ");
    }
}
