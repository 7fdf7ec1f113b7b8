/*
 * Tap handler for the view's grid. A real video opens directly through OperateResourceUtil using
 * its first download path. Any other item is treated as a series and opens VideoFileViewActivity
 * with that series' id and name.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLSeriesVideo;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;

class GridItemClickListener implements AdapterView.OnItemClickListener {
   final RealVideoView view;

   GridItemClickListener(RealVideoView view) {
      this.view = view;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
      Object item = this.view.adapter.getItem(position);
      if(item instanceof XLRealVideo) {
         String downloadPath = ((XLRealVideo)item).getDownloadPath(0);
         OperateResourceUtil.openResource(this.view.context, downloadPath, OperateResourceUtil.OpenResourceSource.movies);
      } else {
         // Every item that is not an XLRealVideo is cast to XLSeriesVideo, so the adapter must
         // hold only these two types or the cast throws.
         XLSeriesVideo video = (XLSeriesVideo)item;
         Context context = this.view.context;
         // The series id is narrowed to int before it is passed on.
         int seriesId = (int)video.getSeriesId();
         String seriesName = video.getSeriesName();
         VideoFileViewActivity.start(context, 1, seriesId, seriesName, RealVideoView.fetchType);
      }
   }
}
