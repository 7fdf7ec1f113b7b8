/*
 * Bottom-bar button listener that logs the selected positions and passes the fragment's
 * selectedItems to the EditAction it was built with, such as the download or delete callbacks.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;

import java.util.Arrays;

/**
 * 选择模式下，点击了某项功能。
 * 下载到手机和删除。
 */
class SelectionActionClickListener implements View.OnClickListener {
    final DiskDirFragment fragment;
    final EditAction actionItem;

    SelectionActionClickListener(DiskDirFragment dirFragment, EditAction action) {
        fragment = dirFragment;
        actionItem = action;
    }

    @Override
    public void onClick(View v) {
        XLLog.d(fragment.TAG, "选中的位置是：" + Arrays.asList(fragment.selectedPositions.toArray()));
        // The action gets whatever selectedItems holds at click time, and each action checks for
        // an empty selection itself.
        actionItem.onAction(fragment.selectedItems);
    }
}
