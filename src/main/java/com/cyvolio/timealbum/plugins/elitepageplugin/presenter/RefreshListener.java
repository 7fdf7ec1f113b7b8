package com.cyvolio.timealbum.plugins.elitepageplugin.presenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.cyvolio.library.utils.XLLog;

/**
 * Pull-to-refresh runs refreshData. That reloads banner, movie top and recommend, but not grid types.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<WrapRecyclerView>
{
    final ElitePageFragment fragment;

    RefreshListener(ElitePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<WrapRecyclerView> refreshView)
    {
        XLLog.d(ElitePageFragment.TAG, "initUI onRefresh.....");
        // refreshData resets loadCount, so the adapter is notified again once enough sections
        // report.
        fragment.refreshData();
    }
}
