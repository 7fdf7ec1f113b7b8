/*
 * Tracks one page load for a CinemaView through the shared pageLoaded flag, which here marks an
 * error rather than success. onPageStarted clears the flag and onReceivedError sets it.
 * onPageFinished reads it to show either the error view or the web view, then clears it. An error
 * reported after onPageFinished is cleared by the next onPageStarted and is never shown.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvolio.library.utils.XLLog;

class CinemaWebViewClient extends WebViewClient {

    final CinemaView view;

    CinemaWebViewClient(CinemaView view) {
        this.view = view;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        XLLog.d(CinemaView.TAG, "onPageStarted");
        // Clearing the flag here keeps an error from an earlier load from marking this one.
        this.view.pageLoaded = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A page that finishes after the CinemaView left the window has no web view to show.
        if (CinemaView.webView == null) {
            return;
        }
        // Calls the page's window.mobileJSLoaded function on the static CinemaView.webView, not on
        // the WebView passed to this method.
        CinemaView.webView.loadUrl("javascript:window.mobileJSLoaded();");
        XLLog.d(CinemaView.TAG, "onPageFinished");
        // True means onReceivedError fired during this load.
        if (this.view.pageLoaded) {
            this.view.showErrorView();
        } else {
            this.view.showWebView();
        }
        this.view.pageLoaded = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        XLLog.d(CinemaView.TAG, "onReceivedError");
        // This only sets the flag; the switch to the error view waits for onPageFinished.
        this.view.pageLoaded = true;
    }

}
