/*
 * Carries out the entry chosen in the per-item operation menu. The chosen text is compared with
 * MENU_ITEMS entries 0, 1 and 2. Entry 0 queues a file for download, entry 1 opens a delete
 * confirmation and entry 2 opens a rename dialog. The confirm and rename dialogs live on the
 * fragment and are created lazily, then reused. Whatever is chosen, the menu dialog is dismissed
 * at the end.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.util.ArrayList;
import java.util.List;

class FileMenuActionListener implements TextListDialog.OnItemClickListener {
    
    final FileMenuClickListener menuListener;

    FileMenuActionListener(FileMenuClickListener fileMenuClickListener) {
        super();
        this.menuListener = fileMenuClickListener;
    }

    @Override
    public void onItemClick(TextListDialog dialog, String item, Object extra) {
        // Entries are matched by string equality, so the text passed in must be exactly a
        // MENU_ITEMS element. Unmatched text does nothing except dismiss the menu.
        if (FileManagerFragment.MENU_ITEMS[0].equals(item)) {
            // Only type 13 files can be saved. Directories and disks get a toast saying saving
            // them is not supported.
            if (this.menuListener.item.getType() == 13) {
                List<XLFile> files = new ArrayList<>();
                // A one-element list is passed because addFiles takes a list of XLFile.
                files.add(new AlbumFile(XZBDeviceManager.getInstance().getCurrentDevice(), this.menuListener.item.getPath(), this.menuListener.item.getSize()));
                XLDownloadManager.getInstance().addFiles(files);
            } else {
                ToastUtil.getInstance().show(this.menuListener.adapter.fragment.getString(R.string.cloud_select_not_support_save_dir));
            }
        } else if (FileManagerFragment.MENU_ITEMS[1].equals(item)) {
            // Folders (12) and files (13) can be deleted; any other type, such as a disk, gets a
            // "cannot delete" toast.
            if (this.menuListener.item.getType() == 12 || this.menuListener.item.getType() == 13) {
                // Created once per fragment; afterwards only its text and OK listener are replaced
                // for each item.
                if (this.menuListener.adapter.fragment.confirmDialog == null) {
                    this.menuListener.adapter.fragment.confirmDialog = new DeleteConfirmDialog(this.menuListener.adapter.fragment.activity, 3);
                }
                if (this.menuListener.item.getType() == 12) {
                    this.menuListener.adapter.fragment.confirmDialog.tipInfo.setText(String.format(this.menuListener.adapter.fragment.getString(R.string.cloud_delete_dir_confirm), this.menuListener.item.getName()));
                } else {
                    this.menuListener.adapter.fragment.confirmDialog.tipInfo.setText(String.format(this.menuListener.adapter.fragment.getString(R.string.cloud_delete_file_confirm), this.menuListener.item.getName()));
                }
                // A fresh DeleteClickListener is set each time, so the reused dialog deletes the
                // item chosen now.
                this.menuListener.adapter.fragment.confirmDialog.okButton.setOnClickListener(new DeleteClickListener(this));
                this.menuListener.adapter.fragment.confirmDialog.show();
            } else {
                ToastUtil.getInstance().show(this.menuListener.adapter.fragment.getString(R.string.cloud_cannot_delete_disk));
            }
        } else if (FileManagerFragment.MENU_ITEMS[2].equals(item)) {
            if (this.menuListener.adapter.fragment.renameDialog == null) {
                // The rename callback is bound to the listener that first creates the dialog. It
                // only uses that listener to reach the fragment to toast and reload.
                this.menuListener.adapter.fragment.renameDialog = new RenameDialog(this.menuListener.adapter.fragment.activity, new RenameResultCallback(this));
            }
            AlbumFile album = new AlbumFile(XZBDeviceManager.getInstance().getCurrentDevice(), this.menuListener.item.getPath(), this.menuListener.item.getSize());
            this.menuListener.adapter.fragment.renameDialog.show(album);
            this.menuListener.adapter.fragment.renameDialog.show();
        }
        this.menuListener.adapter.fragment.moreDialog.dismiss();
    }
}
