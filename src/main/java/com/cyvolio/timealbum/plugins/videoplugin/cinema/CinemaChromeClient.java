/*
 * Chrome client tied to a CinemaView; both overrides only defer to WebChromeClient, so progress
 * and JavaScript alerts behave as they do by default.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CinemaChromeClient extends WebChromeClient {
    final CinemaView view;

    CinemaChromeClient(CinemaView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning the default result keeps the platform's standard alert handling.
        return super.onJsAlert(view, url, message, result);
    }
}
