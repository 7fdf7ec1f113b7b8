/*
 * Pull-to-refresh handler for RealVideoView's grid, matching the fragment's version. A pull down
 * calls refresh on the presenter. A pull up resets a running load, or else only ends the grid's
 * refresh indicator.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.widget.GridView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

class ViewRefreshListener implements PullToRefreshBase.OnPullDownListener<GridView> {
   final RealVideoView view;

   ViewRefreshListener(RealVideoView view) {
      this.view = view;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
      this.view.presenter.refresh();
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
      // While a load is running the presenter is reset. Otherwise gridView.onRefreshComplete() is called.
      if(!this.view.presenter.isLoading()) {
         this.view.gridView.onRefreshComplete();
      } else {
         this.view.presenter.reset();
      }
   }
}
