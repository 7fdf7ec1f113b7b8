/*
 * Receives loader results for the series grid and applies them to the activity. A refresh replaces
 * the video list and recounts, while a load-more appends to it. Both end the pull-to-refresh
 * indicator, hide the progress dialog and update the adapter when data changes. totalCount tracks
 * counted video entries in the list. Position changes are ignored.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLSeriesVideo;
import com.cyvolio.timealbum.helper.VideoFileLoader;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

class VideoDataCallback implements VideoFileLoader.LoadListener {
    final CloudSeriesVideosActivity activity;

    VideoDataCallback(CloudSeriesVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshed(boolean success, List<XLFile> xlfList, boolean hasMore) {
        // Done before checking success, so the indicator and dialog close on failure too.
        this.activity.videoGrid.onRefreshComplete();
        this.activity.baseActivity.hideDialog();
        if (success) {
            // A refresh restarts from empty, so old entries and the count are dropped before the
            // new page is added.
            this.activity.videos.clear();
            this.activity.totalCount = 0;
            if (xlfList != null) {
                for (XLFile xlf : xlfList) {
                    if (xlf instanceof XLSeriesVideo) {
                        // A series with id 0 is skipped entirely: it is neither listed nor
                        // counted.
                        if (((XLSeriesVideo) xlf).getSeriesId() == 0) {
                            continue;
                        }
                    } else {
                        // Every non-series entry is counted; e.g. a page with 3 real videos and 2
                        // valid series gives 5 list entries and totalCount 3.
                        this.activity.totalCount++;
                    }
                    activity.videos.add(xlf);
                }
            }
            this.activity.videoAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.getInstance().show(this.activity.getString(R.string.cloud_obtain_data_fail));
            // On failure the list is emptied too, so the adapter's getCount shows the empty view.
            this.activity.videos.clear();
            this.activity.totalCount = 0;
            this.activity.videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPositionChanged(boolean success, int position, int total) {
    }

    @Override
    public void onLoadedMore(boolean success, List<XLFile> xlfList, boolean hasMore) {
        this.activity.videoGrid.onRefreshComplete();
        this.activity.baseActivity.hideDialog();
        if (success) {
            if (xlfList != null) {
                // Appended entries are all kept, including series with id 0, and only XLRealVideo
                // entries raise totalCount.
                for (XLFile xlf : xlfList) {
                    this.activity.videos.add(xlf);
                    if (xlf instanceof XLRealVideo) {
                        this.activity.totalCount++;
                    }
                }
                this.activity.videoAdapter.notifyDataSetChanged();
            }
            // A null page on success leaves the list and adapter untouched.
            return;
        }
        // A failed load-more keeps the current list and only shows a toast.
        ToastUtil.getInstance().show(this.activity.getString(R.string.cloud_obtain_data_fail));
    }
}
