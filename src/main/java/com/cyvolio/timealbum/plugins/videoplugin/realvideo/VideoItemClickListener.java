/*
 * Handles taps in RealVideoFragment's grid. A real video is opened through OperateResourceUtil
 * using its first download path, with the movies source. Any other item is treated as a series
 * folder and opens VideoFileViewActivity for that series with the fragment's view type.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLSeriesVideo;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    private final RealVideoFragment fragment;

    VideoItemClickListener(RealVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object item = this.fragment.adapter.getItem(i);
        if (item instanceof XLRealVideo) {
            final XLRealVideo video = (XLRealVideo) item;
            final String downloadPath = video.getDownloadPath(0);
            OperateResourceUtil.openResource(this.fragment.activity, downloadPath, OperateResourceUtil.OpenResourceSource.movies);
        } else {
            // Every item that is not an XLRealVideo must be an XLSeriesVideo, or this cast throws
            // ClassCastException.
            XLSeriesVideo folder = (XLSeriesVideo) item;
            // Passes 1 as the first argument, followed by the series id cast to int, the series
            // name and the fragment's viewType.
            VideoFileViewActivity.start(this.fragment.activity, 1, (int) folder.getSeriesId(), folder.getSeriesName(), this.fragment.viewType);
        }
    }

}
