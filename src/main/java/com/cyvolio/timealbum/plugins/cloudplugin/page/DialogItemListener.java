/*
 * Acts on the choice made in a file's popup menu by matching the chosen text against menuItems
 * entries 0, 1 and 2. Entry 0 queues the file with XLDownloadManager. Entry 1 opens the shared
 * delete-confirmation dialog wired to a DeleteConfirmClickListener, and entry 2 opens the shared
 * rename dialog. Download and rename first require DiskConnectionChecker to report a connection;
 * delete checks it only once confirmed.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

class DialogItemListener implements TextListDialog.OnItemClickListener {
    final DailyRecentFileActivity activity;
    final DiskFileItem item;

    DialogItemListener(DailyRecentFileActivity dailyRecentFileActivity, DiskFileItem diskFileItem) {
        this.activity = dailyRecentFileActivity;
        this.item = diskFileItem;
    }

    @Override
    public void onItemClick(TextListDialog dialog, String name, Object data) {
        // Matching is by the item's text, so name must equal a menuItems entry exactly; text that
        // matches none of them just dismisses the menu.
        if (DailyRecentFileActivity.menuItems[0].equals(name)) {
            if (DiskConnectionChecker.isConnected()) {
                AlbumFile file = new AlbumFile(XZBDeviceManager.getInstance().getCurrentDevice(), this.item.getFilePath(), this.item.getFileSize());
                XLDownloadManager.getInstance().addFile(file);
            } else {
                ToastUtil.getInstance().show(this.activity.getString(R.string.cloud_tip_disk_not_connect));
            }
        } else if (DailyRecentFileActivity.menuItems[1].equals(name)) {
            // The delete dialog is created once and reused, so its tip text and OK listener are
            // replaced on each use to point at the current item.
            if (this.activity.deleteDialog == null) {
                this.activity.deleteDialog = new DeleteConfirmDialog(this.activity.activity, 3);
            }
            this.activity.deleteDialog.tipInfo.setText(String.format(this.activity.getString(R.string.cloud_delete_file_confirm), this.item.getFileName()));
            this.activity.deleteDialog.okButton.setOnClickListener(new DeleteConfirmClickListener(this));
            this.activity.deleteDialog.show();
        } else if (DailyRecentFileActivity.menuItems[2].equals(name)) {
            if (DiskConnectionChecker.isConnected()) {
                // The rename dialog is also created once; its RenameCallback stays bound to the
                // DialogItemListener that first created it.
                if (this.activity.renameDialog == null) {
                    this.activity.renameDialog = new RenameDialog(this.activity.baseActivity, new RenameCallback(this));
                }
                AlbumFile file2 = new AlbumFile(XZBDeviceManager.getInstance().getCurrentDevice(), this.item.getFilePath(), this.item.getFileSize());
                this.activity.renameDialog.show(file2);
                this.activity.renameDialog.show();
            } else {
                ToastUtil.getInstance().show(this.activity.getString(R.string.cloud_tip_disk_not_connect));
                // Returning here skips the dismiss, so the menu stays open when rename finds no
                // disk; the download branch instead falls through and closes the menu.
                return;
            }
        }
        this.activity.menuDialog.dismiss();
    }
}
