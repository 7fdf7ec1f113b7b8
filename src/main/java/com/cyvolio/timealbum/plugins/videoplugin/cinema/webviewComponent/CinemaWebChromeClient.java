/*
 * Routes the web page's file requests to CinemaDetailActivity. The page's callback is stored in
 * the activity's mUploadMessage and the activity's picture-source choice is shown. The activity
 * later delivers the picked picture, or null, through that callback.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * File chooser of CinemaDetailActivity's web view: keeps the page's callback and lets the user
 * pick the picture's source.
 */
class CinemaWebChromeClient extends WebChromeClient {
    final CinemaDetailActivity activity;

    CinemaWebChromeClient(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.mUploadMessage = uploadMsg;
        activity.showPicSourceChoice();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                // Wraps the single picked Uri in an array; null stays null, which tells the page
                // nothing was picked.
                filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
            }
        }, null, null);
        // True tells the web view that this client will answer through filePathCallback.
        return true;
    }
}
