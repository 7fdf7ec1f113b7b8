/*
 * Routes taps on list rows. In edit mode a tap toggles the row's index in the fragment's selection
 * set and redraws, so the adapter updates the checkboxes. Outside edit mode the row is opened
 * through the fragment. The stored index is position minus one, which matches the adapter index
 * that FileListAdapter checks against the selection.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.library.utils.XLLog;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    
    final FileManagerFragment fragment;

    FileItemClickListener(FileManagerFragment fileManagerFragment) {
        super();
        this.fragment = fileManagerFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list has a header row, so adapter positions are shifted by one
        int realPos = position - 1;
        XLLog.d(this.fragment.TAG, "选择对应项：" + realPos);
        if (this.fragment.editMode) {
            // Boxing with Integer.valueOf makes contains and remove use the value, not an index,
            // if selectedPositions is a List. Tapping a selected row twice adds it and then
            // removes it.
            if (this.fragment.selectedPositions.contains(Integer.valueOf(realPos))) {
                this.fragment.selectedPositions.remove(Integer.valueOf(realPos));
            } else {
                this.fragment.selectedPositions.add(Integer.valueOf(realPos));
            }
            this.fragment.refreshView();
            return;
        }
        this.fragment.openItem(realPos);
    }
}
