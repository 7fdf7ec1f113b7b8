/*
 * Chrome client for the activity's web view that copies each received page title into the title
 * bar, but only while overrideTitle is set; progress updates are ignored.
 */
package com.cyvolio.timealbum.ui.mine;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    WebPageChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (activity.overrideTitle) {
            activity.setTitleText(title);
        }
        super.onReceivedTitle(webView, title);
    }
}
