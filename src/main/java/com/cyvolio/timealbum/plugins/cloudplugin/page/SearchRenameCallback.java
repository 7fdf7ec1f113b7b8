/*
 * Receives the outcome of a rename started from a search result's menu. On success it updates the
 * matching result's path in place and refreshes the list; on failure it shows a message that
 * includes the file name.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.tools.ToastUtil;

class SearchRenameCallback implements RenameDialog.OnRenameListener {
    final MoreOptionsDialogListener parent;

    SearchRenameCallback(MoreOptionsDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRenamed(int updateResult, String fileName, String oldPath,
            String newPath) {
        if (updateResult == 0) {// 更新文件名成功
            ToastUtil.getInstance().show(
                    parent.activity.getString(R.string.file_rename_success));

            // The loop stops at the first result whose path equals oldPath; a null oldPath changes
            // no entry, but the list is still refreshed.
            for (XLFile tmp : parent.activity.results) {
                if (oldPath != null
                        && oldPath.equals(tmp
                                .getFilePath())) {
                    tmp.setFilePath(newPath);
                    break;
                }
            }
            parent.activity.resultAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.getInstance().show(
                    String.format(
                            parent.activity.getString(R.string.file_rename_fail),
                            fileName));
        }

    }
}
