package com.cyvolio.timealbum.ui.downloaded_files;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

/**
 * When the device's version cannot be read, the sort button simply stays hidden.
 */
class ErrorHandler implements Action1<Throwable> {
    final DownloadedActivity activity;

    ErrorHandler(DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        XLLog.d("DownloadedActivity", "checkDevIfSupportSort failed: " + throwable);
    }
}
