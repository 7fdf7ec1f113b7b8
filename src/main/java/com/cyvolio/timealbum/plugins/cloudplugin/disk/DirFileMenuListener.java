/*
 * Reacts to a choice in the folder menu of a DiskDirFragment list item. It compares the chosen
 * text with DELETE_RENAME_ITEMS and either asks for delete confirmation or opens the download
 * dialog for the item.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

class DirFileMenuListener implements TextListDialog.OnItemClickListener {
    final DiskDirFragment.FileListAdapter listener;
    final RemoteFileItem item;

    DirFileMenuListener(DiskDirFragment.FileListAdapter listener, RemoteFileItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onItemClick(TextListDialog dialog, String txt, Object data) {
        if (DiskDirFragment.DELETE_RENAME_ITEMS[0].equals(txt)) {
            listener.confirmDelete(item);
        } else if (DiskDirFragment.DELETE_RENAME_ITEMS[1].equals(txt)) {
            listener.showDownloadDialog(item);
        }
        // The folder menu is dismissed after every choice, including text that matches neither
        // entry.
        listener.fragment.folderOperateMenu.dismiss();
    }
}
