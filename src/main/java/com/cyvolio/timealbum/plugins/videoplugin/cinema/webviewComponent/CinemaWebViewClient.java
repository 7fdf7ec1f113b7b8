package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvolio.library.utils.XLLog;

/**
 * Page events of CinemaDetailActivity's web view: tells the page the app's interface is ready,
 * shows the web view once the page is loaded, and the error page when loading failed.
 */
class CinemaWebViewClient extends WebViewClient {
    final CinemaDetailActivity activity;

    CinemaWebViewClient(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.mIsErrorShown = false;
        activity.mIsFirstLoad = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        XLLog.d(CinemaDetailActivity.TAG, "onPageFinished url : " + url + " , isErrorShown : " + activity.mIsErrorShown);
        if (activity.mIsErrorShown) {
            activity.showErrorLayout();
            return;
        }
        if (url != null && url.startsWith("file:///android_asset")) {
            // One of the error pages finished loading: it replaces the native error layout.
            activity.hideErrorLayout();
        }
        view.loadUrl("javascript:window.mobileJSLoaded();");
        if (!TextUtils.isEmpty(activity.mStartTitle)) {
            view.loadUrl("javascript:window.initTitle('" + activity.mStartTitle.replace("\\", "\\\\").replace("'", "\\'") + "');");
        }
        activity.mHandler.sendEmptyMessageDelayed(8, activity.mRetryDelayMillis);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        XLLog.d(CinemaDetailActivity.TAG, "onReceivedError errorCode : " + errorCode + " , description : " + description);
        activity.mIsErrorShown = true;
    }
}
