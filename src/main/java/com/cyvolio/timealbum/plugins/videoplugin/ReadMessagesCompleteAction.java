/*
 * Rx Action0 that runs when the read-messages stream completes; it only writes a debug log line
 * under the activity's tag.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action0;

class ReadMessagesCompleteAction implements Action0 {
    final CinemaWebPageActivity fragmentActivity;

    ReadMessagesCompleteAction(CinemaWebPageActivity activity) {
        fragmentActivity = activity;
    }

    @Override
    public void call() {
        XLLog.d(CinemaWebPageActivity.TAG, "readMessages complete ");
    }
}
