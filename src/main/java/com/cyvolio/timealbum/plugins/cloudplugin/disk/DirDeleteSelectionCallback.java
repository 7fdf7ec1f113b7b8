/*
 * Bottom-bar delete action for the disk directory fragment. It turns the selected items into their
 * paths and opens the fragment's delete confirmation dialog, wiring its OK button to a
 * DirDeleteConfirmClickListener that carries those paths.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

/**
 * 选择模式下，点击了删除。
 */
class DirDeleteSelectionCallback extends EditModeCallback<RemoteFileItem> {
    final DiskDirFragment fragment;

    DirDeleteSelectionCallback(DiskDirFragment dirFragment, int iconRes, int textRes) {
        super(iconRes, textRes);
        fragment = dirFragment;
    }

    @Override
    public void onAction(List<RemoteFileItem> items) {
        // A null selection only shows a toast and opens no dialog.
        if (items == null) {
            ToastUtil.getInstance().show(fragment.getString(R.string.cloud_select_none_delete_file));
        } else {
            // The paths go into a fresh array, one per selected item, in list order.
            String selectedNames[] = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                selectedNames[i] = items.get(i).getPath();
            }

            // The dialog is created once per fragment and then reused; the OK listener is replaced
            // on every call so it always holds the latest selection.
            if (fragment.confirmDialog == null) {
                fragment.confirmDialog = new DeleteConfirmDialog(fragment.activity, 2);
            }
            fragment.confirmDialog.okButton.setOnClickListener(new DirDeleteConfirmClickListener(this, selectedNames));
            fragment.confirmDialog.show();
        }
    }
}
