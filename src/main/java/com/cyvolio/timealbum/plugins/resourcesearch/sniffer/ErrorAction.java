/*
 * Rx error handler for a KeyWordkSuffixConfigTask: the throwable is cast, then discarded, and the
 * task's callback, if set, gets a fixed failure message.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import rx.functions.Action1;

class ErrorAction implements Action1 {
    final KeyWordkSuffixConfigTask task;

    ErrorAction(KeyWordkSuffixConfigTask task) {
        this.task = task;
    }

    @Override
    public void call(Object gid) {
        handleError((Throwable) gid);
    }

    public void handleError(Throwable ex) {
        if (task.callback != null) {
            task.callback.onFailure("未获取后缀");
        }
    }
}
