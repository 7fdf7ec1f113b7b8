/*
 * Queues the files chosen in select mode of the recent-files activity for download. When the disk
 * is connected and at least one item is selected, each item becomes an AlbumFile bound to the
 * current device. The whole batch is handed to XLDownloadManager in one call, and then select mode
 * is closed. With no connection it shows a toast and closes select mode. With an empty selection
 * it only shows a toast and stays in select mode.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//下载
class DownloadSelectedAction extends EditModeCallback<DiskFileItem> {
    /**
     * Owner activity, used for strings and for leaving select mode.
     */
    final DailyRecentFileActivity activity;

    /**
     * iconRes and textRes are passed unchanged to EditModeCallback. This class only checks below for
     * an empty selection.
     */
    DownloadSelectedAction(DailyRecentFileActivity dailyRecentFileActivity, int iconRes, int textRes) {
        super(iconRes, textRes);
        this.activity = dailyRecentFileActivity;
    }

    @Override
    public void onAction(List<DiskFileItem> selectedFiles) {
        if (DiskConnectionChecker.isConnected()) {
            // Both a null and an empty list end here, and select mode stays open so the user can
            // still pick files.
            if (selectedFiles == null || selectedFiles.size() < 1) {
                ToastUtil.getInstance().show(activity.getString(R.string.cloud_select_none_save_file));
                return;
            }
            // One task per selected item, in the same order; path and size come from the item, and
            // the current device is looked up again for each one.
            List<XLFile> tasks = new ArrayList<>();
            for (int i = 0; i < selectedFiles.size(); i++) {
                tasks.add(new AlbumFile(XZBDeviceManager.getInstance().getCurrentDevice(), ((DiskFileItem) selectedFiles.get(i)).getFilePath(), ((DiskFileItem) selectedFiles.get(i)).getFileSize()));
            }
            // A single batch call hands over the whole selection together.
            XLDownloadManager.getInstance().addFiles(tasks);
            this.activity.exitSelectMode();
            return;
        }
        // Reached only when the disk check fails; select mode is closed so the user leaves the
        // action bar.
        ToastUtil.getInstance().show(activity.getString(R.string.cloud_tip_disk_not_connect));
        this.activity.exitSelectMode();
    }
}
