/*
 * Routes taps on the series video grid. In edit mode, a tap toggles the position in the activity's
 * selection set and refreshes the selection display. Otherwise the tapped item is opened: a real
 * video is played, and a series entry opens a new series page.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLSeriesVideo;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePreviewUtil;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final CloudSeriesVideosActivity activity;

    GridItemClickListener(CloudSeriesVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.editMode) {
            // A tap on a series entry always takes the remove branch, so series entries are never
            // added to the selection here.
            if (this.activity.selectedPositions.contains(position) || activity.videos.get(position) instanceof XLSeriesVideo) {
                this.activity.selectedPositions.remove(position);
            } else {
                this.activity.selectedPositions.add(position);
            }
            // Called on both paths so the grid and any selection UI show the new set at once.
            this.activity.refreshSelection();
        } else {
            // The else branch below treats every entry that is not an XLRealVideo as an
            // XLSeriesVideo; any other XLFile type would throw ClassCastException at the cast.
            XLFile file = activity.videos.get(position);
            XLLog.d(activity.TAG, file.getFilePath());
            if (file instanceof XLRealVideo) {
                RemoteFilePreviewUtil.openVideo(this.activity.baseActivity, file);
            } else {
                XLSeriesVideo seriesVideo = (XLSeriesVideo) file;
                // Opens another instance of this activity for the nested series, passing its id
                // and name.
                CloudSeriesVideosActivity.start(this.activity.activity, seriesVideo.getSeriesId(), seriesVideo.getSeriesName());
            }
        }
    }
}
