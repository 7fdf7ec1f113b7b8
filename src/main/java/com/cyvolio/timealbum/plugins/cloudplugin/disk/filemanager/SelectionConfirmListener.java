/*
 * Hands the current fragment's selectedItems list to the given EditAction when clicked; that list
 * holds the selection as of the fragment's last refreshView, since it is rebuilt only there.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.view.View;

import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;

/** 云盘，底部列表，选择点击事件*/
class SelectionConfirmListener implements View.OnClickListener {
    final FileManagerActivity activity;
    final EditAction callback;
    SelectionConfirmListener(FileManagerActivity activity, EditAction callback) {
        this.activity = activity;
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        callback.onAction(activity.navigator.getCurrent().getSelectedItems());
    }
}
