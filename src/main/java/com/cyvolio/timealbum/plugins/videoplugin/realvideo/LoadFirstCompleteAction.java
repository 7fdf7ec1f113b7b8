/*
 * Completion step of the first-page load. It logs, clears the presenter's loading flag so later
 * loads may start, ends the pull refresh and hides the progress dialog.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action0;

class LoadFirstCompleteAction implements Action0 {
   final RealVideoPresenterImpl presenter;

   LoadFirstCompleteAction(RealVideoPresenterImpl presenter) {
      this.presenter = presenter;
   }

   @Override
   public void call() {
      XLLog.d("RealVideoPresenterImpl", "onLoadFirst onComplete");
      this.presenter.loading.set(false);
      this.presenter.view.onRefreshComplete();
      this.presenter.view.hideDialog();
   }
}
