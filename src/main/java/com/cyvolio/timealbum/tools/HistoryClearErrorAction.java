/*
 * Handles errors from the history-clearing stream. It casts the raw Object it receives to
 * Throwable and writes it to the debug log without rethrowing, so the stream's error stops here.
 */
package com.cyvolio.timealbum.tools;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

/**
 * Logs errors when clearing history files.
 */
class HistoryClearErrorAction implements Action1 {

    final UpdateUtil updateUtil;

    /** Construct the error action handler. */
    HistoryClearErrorAction(UpdateUtil updateUtil) {
        this.updateUtil = updateUtil;
    }

    @Override
    public void call(Object throwable) {
        logClearHistoryError((Throwable) throwable);
    }

    public void logClearHistoryError(Throwable throwable) {
        XLLog.d("UpdatePresenter", "clearHistory exception :" + throwable);
    }
}
