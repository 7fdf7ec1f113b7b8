/*
 * Feeds page results from an XLFileCollection load into the owning VideoFileViewActivity. Each
 * callback logs the action and total, ends the grid's pull-to-refresh and updates the loading
 * labels, then passes the files to the adapter.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.XLFileCollection;

import java.util.List;

class FileCollectionListener implements XLFileCollection.LoadListener {
    private final VideoFileViewActivity activity;

    FileCollectionListener(VideoFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(int action, int count, List<XLFile> files) {
        XLLog.d("VideoFileViewActivity", String.format("videoFileCollection , action : %d, total: %d", action, count));
        // The grid may not exist yet, so refresh state is cleared only when it does; the adapter
        // is updated either way.
        if (activity.gridView != null) {
            activity.gridView.onRefreshComplete();
            activity.setLoadingLabels();
        }
        // A null list still ends the refresh above but leaves the adapter contents as they were.
        if (files == null)
            return;

        // Action 3 replaces the whole list; any other action value appends the files after the
        // ones already shown.
        if (action == 3) {
            activity.adapter.setVideos(files);
        } else {
            activity.adapter.appendVideos(files);
        }
    }
}
