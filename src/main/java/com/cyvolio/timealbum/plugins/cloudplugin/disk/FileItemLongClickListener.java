/*
 * Handles long presses on directory rows. In normal mode it enters select mode with the pressed
 * row already chosen.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.library.utils.XLLog;

/**
 * 长按文件项，若在普通模式，则进入选择模式。
 * 若已在选择模式，则什么都不做。
 */
class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DiskDirFragment fragment;

    FileItemLongClickListener(DiskDirFragment dirFragment) {
        fragment = dirFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int realPos = position - 1;
        if (!fragment.selectMode) {
            // 根目录及第一项不支持编辑。
            if (fragment.dirLevel > 0 && realPos > 0) {
                fragment.enterSelectMode(realPos);
            } else {
                XLLog.d(fragment.TAG, "根目录不支持编辑操作");
            }
        }
        // The press is reported as consumed in every case, including the refused ones.
        return true;
    }
}
