/*
 * Handles a click on a photo row's third thumbnail: it adds or removes that file's group index,
 * index * 4 + 2, in the shared selection set and then calls fragment.updateSelection.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.MediaGroupItem;

import java.util.Set;

class VideoSlot3ClickListener implements View.OnClickListener {
    final VideoGridAdapter adapter;
    final MediaGroupItem   item;
    final Set              selectedIds;
    final boolean          selected;
    final int              index;

    VideoSlot3ClickListener(VideoGridAdapter adapter, MediaGroupItem item, boolean selected, Set selectedIds, int index) {
        this.adapter = adapter;
        this.item = item;
        this.selected = selected;
        this.selectedIds = selectedIds;
        this.index = index;
    };

    @Override
    public void onClick(View v) {
        XLLog.d(adapter.fragment.TAG, "点击文件:" + item.getThirdFile().getAbsolutePath() + ",选中状态:" + selected);
        // selected is captured at bind time, so this instance always performs the same add or
        // remove however often it is clicked; for row 3 it targets 14.
        if (selected) {
            selectedIds.remove(index * 4 + 2);
        } else {
            selectedIds.add(index * 4 + 2);
        }
        adapter.fragment.updateSelection();
    }
}
