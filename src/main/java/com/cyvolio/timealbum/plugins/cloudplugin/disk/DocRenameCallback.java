/*
 * Shows a toast with the outcome of a rename started from a document's menu, then reloads the
 * document list from page 0 whether or not the rename succeeded.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.tools.ToastUtil;

class DocRenameCallback implements RenameDialog.OnRenameListener {

    final DocMenuItemListener parent;

    DocRenameCallback(DocMenuItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRenamed(int errorCode, String oldName, String newName, String newPath) {
        if (errorCode == 0) {
            ToastUtil.getInstance().show(parent.parent.adapter.fragment.getString(R.string.file_rename_success));
        } else {
            // On failure the message template is filled with oldName.
            ToastUtil.getInstance().show(
                    String.format(parent.parent.adapter.fragment.getString(R.string.file_rename_fail),
                            oldName));
        }
        parent.parent.adapter.fragment.pageIndex = 0;
        parent.parent.adapter.fragment.loadFiles();
    }

}
