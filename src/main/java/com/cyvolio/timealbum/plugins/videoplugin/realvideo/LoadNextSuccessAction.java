/*
 * Result step of a following-page load. On rtn 0 it advances the paging offset by the count
 * received and appends any parsed videos; other codes only raise a toast with the code.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainRealVideosResponse;

import java.util.List;

import rx.functions.Action1;

class LoadNextSuccessAction implements Action1 {
   final RealVideoPresenterImpl presenter;

   LoadNextSuccessAction(RealVideoPresenterImpl presenter) {
      this.presenter = presenter;
   }

   @Override
   public void call(Object response) {
      this.handleLoadNextResponse((DevObtainRealVideosResponse)response);
   }

   public void handleLoadNextResponse(DevObtainRealVideosResponse response) {
      if(response.rtn == 0) {
         this.presenter.addOffset(response.videolist.size());
         List files = this.presenter.parseResponse(response);
         // An empty parse leaves the grid as it is rather than showing the empty view, so earlier
         // pages stay visible.
         if(files.size() != 0) {
            this.presenter.view.appendFiles(files);
         }
      } else {
         this.presenter.view.showToast(this.presenter.context.getString(R.string.video_realVideo_fail) + ": " + response.rtn);
      }

   }
}
