/*
 * Error callback for markAllRead: it logs the error and reports FAILURE_CODE with a null response
 * to the module's view.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class ReadAllErrorAction implements Action1 {
    final NotifyMessageModule module;

    ReadAllErrorAction(NotifyMessageModule module) {
        this.module = module;
    }
    public void call(Object throwable) {
        handleError((Throwable)throwable);
    }

    public void handleError(Throwable error) {
        XLLog.d(module.TAG, "ReadAllMessage error "+error.toString());
        module.view.onReadAllResult(module.FAILURE_CODE, null);
    }
}
