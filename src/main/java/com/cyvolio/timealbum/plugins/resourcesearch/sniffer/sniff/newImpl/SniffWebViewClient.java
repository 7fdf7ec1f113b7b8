/*
 * Hooks WebView page events into the activity. Page start shows the progress bar, records pageUrl
 * and schedules a favorites check. Page finish hides the bar and hands the view to the activity.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvolio.library.utils.XLLog;

class SniffWebViewClient extends WebViewClient {
    final SniffActivity activity;

    SniffWebViewClient(SniffActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        XLLog.d(SniffActivity.TAG, "shouldOverrideUrlLoading--url=" + url);
        // Returning false lets the WebView load every URL itself.
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(SniffActivity.TAG, "onPageStarted--url=" + url);

        activity.progressBar.setVisibility(View.VISIBLE);

        activity.pageUrl = url;
        // The check reads pageUrl 1500 ms later, so a newer onPageStarted may have replaced it by
        // then.
        activity.handler.postDelayed(new FavoriteCheckRunnable(this), 1500);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("dev.trace", "onPageFinished--url=" + url);
        activity.progressBar.setVisibility(View.GONE);
        activity.onPageLoadFinished(view);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }
}
