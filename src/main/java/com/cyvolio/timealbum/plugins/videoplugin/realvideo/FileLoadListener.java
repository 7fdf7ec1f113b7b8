/*
 * Receives VideoFileLoader callbacks for the owning VideoFileViewActivity. A refresh replaces the
 * adapter's list and a load-more appends to it, and both end the grid's pull-to-refresh. Position
 * changes have no effect.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.VideoFileLoader;

import java.util.List;

class FileLoadListener implements VideoFileLoader.LoadListener {
    private final VideoFileViewActivity activity;

    FileLoadListener(VideoFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshed(boolean isLoading, List<XLFile> files, boolean hasMore) {
        if (activity.gridView != null) {
            activity.gridView.onRefreshComplete();
            activity.setLoadingLabels();
        }
        // Files reach the adapter only when isLoading is true. When it is false and hasMore is
        // true, the empty-view text is shown instead; when both are false, only the refresh state
        // changes.
        if (isLoading) {
            activity.adapter.setVideos(files);
        } else {
            if (hasMore)
            activity.showEmptyText(activity.getString(R.string.video_realVideo_loading3));
        }
    }

    @Override
    public void onLoadedMore(boolean isLoading, List<XLFile> files, boolean hasMore) {
        // Unlike onRefreshed, this does not update the loading labels.
        if (activity.gridView != null)
            activity.gridView.onRefreshComplete();
        if (isLoading) {
            activity.adapter.appendVideos(files);
        }
    }

    @Override
    public void onPositionChanged(boolean ended, int newPos, int total) {

    }
}
