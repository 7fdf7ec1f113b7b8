/*
 * Load-more callback from the series adapter that resets the presenter only when a load is already
 * running, and otherwise does nothing.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

class LoadMoreListener implements VideoSeriesAdapter.SeriesLoadMoreListener {
   final RealVideoView view;

   LoadMoreListener(RealVideoView view) {
      this.view = view;
   }

   @Override
   public void onLoadMore() {
      if(this.view.presenter.isLoading()) {
         this.view.presenter.reset();
      }

   }
}
