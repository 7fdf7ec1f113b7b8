/*
 * Error step of the first-page load. The grid gets an empty view showing the failure text with the
 * fixed code -2, the error is logged, the dialog is hidden and the loading flag is cleared.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;

import rx.functions.Action1;

class LoadFirstErrorAction implements Action1 {
   final RealVideoPresenterImpl presenter;

   LoadFirstErrorAction(RealVideoPresenterImpl presenter) {
      this.presenter = presenter;
   }

   @Override
   public void call(Object error) {
      // The untyped parameter is cast to Throwable, as the Rx error callback delivers one.
      this.handleLoadFirstError((Throwable)error);
   }

   public void handleLoadFirstError(Throwable error) {
      this.presenter.view.setEmptyView(this.presenter.context.getString(R.string.video_realVideo_fail) + ": -2");
      XLLog.error("RealVideoPresenterImpl", "onLoadFirst:" + error);
      this.presenter.view.hideDialog();
      this.presenter.loading.set(false);
   }
}
