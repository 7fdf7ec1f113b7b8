/*
 * Load-more handler for the cinema list. It works out which page to ask for from the number of
 * rows the adapter already holds, then asks the fragment's presenter for that page for the
 * signed-in user.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.ui.account.LoginHelper;

class LoadMoreListener implements XzbPullToRefreshListView.OnLoadMoreListener {
    final MyCinemaFragment fragment;

    LoadMoreListener(MyCinemaFragment myCinemaFragment) {
        this.fragment = myCinemaFragment;
    }

    @Override
    public void onLoadMore() {
        int curNum = this.fragment.adapter.getCount();
        // Integer division by the page size of 10: 20 rows give page 3, and 15 rows give page 2.
        int curPage = (curNum / MyCinemaFragment.PAGE_SIZE) + 1;
        XLLog.debug(MyCinemaFragment.TAG, "setOnLoadMoreListener....curNum : " + curNum + " , page : " + curPage);
        this.fragment.presenter.loadNextPage(LoginHelper.getInstance().getUserInfo().getUserId(), curPage, MyCinemaFragment.PAGE_SIZE);
    }
}
