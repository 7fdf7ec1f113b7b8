/*
 * Reports the result of a rename from RenameDialog. Success shows a fixed toast; failure formats
 * the device's rtnMsg into the failure text. The directory is reloaded in both cases so the list
 * shows the current name.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.tools.ToastUtil;

class RenameResultCallback implements RenameDialog.OnRenameListener {
    
    final FileMenuActionListener actionListener;

    RenameResultCallback(FileMenuActionListener fileMenuActionListener) {
        super();
        this.actionListener = fileMenuActionListener;
    }

    @Override
    public void onRenamed(int errId, String rtnMsg, String filePath, String newName) {
        if (errId == 0) {
            ToastUtil.getInstance().show(this.actionListener.menuListener.adapter.fragment.getString(R.string.file_rename_success));
        } else {
            ToastUtil.getInstance().show(String.format(this.actionListener.menuListener.adapter.fragment.getString(R.string.file_rename_fail), rtnMsg));
        }
        this.actionListener.menuListener.adapter.fragment.loadFiles();
    }
}
