/*
 * Rx error callback for attachment uploads. It logs the error message, hides the fragment's mask
 * and loading views, and shows a toast saying the attachment upload failed.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class UploadErrorAction implements Action1 {
    final CinemaWebPageFragment fragment;

    UploadErrorAction(CinemaWebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        handleUploadError((Throwable) obj);
    }

    public void handleUploadError(Throwable throwable) {
        XLLog.d(CinemaWebPageFragment.TAG, throwable.getMessage());
        fragment.showMaskView(false);
        fragment.showLoadingView(false);
        // The toast text is fixed here rather than taken from a string resource.
        fragment.showToast("上传附件失败");
    }
}
