/*
 * Handles taps on rows of the directory list. In select mode a tap toggles the row in the
 * fragment's selectedPositions and redraws the list; otherwise it opens the tapped item.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.library.utils.XLLog;

/**
 * 普通模式下，点击文件列表中的项目导航至相应目录。
 * 选择模式下，点击文件列表中的项目，记录下对应的文件。
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {
    final DiskDirFragment fragment;

    FileItemClickListener(DiskDirFragment dirFragment) {
        fragment = dirFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is shifted down by one before use, so position 1 maps to index 0;
        // FileItemLongClickListener applies the same shift.
        int realPos = position - 1;
        XLLog.d(fragment.TAG, "选择对应项：" + realPos);
        if (fragment.selectMode) { // 选择模式
            if (fragment.selectedPositions.contains(realPos)) {
                fragment.selectedPositions.remove(realPos);
            } else {
                fragment.selectedPositions.add(realPos);
            }
            // Redraws so that the row's checked state follows the toggle.
            fragment.refreshView();
        } else { // 普通模式
            fragment.openItem(realPos);
        }
    }
}
