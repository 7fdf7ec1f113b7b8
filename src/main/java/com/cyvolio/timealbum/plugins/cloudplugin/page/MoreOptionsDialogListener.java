/*
 * Runs the action picked from a search result's options menu for one file, matching the picked
 * text against CloudSearchActivity.menuItems by index. Download and rename need a connected disk.
 * Delete and rename reuse dialogs cached on the activity, which are created on first use. The
 * fourth entry opens the cloud browser at the file's location. The menu dialog is dismissed after
 * every item except a rename blocked by a missing disk connection.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.CloudPluginOpenEvent;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import org.json.JSONObject;

class MoreOptionsDialogListener implements TextListDialog.OnItemClickListener {
    final CloudSearchActivity activity;
    final XLFile file;

    MoreOptionsDialogListener(CloudSearchActivity activity, XLFile file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onItemClick(TextListDialog dialog, String item,
            Object extraInfo) {
        // Items are matched by their text, so menuItems must hold the same strings the menu dialog
        // shows.
        if (CloudSearchActivity.menuItems[0].equals(item)) {// 下载
            if (DiskConnectionChecker.isConnected()) {
                XLDownloadManager.getInstance().addFile(file);
            } else {
                ToastUtil.getInstance().show(
                        activity.getString(R.string.cloud_tip_disk_not_connect));

            }
        } else if (CloudSearchActivity.menuItems[1].equals(item)) {// 删除
            // The delete dialog is built once and then reused; only its message and its OK
            // listener are refreshed for each file.
            if (activity.deleteDialog == null) {
                activity.deleteDialog = new DeleteConfirmDialog(
                        activity.activity, 3);
            }
            activity.deleteDialog.tipInfo.setText(String.format(
                    activity.getString(R.string.cloud_delete_file_confirm),
                    file.getFileName()));
            // The OK listener is replaced on every use, so confirming deletes this file and not
            // one chosen earlier; the disk connection is checked in that listener, not here.
            activity.deleteDialog.okButton
                    .setOnClickListener(new SearchDeleteConfirmClickListener(this));
            activity.deleteDialog.show();
        } else if (CloudSearchActivity.menuItems[2].equals(item)) {// 重命名
            // This branch returns early, so the menu dialog stays open.
            if (!DiskConnectionChecker.isConnected()) {
                ToastUtil.getInstance().show(
                        activity.getString(R.string.cloud_tip_disk_not_connect));
                return;
            }

            // SearchRenameCallback reads only the activity from its parent, so the dialog built
            // for the first file also serves the later ones.
            if (activity.renameDialog == null) {
                activity.renameDialog = new RenameDialog(
                        activity.baseActivity,
                        new SearchRenameCallback(this));
            }
            activity.renameDialog.show(file);
            activity.renameDialog.show();
        } else if (CloudSearchActivity.menuItems[3].equals(item)) {
            String path = null;
            String filePath = null;
            // Only one key gets a path: a directory fills receive_dir_path and any other file
            // fills receive_file_path. The other is put as null, which leaves that key out of the
            // JSON.
            if (file.getFileType() == XLFile.XL_FILE_TYPE.XLFT_DIRECTORY) {
                path = file.getFilePath();
            } else {
                filePath = file.getFilePath();

            }
            String dirPath = null;
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("receive_dir_path", path);
                jsonObj.put("receive_file_path", filePath);
                dirPath = jsonObj.toString();
            } catch (Exception e) {
                e.printStackTrace();

            }
            CloudPluginOpenEvent.open(activity.activity,
                    CloudPluginOpenEvent.TYPE_ALL, dirPath);

        }
        activity.menuDialog.dismiss();

    }
}
