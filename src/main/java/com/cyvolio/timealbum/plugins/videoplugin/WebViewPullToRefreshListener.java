/*
 * On a pull, asks the page to refresh through window.pullToRefreshData and ends the refresh 500 ms
 * later via PullRefreshCompleteRunnable, without waiting for the page to finish.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import android.webkit.WebView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

class WebViewPullToRefreshListener
    implements PullToRefreshBase.OnPullRefreshListener<WebView>
{

    WebViewPullToRefreshListener(CinemaWebPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView)
    {
        fragment.loadJsUrl("javascript:window.pullToRefreshData();");
        fragment.handler.postDelayed(new PullRefreshCompleteRunnable(this), 500L);
    }

    final CinemaWebPageFragment fragment;
}
