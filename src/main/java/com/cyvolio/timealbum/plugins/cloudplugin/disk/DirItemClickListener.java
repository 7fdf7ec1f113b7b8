/*
 * Opens an operation menu for a clicked DiskDirFragment item and picks the menu by the item's
 * numeric type.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;

class DirItemClickListener implements View.OnClickListener {


    final DiskDirFragment.FileListAdapter listener;
    final RemoteFileItem item;

    DirItemClickListener(DiskDirFragment.FileListAdapter listener, RemoteFileItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Type 13 gets the save/delete/rename menu and type 12 the delete/rename menu. Any other
        // type does nothing.
        if (item.getType() == 13) {
            listener.showSaveDeleteRenameMenu(item);
        } else if (item.getType() == 12) {
            listener.showDeleteRenameMenu(item);
        } // else 未知类型
    }
}
