/*
 * Handles taps on the recent-file list. In select mode a tap toggles the row in selectedPositions
 * and refreshes the selection UI. Otherwise it opens the file with a preview chosen from its file
 * type.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePreviewUtil;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final DailyRecentFileActivity activity;

    FileItemClickListener(DailyRecentFileActivity dailyRecentFileActivity) {
        this.activity = dailyRecentFileActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the list has one header row before the file items
        int index = position - 1;
        // Select mode is checked first, so nothing is opened while selecting.
        if (this.activity.selectMode) {
            if (this.activity.selectedPositions.contains(index)) {
                this.activity.selectedPositions.remove(index);
            } else {
                this.activity.selectedPositions.add(index);
            }
            this.activity.refreshSelectionUi();
            return;
        }
        DiskFileItem item = (DiskFileItem) this.activity.files.get(index);
        XLLog.d(this.activity.TAG, item.toString());
        // Only items of type 2 are opened and other item types ignore the tap;
        // RecentFileListCallback builds every list entry with type 2.
        if (item.getItemType() == 2) {
            XLFile file = new AlbumFile(XZBDeviceManager.getInstance().getCurrentDevice(), item.getFilePath(), item.getFileSize());
            // The type derived from the file name picks the viewer: 2 goes to openVideo, 4 to
            // openDocument, 5 to openImage and any other value to openOtherFile.
            switch (FileTypeHelper.getFileType(file.getFileName())) {
                case 2:
                    RemoteFilePreviewUtil.openVideo(this.activity.baseActivity, file);
                    return;
                case 4:
                    RemoteFilePreviewUtil.openDocument(this.activity.baseActivity, file);
                    return;
                case 5:
                    RemoteFilePreviewUtil.openImage(this.activity.baseActivity, file);
                    return;
                default:
                    RemoteFilePreviewUtil.openOtherFile(this.activity.baseActivity, file);
                    return;
            }
        }
    }
}
