/*
 * Result step of the first-page load. On rtn 0 it advances the presenter's paging offset, parses
 * the videos, and shows either them or an empty-tips view; any other rtn shows the failure text
 * with that code.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainRealVideosResponse;

import java.util.List;

import rx.functions.Action1;

class LoadFirstSuccessAction implements Action1 {
   final RealVideoPresenterImpl presenter;

   LoadFirstSuccessAction(RealVideoPresenterImpl presenter) {
      this.presenter = presenter;
   }

   @Override
   public void call(Object response) {
      this.handleLoadFirstResponse((DevObtainRealVideosResponse)response);
   }

   public void handleLoadFirstResponse(DevObtainRealVideosResponse response) {
      if(response.rtn == 0) {
         // The offset grows by the raw videolist size before parsing, so it counts entries
         // received rather than items shown.
         this.presenter.addOffset(response.videolist.size());
         List files = this.presenter.parseResponse(response);
         if(files.size() == 0) {
            this.presenter.view.setEmptyView(this.presenter.context.getString(R.string.video_empty_tips));
         } else {
            this.presenter.view.onRefreshComplete();
            this.presenter.view.setFiles(files);
         }
      } else {
         // Example: rtn 5 shows the failure text followed by ": 5".
         this.presenter.view.setEmptyView(this.presenter.context.getString(R.string.video_realVideo_fail) + ": " + response.rtn);
      }

      // The loading flag is cleared on both paths; hiding the dialog is done by
      // LoadFirstCompleteAction.
      this.presenter.loading.set(false);
   }
}
