/*
 * Click handler that forwards to the view's need-login listener when one is set, and does nothing
 * when it is null.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
   final RealVideoView view;

   ViewClickListener(RealVideoView view) {
      this.view = view;
   }

   @Override
   public void onClick(View clicked) {
      if(this.view.needLoginListener != null) {
         this.view.needLoginListener.onNeedLogin();
      }

   }
}
