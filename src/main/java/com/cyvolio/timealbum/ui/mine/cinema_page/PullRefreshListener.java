/*
 * Pull gesture handler for the cinema list. Pulling down reloads page 1 for the signed-in user
 * through the presenter, which also shows the waiting dialog; pulling up only logs.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshBase.OnPullDownListener;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.ui.account.LoginHelper;

class PullRefreshListener implements OnPullDownListener<ListView> {
    final MyCinemaFragment fragment;

    PullRefreshListener(MyCinemaFragment myCinemaFragment) {
        this.fragment = myCinemaFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        XLLog.debug(MyCinemaFragment.TAG, "onPullDownToRefresh....");
        // Asks for page 1 with 10 rows, and the result replaces all rows.
        this.fragment.presenter.loadFirstPage(LoginHelper.getInstance().getUserInfo().getUserId(), 1, MyCinemaFragment.PAGE_SIZE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        XLLog.debug(MyCinemaFragment.TAG, "onPullUpToRefresh....");
    }
}
