package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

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
}
