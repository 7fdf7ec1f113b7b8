/*
 * Starts edit mode on a long press, but only inside a subdirectory and only on rows after the
 * first data row.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.library.utils.XLLog;

class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    
    final FileManagerFragment fragment;

    FileItemLongClickListener(FileManagerFragment fileManagerFragment) {
        super();
        this.fragment = fileManagerFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        int realPos = position - 1;
        if (!this.fragment.editMode) {
            // With depth 0, a header press (realPos -1) or the first data row (realPos 0), edit
            // mode is not entered and only a log line is written.
            if (this.fragment.depth <= 0 || realPos <= 0) {
                XLLog.d(this.fragment.TAG, "根目录不支持编辑操作");
            } else {
                this.fragment.enterEditMode(realPos);
            }
        }
        // Returning true consumes the long press in every case, so no ordinary item click follows
        // it.
        return true;
    }
}
