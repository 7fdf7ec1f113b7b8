package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import com.cyvolio.moviebar.R;

import rx.functions.Action1;

/**
 * Exception path of a following page. It only shows a toast and leaves the grid as is.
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
   }
}
