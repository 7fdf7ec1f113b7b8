/*
 * Forwards page start, page finish and load errors to the web view activity and toggles its
 * loading indicator, showing it on start and hiding it on finish or error.
 */
package com.cyvolio.timealbum.ui.mine;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

    final WebViewActivity activity;

    WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description,
            String failingUrl) {
        activity.onReceivedError(errorCode, description, failingUrl);
        activity.hideLoading();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        activity.onPageFinished(url);
        activity.hideLoading();
        // A non-empty page title replaces the title text only when overrideTitle is set. An empty
        // or missing title falls back to the activity's title field, whatever the value of
        // overrideTitle.
        if (webView.getTitle() != null && webView.getTitle().length() > 0) {
            if (activity.overrideTitle) {
                activity.titleText.setText(webView.getTitle());
            }
        } else {
            activity.titleText.setText(activity.title);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        activity.onPageStarted(url);
        activity.showLoading();
    }
}
