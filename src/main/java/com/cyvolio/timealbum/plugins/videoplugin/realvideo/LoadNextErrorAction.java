package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import com.cyvolio.moviebar.R;

import rx.functions.Action1;

/**
 * Exception path of a following page. It shows a toast, leaves the grid's items as they are, clears
 * loading and ends the refresh, as the completion of a page does.
 */
class LoadNextErrorAction implements Action1 {
   final RealVideoPresenterImpl presenter;

   LoadNextErrorAction(RealVideoPresenterImpl presenter) {
      this.presenter = presenter;
   }

   @Override
   public void call(Object error) {
      this.handleLoadNextError((Throwable)error);
   }

   public void handleLoadNextError(Throwable error) {
      this.presenter.view.showToast(this.presenter.context.getString(R.string.video_realVideo_fail) + ": exception");
      this.presenter.loading.set(false);
      this.presenter.view.onRefreshComplete();
   }
}
