/*
 * Runs the download action of CloudSeriesVideosActivity's edit mode. After the disk connection and
 * selection checks, it passes only the XLRealVideo entries to the download manager in one call and
 * leaves edit mode.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class SeriesDownloadEditListener extends
        EditModeCallback<XLFile> {

    final CloudSeriesVideosActivity activity;
    SeriesDownloadEditListener(CloudSeriesVideosActivity activity, int titleResId, int maxSelectCount) {
        super(titleResId, maxSelectCount);
        this.activity = activity;
    }

    @Override
    public void onAction(List<XLFile> selection) {
        // A missing disk connection also ends edit mode, while an empty selection or one with no
        // videos keeps it open.
        if (!DiskConnectionChecker.isConnected()) {
            ToastUtil.getInstance().show(
                    activity.getString(R.string.cloud_tip_disk_not_connect));
            activity.exitEditMode();
            return;
        }
        if (selection == null || selection.size() < 1) {
            ToastUtil
                    .getInstance()
                    .show(
                            activity.getString(R.string.cloud_select_none_save_video));
            return;
        }
        List<XLFile> downloads = new ArrayList<XLFile>();
        // Other selected entries are skipped, so a mixed selection downloads just its videos with
        // no message.
        for (XLFile tmp : selection) {
            if (tmp instanceof XLRealVideo) {
                downloads.add(tmp);
            }
        }
        if (downloads.size() > 0) {
            XLDownloadManager.getInstance().addFiles(downloads);
            // Edit mode closes only after the files have been handed to the download manager.
            activity.exitEditMode();
        } else {
            ToastUtil.getInstance().show(
                    activity.getString(R.string.cloud_select_not_support_save_movie_set));
        }
    }
}
