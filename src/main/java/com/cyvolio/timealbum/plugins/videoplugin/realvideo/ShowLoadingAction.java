/*
 * Rx action that opens the view's progress dialog with a fixed loading text, passing true as the
 * second argument.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import rx.functions.Action0;

class ShowLoadingAction implements Action0 {
   final RealVideoPresenterImpl presenter;

   ShowLoadingAction(RealVideoPresenterImpl presenter) {
      this.presenter = presenter;
   }

   @Override
   public void call() {
      this.presenter.view.showDialog("正在加载数据", true);
   }
}
