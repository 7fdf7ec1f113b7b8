/*
 * Completion step of a following-page load. It logs, clears the loading flag and ends the pull
 * refresh, but hides no dialog, unlike the first-page completion.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action0;

class LoadNextCompleteAction implements Action0 {
   final RealVideoPresenterImpl presenter;

   LoadNextCompleteAction(RealVideoPresenterImpl presenter) {
      this.presenter = presenter;
   }

   @Override
   public void call() {
      XLLog.d("RealVideoPresenterImpl", "onLoadNext onComplete");
      this.presenter.loading.set(false);
      this.presenter.view.onRefreshComplete();
   }
}
