/*
 * Drives the fragment's page state from WebView loading events. onPageStarted clears
 * isPageLoadError and isJSLoaded, and onReceivedError sets the error flag. onPageFinished reads
 * both flags: it calls window.mobileJSLoaded once per load, injects the video script built from
 * the url and hides the loading view. It then either shows the error layout or schedules message 8
 * on the fragment's handler. These flags are shared fields on the fragment, so they stay correct
 * only when events arrive in the order start, error, finish.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.BrowserJsInjectForVideo;

class CinemaWebViewClient extends WebViewClient
{

    CinemaWebViewClient(CinemaWebPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        XLLog.verbose(CinemaWebPageFragment.TAG, (new StringBuilder("onPageFinished isPageLoadError : ")).append(fragment.isPageLoadError).append(" , url : ").append(url).append(" , isLoadedFromWeb : ").append(fragment.loadUrlDirectly).append(" , isNeedToReloadJS : ").append(fragment.needToReloadJs).toString());
        super.onPageFinished(view, url);
        // isJSLoaded is reset in onPageStarted, so mobileJSLoaded runs once even if onPageFinished
        // fires again for the same page.
        if (!fragment.isJSLoaded)
        {
            fragment.loadJsUrl("javascript:window.mobileJSLoaded();");
            fragment.isJSLoaded = true;
        }
        // The inject script is loaded on every finish, including one that follows an error.
        fragment.loadJsUrl(BrowserJsInjectForVideo.buildInjectScript(url));
        fragment.showLoadingView(false);
        if (fragment.isPageLoadError)
        {
            fragment.showErrorLayout();
            // Clearing the flag here keeps a later finish without an error from being treated as
            // failed.
            fragment.isPageLoadError = false;
        } else
        if (url != null)
        {
            XLLog.d(CinemaWebPageFragment.TAG, "onPageFinished sendEmptyMessageDelayed...SHOW_WEBVIEW");
            // Message 8 shows the web view; local asset pages are shown at once
            if (url.startsWith("file:///android_asset"))
            {
                fragment.handler.sendEmptyMessageDelayed(8, 0L);
                fragment.hideErrorLayout();
                return;
            } else
            {
                fragment.handler.sendEmptyMessageDelayed(8, 150L);
                return;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        fragment.isPageLoadError = false;
        fragment.isJSLoaded = false;
        XLLog.info(CinemaWebPageFragment.TAG, (new StringBuilder("onPageStarted url : ")).append(url).append(" , isJSLoaded : ").append(fragment.isJSLoaded).toString());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        fragment.isPageLoadError = true;
        fragment.showLoadingView(false);
        XLLog.verbose(CinemaWebPageFragment.TAG, (new StringBuilder("onReceivedError  : ")).append(fragment.isPageLoadError).append(" , errorCode : ").append(errorCode).append(" , description : ").append(description).toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        XLLog.verbose(CinemaWebPageFragment.TAG, (new StringBuilder("shouldOverrideUrlLoading url : ")).append(url).toString());
        // The default result lets the WebView load each link itself; here the url is only logged.
        return super.shouldOverrideUrlLoading(view, url);
    }

    final CinemaWebPageFragment fragment;
}
