/*
 * WebView chrome client for the QR code web page activity; both overrides pass straight to the
 * platform defaults, so progress updates and JavaScript alerts behave as in a plain
 * WebChromeClient.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QRCodeWebChromeClient extends WebChromeClient {
    final QRCodeWebPageActivity activity;

    QRCodeWebChromeClient(QRCodeWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        // Returning the default result lets the WebView show its own alert dialog for the page.
        return super.onJsAlert(view, url, message, result);
    }
}
