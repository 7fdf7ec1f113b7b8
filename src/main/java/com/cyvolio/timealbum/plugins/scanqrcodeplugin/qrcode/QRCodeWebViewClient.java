/*
 * WebView client that ties page loading to the activity's progress dialog: it shows a loading
 * message when a page starts and hides it when the page finishes or an error is reported. Link
 * navigation is only logged and left to the default handling.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class QRCodeWebViewClient extends WebViewClient {
    final QRCodeWebPageActivity activity;

    QRCodeWebViewClient(QRCodeWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i(activity.TAG, "onPageStarted url : " + url);
        // Shown again on every page start, including redirects and links clicked inside the page.
        activity.showDialog("加载中...", false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.w(activity.TAG, "onPageFinished url : " + url);
        super.onPageFinished(view, url);

        activity.hideDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.w(activity.TAG, "onReceivedError : errorCode : " + errorCode
                + " , description : " + description);

        // Hidden on error too, so a failed load does not leave the loading dialog on screen.
        activity.hideDialog();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.w(activity.TAG, "shouldOverrideUrlLoading url : " + url);
        // The default returns false, so the WebView itself loads each link rather than handing it
        // to another app.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
