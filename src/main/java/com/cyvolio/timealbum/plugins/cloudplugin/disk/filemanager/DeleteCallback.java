/*
 * Bottom-bar delete action for edit mode: turns the selected remote items into path strings and
 * asks for confirmation before anything is deleted. The confirm dialog lives on
 * FileManagerActivity and is reused; each run re-binds its OK button to a fresh
 * DeleteConfirmListener carrying the new paths, and that listener sends the request.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

class DeleteCallback extends EditModeCallback<RemoteFileItem>{
    final FileManagerActivity activity;

    DeleteCallback(FileManagerActivity daf,
                          int iconRes, int textRes){
        super(iconRes, textRes);
        this.activity = daf;
    }

    @Override
    public void onAction(List<RemoteFileItem> paramList) {
        // A null list means nothing was handed over, so only a toast is shown and no dialog opens.
        if (paramList == null) {
            ToastUtil.getInstance().show(activity.getString(
                  R.string.cloud_select_none_delete_file));
        } else {
            final String[] paths = new String[paramList.size()];
            for (int i = 0; i < paramList.size(); i ++) {
                paths[i] = paramList.get(i).getPath();
            }

            // 删除文件的弹窗
            if (activity.confirmDialog == null) {
                activity.confirmDialog = new DeleteConfirmDialog(
                        activity.activity, 2);
            }
            activity.confirmDialog.okButton.setOnClickListener(
                    new DeleteConfirmListener(this ,paths)
            );
            activity.confirmDialog.show();
        }
    }
}
