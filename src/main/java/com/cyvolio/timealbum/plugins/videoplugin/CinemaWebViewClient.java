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
    public void onPageFinished(WebView webview, String s)
    {
        XLLog.verbose(CinemaWebPageFragment.TAG, (new StringBuilder("onPageFinished isPageLoadError : ")).append(fragment.isPageLoadError).append(" , url : ").append(s).append(" , isLoadedFromWeb : ").append(fragment.loadUrlDirectly).append(" , isNeedToReloadJS : ").append(fragment.needToReloadJs).toString());
        super.onPageFinished(webview, s);
        // mobileJSLoaded() runs once per load, because onPageStarted clears isJSLoaded before the
        // next page.
        if (!fragment.isJSLoaded)
        {
            fragment.loadJsUrl("javascript:window.mobileJSLoaded();");
            fragment.isJSLoaded = true;
        }
        // The video inject script is built for the finished URL and run on every finish, error
        // pages included.
        fragment.loadJsUrl(BrowserJsInjectForVideo.buildInjectScript(s));
        fragment.showLoadingView(false);
        // An error flagged by onReceivedError takes precedence over showing the web view. The flag
        // is then cleared so the next finish starts clean.
        if (fragment.isPageLoadError)
        {
            fragment.showErrorLayout();
            fragment.isPageLoadError = false;
        } else
        if (s != null)
        {
            XLLog.d(CinemaWebPageFragment.TAG, "onPageFinished sendEmptyMessageDelayed...SHOW_WEBVIEW");
            // Message 8 shows the web view; local asset pages are shown at once
            if (s.startsWith("file:///android_asset"))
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
    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
        // Reset per-load state so that an error from the previous page does not carry over.
        fragment.isPageLoadError = false;
        fragment.isJSLoaded = false;
        XLLog.info(CinemaWebPageFragment.TAG, (new StringBuilder("onPageStarted url : ")).append(s).append(" , isJSLoaded : ").append(fragment.isJSLoaded).toString());
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1)
    {
        super.onReceivedError(webview, i, s, s1);
        // Only records the error here; the error page is shown later in onPageFinished.
        fragment.isPageLoadError = true;
        fragment.showLoadingView(false);
        XLLog.verbose(CinemaWebPageFragment.TAG, (new StringBuilder("onReceivedError  : ")).append(fragment.isPageLoadError).append(" , errorCode : ").append(i).append(" , description : ").append(s).toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        XLLog.verbose(CinemaWebPageFragment.TAG, (new StringBuilder("shouldOverrideUrlLoading url : ")).append(s).toString());
        return super.shouldOverrideUrlLoading(webview, s);
    }

    final CinemaWebPageFragment fragment;
}
