/*
 * Pull-to-refresh handler for the fragment's grid. A pull down asks the presenter for a fresh
 * load, while a pull up only ends the refresh indicator or resets a load in progress.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.widget.GridView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

class FragmentRefreshListener implements PullToRefreshBase.OnPullDownListener<GridView> {
   final RealVideoFragment fragment;

   FragmentRefreshListener(RealVideoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
      this.fragment.presenter.refresh();
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
      // While a load is running the presenter is reset. Otherwise gridView.onRefreshComplete() is called.
      if(!this.fragment.presenter.isLoading()) {
         // Ending the indicator here stops the pull-up spinner from staying visible when no load
         // is running.
         this.fragment.gridView.onRefreshComplete();
      } else {
         this.fragment.presenter.reset();
      }
   }
}
