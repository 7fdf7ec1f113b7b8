/*
 * Handles a choice from a recent file's action menu by matching the chosen text against
 * RecentFragment.MENU_ITEMS. Entry 0 queues the file with the download manager, entry 1 opens the
 * delete confirmation, and entry 2 opens the rename dialog. The delete and rename dialogs are
 * created on first use and kept on the fragment. The menu dialog is dismissed after any choice,
 * including text that matches no entry.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

class RecentMenuCallback implements TextListDialog.OnItemClickListener {
    final RecentFragment fragment;
    final DiskFileItem item;

    RecentMenuCallback(RecentFragment source, DiskFileItem file) {
        this.fragment = source;
        this.item = file;
    }//RecentMenuCallback

    @Override
    public void onItemClick(TextListDialog dialog, String text, Object tag) {
        if (RecentFragment.MENU_ITEMS[0].equals(text)) {//添加到下载
            AlbumFile xlFile = new AlbumFile(fragment.device, item.getFilePath(), item.getFileSize());
            XLDownloadManager.getInstance().addFile(xlFile);
        } else if (RecentFragment.MENU_ITEMS[1].equals(text)) {//删除
            // The confirmation dialog is created once, with argument 3, and reused afterward. Its
            // message and OK listener are replaced on each open so that they name and delete this
            // item.
            if (fragment.operateDialog == null) {
                fragment.operateDialog = new DeleteConfirmDialog(fragment.activity, 3);
            }

            //加载文件名
            fragment.operateDialog.tipInfo.setText(String.format(fragment.getString(R.string.cloud_delete_file_confirm), item.getFileName()));
            // The OK listener holds this callback, which gives it the item path and the fragment's
            // device.
            fragment.operateDialog.okButton.setOnClickListener(new DeleteConfirmClickListener(this));
            fragment.operateDialog.show();
        } else if (RecentFragment.MENU_ITEMS[2].equals(text)) {//重命名
            if (fragment.renameHelper == null) {
                // The rename dialog is created on first use with a FileRenameCallback holding this
                // callback, and is then kept on the fragment.
                fragment.renameHelper = new RenameDialog(fragment.activity, new FileRenameCallback(this));
            }
            AlbumFile xlFile = new AlbumFile(fragment.device, item.getFilePath(), item.getFileSize());
            fragment.renameHelper.show(xlFile);
            fragment.renameHelper.show();
        }

        // Dismissing here closes the menu whichever branch ran, or if none did.
        fragment.menuDialog.dismiss();
    }//onItemClick
}
