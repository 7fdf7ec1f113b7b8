package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.graphics.Bitmap;
import android.view.View;

import com.cyvolio.library.utils.XLLog;

/**
 * Image loading listener that only logs under AddedCinemaItemView's tag: the image URI on success,
 * and the URI plus the failure type on failure. Start and cancel events do nothing. The loaded
 * bitmap is not applied to any view here.
 */
class PosterLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final AddedCinemaItemView view;
    PosterLoadListener(AddedCinemaItemView view) {
        this.view = view;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        XLLog.f(AddedCinemaItemView.TAG, "onLoadingComplete..imageUri : " + s);
    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // failReason may be null, and the fallback text keeps this log line from throwing.
        XLLog.f(AddedCinemaItemView.TAG, "onLoadingFailed..imageUri : " + s + ".failReason : " + (failReason != null ? String.valueOf(failReason.getType()) : "FailReason is null"));
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        
    }
}
