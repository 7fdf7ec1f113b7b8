/*
 * Posted by WebViewPullToRefreshListener; reaches the fragment through that listener's field and
 * ends the pull-to-refresh state.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

class PullRefreshCompleteRunnable
    implements Runnable
{

    PullRefreshCompleteRunnable(WebViewPullToRefreshListener pullListener)
    {
        this.pullListener = pullListener;
    }

    @Override
    public void run()
    {
        pullListener.fragment.refreshComplete();
    }

    final WebViewPullToRefreshListener pullListener;
}
