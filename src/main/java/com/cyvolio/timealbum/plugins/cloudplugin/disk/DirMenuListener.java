/*
 * Handles a choice from the file menu of a DiskDirFragment item by comparing the chosen text with
 * SAVE_DELETE_RENAME_ITEMS. Index 0 saves to the phone, 1 asks for delete confirmation and 2 opens
 * the download dialog.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

class DirMenuListener implements TextListDialog.OnItemClickListener {
    final DiskDirFragment.FileListAdapter listener;
    final RemoteFileItem item;

    DirMenuListener(DiskDirFragment.FileListAdapter listener, RemoteFileItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onItemClick(TextListDialog dialog, String txt, Object data) {
        if (DiskDirFragment.SAVE_DELETE_RENAME_ITEMS[0].equals(txt)) { // 下载到手机
            listener.saveToPhone(item);
        } else if (DiskDirFragment.SAVE_DELETE_RENAME_ITEMS[1].equals(txt)) {
            listener.confirmDelete(item);
        } else if (DiskDirFragment.SAVE_DELETE_RENAME_ITEMS[2].equals(txt)) {
            listener.showDownloadDialog(item);
        }
        // The file menu is closed whatever was chosen, even when the text matched no entry.
        listener.fragment.fileOperateMenu.dismiss();
    }
}
