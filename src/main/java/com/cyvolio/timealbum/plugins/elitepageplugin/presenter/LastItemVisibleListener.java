/*
 * Asks the presenter for the next recommend page when the list's last item becomes visible. The
 * results return through ElitePageRecommendListener.onLoadMoreFinish.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.presenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyvolio.library.utils.XLLog;

class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final ElitePageFragment fragment;

    LastItemVisibleListener(ElitePageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible()
    {
        XLLog.d(ElitePageFragment.TAG, "initUI onLastItemVisible...");
        // The listener is registered in initViews before initData creates the presenter, so this
        // check covers that gap.
        if (fragment.presenter != null)
        {
            fragment.presenter.loadMoreRecommend();
        }
    }
}
