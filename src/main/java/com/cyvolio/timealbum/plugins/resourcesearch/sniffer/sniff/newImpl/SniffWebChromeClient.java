/*
 * Mirrors WebView page progress into the activity's progress bar and navigation state, and shows
 * the page title in the URL field.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvolio.library.utils.XLLog;

class SniffWebChromeClient extends WebChromeClient {

    final SniffActivity activity;

    SniffWebChromeClient(SniffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        XLLog.d(SniffActivity.TAG, "page progress-->" + newProgress);
        activity.progressBar.setProgress(newProgress);
        // The bar hides once it reports 100 or more, while updateNavigationState still runs on
        // every tick.
        if (activity.progressBar.getProgress() >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
        activity.updateNavigationState();
    }

    @Override
    public void onReceivedTitle(WebView view, String str) {
        // pageTitle takes the raw value, even null; only the field shows the trimmed text.
        activity.pageTitle = str;
        if (str != null) {
            String title = str.trim();
            activity.urlEditText.setText(title);
        }
    }
}
