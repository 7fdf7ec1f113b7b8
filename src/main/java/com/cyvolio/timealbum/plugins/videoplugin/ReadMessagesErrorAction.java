/*
 * Rx error callback for the read-messages stream. call casts the raw Object to Throwable and logs
 * its toString, so the argument must be a Throwable or the cast throws.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class ReadMessagesErrorAction implements Action1 {
    final CinemaWebPageActivity fragmentActivity;

    ReadMessagesErrorAction(CinemaWebPageActivity activity) {
        fragmentActivity = activity;
    }

    @Override
    public void call(Object obj) {
        logError((Throwable) obj);
    }

    public void logError(Throwable e) {
        XLLog.d(CinemaWebPageActivity.TAG, "readMessages error " + e.toString());
    }
}
